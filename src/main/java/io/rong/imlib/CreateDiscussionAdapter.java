/*
 * Passes the native result of creating a discussion straight to an IResultCallback. It sends the
 * result string on success and the error code on failure, with nothing converted.
 */
package io.rong.imlib;

// Forwards success/error to the callback
class CreateDiscussionAdapter implements NativeObject.CreateDiscussionCallback {
    CreateDiscussionAdapter(NativeClient client, NativeClient.IResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void OnError(int errorCode) {
        // Both paths skip a null callback.
        if (this.callback != null) {
            this.callback.onError(errorCode);
        }
    }

    @Override
    public void OnSuccess(String result) {
        // The result string reaches onSuccess as is, null or empty included.
        if (this.callback != null) {
            this.callback.onSuccess(result);
        }
    }

    final NativeClient client;
    final NativeClient.IResultCallback callback;
}
