package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

/**
 * Same posting pattern as AddToBlacklistPoster, using the variant 6 success and failure tasks.
 */
class OperationCallbackPoster6 implements NativeClient.OperationCallback {
    private final LibHandlerStub stub;
    final IOperationCallback callback;

    OperationCallbackPoster6(LibHandlerStub stub, IOperationCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onError(int code) {
        // The error code is delivered asynchronously through the stub's handler.
        stub.mCallbackHandler.post(new OperationFailureTask6(this, code));
    }

    @Override
    public void onSuccess() {
        stub.mCallbackHandler.post(new OperationSuccessTask6(this));
    }
}
