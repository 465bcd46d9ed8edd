/*
 * Turns the native acknowledgement of a sent message into a result. Ack code 0 reports the id of
 * the Message given at construction; any other code is reported as an error.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class MessageSendAckListener implements NativeObject.PublishAckListener {
    MessageSendAckListener(NativeClient client, NativeClient.IResultCallback callback, final Message message) {
        this.client = client;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void operationComplete(int ackCode) {
        if (this.callback != null) {
            if (ackCode == 0) {
                // The success value is the message id, not the ack code, so message must be
                // non-null.
                this.callback.onSuccess(this.message.getMessageId());
            } else {
                this.callback.onError(ackCode);
            }
        }
    }

    final NativeClient client;
    final NativeClient.IResultCallback callback;
    final Message message;
}
