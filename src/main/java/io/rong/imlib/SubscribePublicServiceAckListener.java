/*
 * Reports the native acknowledgement of subscribing to a public service. Ack code 0 becomes
 * onSuccess, and any other code becomes onError.
 */
package io.rong.imlib;

class SubscribePublicServiceAckListener implements NativeObject.PublishAckListener {
    SubscribePublicServiceAckListener(NativeClient client, NativeClient.OperationCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void operationComplete(int ackCode) {
        // The callback is called without a null check, so it must be non-null.
        if (ackCode == 0) {
            this.callback.onSuccess();
        } else {
            this.callback.onError(ackCode);
        }
    }

    final NativeClient client;
    final NativeClient.OperationCallback callback;
}
