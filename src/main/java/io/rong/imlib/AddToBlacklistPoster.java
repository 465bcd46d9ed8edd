/*
 * Converts the native add-to-blacklist outcome into a task posted on stub.mCallbackHandler:
 * onError queues AddToBlacklistFailureTask with the code, and onSuccess queues
 * AddToBlacklistSuccessTask.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

class AddToBlacklistPoster implements NativeClient.OperationCallback {
    private final LibHandlerStub stub;
    /**
     * Read by both tasks when they run, not by this class.
     */
    final IOperationCallback callback;

    AddToBlacklistPoster(LibHandlerStub stub, IOperationCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onError(int code) {
        stub.mCallbackHandler.post(new AddToBlacklistFailureTask(this, code));
    }

    @Override
    public void onSuccess() {
        stub.mCallbackHandler.post(new AddToBlacklistSuccessTask(this));
    }
}
