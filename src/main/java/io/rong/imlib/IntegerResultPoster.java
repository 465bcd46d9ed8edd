/*
 * Posts an Integer result or an error code from the native client to stub.mCallbackHandler as
 * IntegerSuccessTask or IntegerFailureTask.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.ILongCallback;

class IntegerResultPoster implements NativeClient.IResultCallback {
    private final LibHandlerStub stub;
    final ILongCallback callback;

    IntegerResultPoster(LibHandlerStub stub, ILongCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        postInteger((Integer) obj);
    }

    @Override
    public void onError(int code) {
        // A null callback drops the outcome entirely: no task is posted and nothing is logged.
        if (callback != null) {
            stub.mCallbackHandler.post(new IntegerFailureTask(this, code));
        }
    }

    public void postInteger(Integer i) {
        if (callback != null) {
            stub.mCallbackHandler.post(new IntegerSuccessTask(this, i));
        }
    }
}
