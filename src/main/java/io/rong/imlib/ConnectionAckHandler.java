/*
 * Handles the native connect acknowledgement. On success it registers and notifies the static
 * status listener, then stores the user id and reports it. On failure it still sets the current
 * user id, looked up from the stored token, before reporting the error code.
 */
package io.rong.imlib;

final class ConnectionAckHandler implements NativeObject.ConnectAckCallback {
    ConnectionAckHandler(NativeClient.IResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void operationComplete(int errorCode, String userId) {
        if (errorCode == 0) {
            // Here the listener is notified before currentUserId changes, so onChanged runs while
            // the previous id is still stored.
            NativeClient.setConnectionStatusListener(NativeClient.mConnectStatusListener);
            if (NativeClient.mConnectStatusListener != null) {
                NativeClient.mConnectStatusListener.onChanged(errorCode);
            }
            NativeClient.client.currentUserId = userId;
            if (this.callback != null) {
                this.callback.onSuccess(userId);
            }
        } else {
            // This asks the native object for the user id that belongs to the token held by
            // NativeClient.client.
            NativeClient.client.currentUserId = NativeClient.nativeObj.GetUserIdByToken(NativeClient.client.token);
            if (this.callback != null) {
                this.callback.onError(errorCode);
            }
        }
    }

    final NativeClient.IResultCallback callback;
}
