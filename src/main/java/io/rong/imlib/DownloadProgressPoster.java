/*
 * Turns native download events into tasks on stub.mCallbackHandler: progress values become
 * DownloadProgressTask, the final path DownloadCompleteTask and errors DownloadFailureTask, each
 * holding this poster to reach the callback. Tasks are posted in the order the native side reports
 * the events.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IDownloadMediaCallback;

class DownloadProgressPoster implements NativeClient.IResultProgressCallback {
    private final LibHandlerStub stub;
    final IDownloadMediaCallback callback;

    DownloadProgressPoster(LibHandlerStub stub, IDownloadMediaCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        postResult((String) obj);
    }

    @Override
    public void onError(int code) {
        stub.mCallbackHandler.post(new DownloadFailureTask(this, code));
    }

    @Override
    public void onProgress(int progress) {
        stub.mCallbackHandler.post(new DownloadProgressTask(this, progress));
    }

    public void postResult(String path) {
        stub.mCallbackHandler.post(new DownloadCompleteTask(this, path));
    }
}
