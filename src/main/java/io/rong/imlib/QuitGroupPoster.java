package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

/**
 * Same as SetDiscussionInviteStatusPoster: posts native success or error onto the stub's callback
 * handler, using its own task classes.
 */
class QuitGroupPoster implements NativeClient.OperationCallback {
    final LibHandlerStub stub;
    final IOperationCallback callback;

    /**
     * Posting returns at once; the remote onFailure runs only when the handler processes the task.
     */
    public void onError(int errorCode) {
        this.stub.mCallbackHandler.post(new QuitGroupErrorTask(this, errorCode));
    }

    /**
     * Shares the handler queue with onError, so outcomes keep their posting order.
     */
    public void onSuccess() {
        this.stub.mCallbackHandler.post(new QuitGroupCompleteTask(this));
    }

    QuitGroupPoster(LibHandlerStub stub, IOperationCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }
}
