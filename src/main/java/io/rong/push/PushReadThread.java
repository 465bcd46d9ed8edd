package io.rong.push;

import java.io.IOException;

/**
 * Reads push messages in a loop; the thread ends only when an IOException reaches the outer catch.
 */
class PushReadThread extends Thread {
    final PushClient client;

    PushReadThread(PushClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            PushProtocalStack.Message message = null;
            // Poll the connection for incoming messages until reading fails
            while (true) {
                try {
                    // A 100 ms pause each pass bounds busy-polling; interruptions are swallowed,
                    // so interrupt does not stop the thread.
                    Thread.sleep(100L);
                } catch (Exception e) {
                }
                // While no reader is attached, message keeps its last value, so a prior message
                // can be handled again on each pass.
                if (client.messageReader != null) {
                    message = client.messageReader.readMessage();
                }
                if (message != null) {
                    client.handleMessage(message);
                }
            }
        } catch (IOException e) {
            // The listener is told about the disconnect only when one is registered.
            if (client.listener != null) {
                client.listener.onDisconnected(e);
            }
        }
    }
}
