/*
 * Handles the native connect acknowledgement. On error code 0 it records the user id in the shared
 * NativeClient.client, reports the id to the caller, re-registers the static connection status
 * listener and notifies it. Any other code only reaches the caller's onError.
 */
package io.rong.imlib;

class ConnectAckResultAdapter implements NativeObject.ConnectAckCallback {
    ConnectAckResultAdapter(NativeClient client, NativeClient.IResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void operationComplete(int errorCode, String userId) {
        if (errorCode == 0) {
            // The user id is stored before any callback runs, so code reacting to onSuccess or
            // onChanged already sees it as current.
            NativeClient.client.currentUserId = userId;
            if (this.callback != null) {
                this.callback.onSuccess(userId);
            }
            NativeClient.setConnectionStatusListener(NativeClient.mConnectStatusListener);
            if (NativeClient.mConnectStatusListener != null) {
                // This passes errorCode, which is always 0 on this path.
                NativeClient.mConnectStatusListener.onChanged(errorCode);
            }
        } else {
            if (this.callback != null) {
                this.callback.onError(errorCode);
            }
        }
    }

    final NativeClient client;
    final NativeClient.IResultCallback callback;
}
