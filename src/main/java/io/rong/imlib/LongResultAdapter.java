/*
 * Forwards an Integer result or an error code from NativeClient to a remote ILongCallback. It
 * posts a LongSuccessTask or a LongErrorTask to the stub's callback handler rather than calling
 * the remote side in place.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.ILongCallback;

class LongResultAdapter implements NativeClient.IResultCallback {
    LongResultAdapter(LibHandlerStub stub, ILongCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    public void dispatchSuccess(Integer rcErrorCode) {
        // Nothing is posted without a remote callback.
        if (callback == null) {
            return;
        }
        this.stub.mCallbackHandler.post(new LongSuccessTask(this, rcErrorCode));
    }

    @Override
    public void onError(int errorCode) {
        if (callback == null) {
            return;
        }
        this.stub.mCallbackHandler.post(new LongErrorTask(this, errorCode));
    }

    @Override
    public void onSuccess(Object ref) {
        // The success value must be an Integer or null; a Long or any other type fails the cast.
        dispatchSuccess((Integer) ref);
    }

    final LibHandlerStub stub;
    final ILongCallback callback;
}
