/*
 * Answers a blacklist status query. When the native call reports error code 0, the status value is
 * mapped to a NativeClient.BlacklistStatus and handed to the result callback; otherwise the error
 * code is forwarded.
 */
package io.rong.imlib;

class BlacklistQueryAdapter implements NativeObject.BizAckListener {
    BlacklistQueryAdapter(NativeClient client, NativeClient.IResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void operationComplete(int errorCode, int status) {
        // The callback is used without a null check, so one must be passed to the constructor.
        if (errorCode == 0) {
            // Status 0 yields EXIT_BLACK_LIST and status 101 yields NOT_EXIT_BLACK_LIST.
            if (status == 0) {
                this.callback.onSuccess(NativeClient.BlacklistStatus.EXIT_BLACK_LIST);
            } else if (status == 101) {
                this.callback.onSuccess(NativeClient.BlacklistStatus.NOT_EXIT_BLACK_LIST);
            }
        } else {
            this.callback.onError(errorCode);
        }
    }

    final NativeClient client;
    final NativeClient.IResultCallback callback;
}
