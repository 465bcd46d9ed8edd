/*
 * Native remove-from-blacklist results arrive here and are re-posted to stub.mCallbackHandler as a
 * new success or failure task per call, deferring the remote callback to that handler.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

/**
 * Same posting pattern as AddToBlacklistPoster, paired with its own success and failure tasks.
 */
class RemoveFromBlacklistPoster implements NativeClient.OperationCallback {
    private final LibHandlerStub stub;
    /**
     * Package-visible so both task classes can call it through the poster they hold.
     */
    final IOperationCallback callback;

    RemoveFromBlacklistPoster(LibHandlerStub stub, IOperationCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onError(int code) {
        stub.mCallbackHandler.post(new RemoveFromBlacklistFailureTask(this, code));
    }

    @Override
    public void onSuccess() {
        stub.mCallbackHandler.post(new RemoveFromBlacklistSuccessTask(this));
    }
}
