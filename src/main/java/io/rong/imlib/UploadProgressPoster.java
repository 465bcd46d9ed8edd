/*
 * Turns native upload events into tasks on stub.mCallbackHandler: each progress value becomes
 * UploadProgressTask, the final url UploadCompleteTask, and an error UploadFailureTask, all posted
 * in the order reported.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IUploadCallback;

class UploadProgressPoster implements NativeClient.IResultProgressCallback {
    private final LibHandlerStub stub;
    final IUploadCallback callback;

    UploadProgressPoster(LibHandlerStub stub, IUploadCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        // The native result must be a String or null; other types throw ClassCastException before
        // anything is posted.
        postResult((String) obj);
    }

    @Override
    public void onError(int code) {
        stub.mCallbackHandler.post(new UploadFailureTask(this, code));
    }

    @Override
    public void onProgress(int progress) {
        stub.mCallbackHandler.post(new UploadProgressTask(this, progress));
    }

    public void postResult(String url) {
        stub.mCallbackHandler.post(new UploadCompleteTask(this, url));
    }
}
