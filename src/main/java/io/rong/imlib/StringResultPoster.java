/*
 * Posts a string result or error code from the native client to stub.mCallbackHandler as
 * StringSuccessTask or StringResultFailureTask, each reaching the IStringCallback through this
 * poster.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IStringCallback;

class StringResultPoster implements NativeClient.IResultCallback {
    private final LibHandlerStub stub;
    final IStringCallback callback;

    StringResultPoster(LibHandlerStub stub, IStringCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast requires the native result to be a String or null; anything else throws before
        // a task is posted.
        postResult((String) obj);
    }

    @Override
    public void onError(int code) {
        stub.mCallbackHandler.post(new StringResultFailureTask(this, code));
    }

    public void postResult(String result) {
        stub.mCallbackHandler.post(new StringSuccessTask(this, result));
    }
}
