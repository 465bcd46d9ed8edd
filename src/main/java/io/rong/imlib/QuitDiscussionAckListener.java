/*
 * Reports the native acknowledgement of leaving a discussion to an OperationCallback. Ack code 0
 * becomes onSuccess, and any other code becomes onError with that code.
 */
package io.rong.imlib;

class QuitDiscussionAckListener implements NativeObject.PublishAckListener {
    QuitDiscussionAckListener(NativeClient client, NativeClient.OperationCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void operationComplete(int ackCode) {
        // Each branch checks the callback, so a null callback drops the result either way.
        if (ackCode == 0) {
            if (this.callback != null) {
                this.callback.onSuccess();
            }
        } else if (this.callback != null) {
            this.callback.onError(ackCode);
        }
    }

    final NativeClient client;
    final NativeClient.OperationCallback callback;
}
