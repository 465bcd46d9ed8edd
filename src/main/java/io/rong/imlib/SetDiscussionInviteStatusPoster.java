/*
 * Adapts a NativeClient.OperationCallback to a remote IOperationCallback. onSuccess and onError
 * each post a task to the stub's mCallbackHandler that reports completion, or passes the error
 * code on unchanged.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

class SetDiscussionInviteStatusPoster implements NativeClient.OperationCallback {
    final LibHandlerStub stub;
    final IOperationCallback callback;

    public void onError(int errorCode) {
        this.stub.mCallbackHandler.post(new SetDiscussionInviteStatusErrorTask(this, errorCode));
    }

    public void onSuccess() {
        this.stub.mCallbackHandler.post(new SetDiscussionInviteStatusCompleteTask(this));
    }

    SetDiscussionInviteStatusPoster(LibHandlerStub stub, IOperationCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }
}
