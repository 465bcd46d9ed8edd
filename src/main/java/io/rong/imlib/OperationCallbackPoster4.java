package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

/**
 * Same posting pattern as AddToBlacklistPoster, using the variant 4 success and failure tasks.
 */
class OperationCallbackPoster4 implements NativeClient.OperationCallback {
    private final LibHandlerStub stub;
    final IOperationCallback callback;

    OperationCallbackPoster4(LibHandlerStub stub, IOperationCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onError(int code) {
        // The error code is delivered asynchronously through the stub's handler.
        stub.mCallbackHandler.post(new OperationFailureTask4(this, code));
    }

    @Override
    public void onSuccess() {
        stub.mCallbackHandler.post(new OperationSuccessTask4(this));
    }
}
