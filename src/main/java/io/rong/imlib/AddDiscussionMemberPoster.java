/*
 * Each onError or onSuccess from the native side becomes a new task posted to
 * stub.mCallbackHandler, and that task later calls the remote IOperationCallback instead of this
 * class calling it directly.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

/**
 * Same posting pattern as AddToBlacklistPoster, using its own success and failure tasks.
 */
class AddDiscussionMemberPoster implements NativeClient.OperationCallback {
    private final LibHandlerStub stub;
    /**
     * Package-visible so the two task classes can reach the callback through the poster.
     */
    final IOperationCallback callback;

    AddDiscussionMemberPoster(LibHandlerStub stub, IOperationCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onError(int code) {
        stub.mCallbackHandler.post(new AddDiscussionMemberFailureTask(this, code));
    }

    @Override
    public void onSuccess() {
        stub.mCallbackHandler.post(new AddDiscussionMemberSuccessTask(this));
    }
}
