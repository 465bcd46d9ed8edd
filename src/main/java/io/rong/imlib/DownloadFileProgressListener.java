/*
 * Relays a native file download's progress, completion string and errors to an
 * IResultProgressCallback. Each call is skipped when the callback is null.
 */
package io.rong.imlib;

class DownloadFileProgressListener implements NativeObject.ProgressCallback {
    DownloadFileProgressListener(NativeClient client, NativeClient.IResultProgressCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void OnComplete(String result) {
        if (this.callback != null) {
            this.callback.onSuccess(result);
        }
    }

    @Override
    public void OnError(int errorCode, String detail) {
        if (this.callback != null) {
            // The detail text is dropped; only the code reaches the callback.
            this.callback.onError(errorCode);
        }
    }

    @Override
    public void OnProgress(int progress) {
        if (this.callback != null) {
            // The progress value is passed through as received, with no scaling or bounds check.
            this.callback.onProgress(progress);
        }
    }

    final NativeClient client;
    final NativeClient.IResultProgressCallback callback;
}
