/*
 * Turns the native acknowledgement for adding discussion members into an OperationCallback result.
 * Ack code 0 means success; any other code is passed on unchanged as the error.
 */
package io.rong.imlib;

class AddDiscussionMemberAckListener implements NativeObject.PublishAckListener {
    AddDiscussionMemberAckListener(NativeClient client, NativeClient.OperationCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void operationComplete(int ackCode) {
        // A null callback means the acknowledgement is dropped silently.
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
