package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

/**
 * Same posting pattern as OperationCallbackPoster, paired with its own success and failure tasks.
 */
class OperationCallbackPoster2 implements NativeClient.OperationCallback {
    private final LibHandlerStub stub;
    final IOperationCallback callback;

    OperationCallbackPoster2(LibHandlerStub stub, IOperationCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onError(int code) {
        // The code reaches the remote callback only after the handler runs the task.
        stub.mCallbackHandler.post(new OperationFailureTask2(this, code));
    }

    @Override
    public void onSuccess() {
        stub.mCallbackHandler.post(new OperationSuccessTask2(this));
    }
}
