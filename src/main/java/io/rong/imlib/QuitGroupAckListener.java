/*
 * Reports the native acknowledgement of leaving a group to an OperationCallback. Ack code 0 means
 * success, and every other code goes to onError unchanged.
 */
package io.rong.imlib;

class QuitGroupAckListener implements NativeObject.PublishAckListener {
    QuitGroupAckListener(NativeClient client, NativeClient.OperationCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void operationComplete(int ackCode) {
        // A null callback means the ack is dropped.
        if (this.callback == null) {
            return;
        }
        if (ackCode == 0) {
            this.callback.onSuccess();
        } else {
            this.callback.onError(ackCode);
        }
    }

    final NativeClient client;
    final NativeClient.OperationCallback callback;
}
