/*
 * Polls a PushClient's message reader about every 100 ms and passes each non-null message to
 * handleMessage, until an IOException ends the loop and is reported to the listener as a
 * disconnect.
 */
package io.rong.push;

import java.io.IOException;

class PushReadThread extends Thread {
    final PushClient client;

    PushReadThread(PushClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            // Poll the connection for incoming messages until reading fails
            while (true) {
                PushProtocalStack.Message message = null;
                try {
                    // Interruption is swallowed, so interrupting the thread does not stop the
                    // loop; only an IOException from readMessage ends it.
                    Thread.sleep(100L);
                } catch (Exception e) {
                }
                if (client.messageReader != null) {
                    message = client.messageReader.readMessage();
                }
                if (message != null) {
                    client.handleMessage(message);
                }
            }
        } catch (IOException e) {
            if (client.listener != null) {
                client.listener.onDisconnected(e);
            }
        }
    }
}
