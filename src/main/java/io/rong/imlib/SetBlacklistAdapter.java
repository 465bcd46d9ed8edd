/*
 * Relays the native result of a blacklist change. Errors pass through unchanged; on success the
 * result string is handed on, with an empty result normalized to null.
 */
package io.rong.imlib;

import android.text.TextUtils;

class SetBlacklistAdapter implements NativeObject.SetBlacklistListener {
    SetBlacklistAdapter(NativeClient client, NativeClient.IResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void OnError(int errorCode) {
        if (this.callback != null) {
            this.callback.onError(errorCode);
        }
    }

    @Override
    public void OnSuccess(String result) {
        // TextUtils.isEmpty is true for both null and "", so either one ends up as
        // onSuccess(null).
        if (!TextUtils.isEmpty(result)) {
            if (this.callback != null) {
                this.callback.onSuccess(result);
            }
        } else if (this.callback != null) {
            this.callback.onSuccess(null);
        }
    }

    final NativeClient client;
    final NativeClient.IResultCallback callback;
}
