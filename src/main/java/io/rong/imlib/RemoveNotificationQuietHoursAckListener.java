/*
 * Reports the native acknowledgement of removing notification quiet hours. Ack code 0 becomes
 * onSuccess, and any other code becomes onError.
 */
package io.rong.imlib;

class RemoveNotificationQuietHoursAckListener implements NativeObject.PublishAckListener {
    RemoveNotificationQuietHoursAckListener(NativeClient client, NativeClient.OperationCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void operationComplete(int ackCode) {
        // The callback is used unchecked here, so it must be non-null.
        if (ackCode == 0) {
            this.callback.onSuccess();
        } else {
            this.callback.onError(ackCode);
        }
    }

    final NativeClient client;
    final NativeClient.OperationCallback callback;
}
