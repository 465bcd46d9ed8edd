package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

/**
 * Same as SetDiscussionInviteStatusPoster: posts native success or error onto the stub's callback
 * handler, using the B task classes.
 */
class OperationCallbackPosterB implements NativeClient.OperationCallback {
    final LibHandlerStub stub;
    final IOperationCallback callback;

    public void onError(int errorCode) {
        this.stub.mCallbackHandler.post(new OperationErrorTaskB(this, errorCode));
    }

    public void onSuccess() {
        this.stub.mCallbackHandler.post(new OperationCompleteTaskB(this));
    }

    OperationCallbackPosterB(LibHandlerStub ad, IOperationCallback cb) {
        this.stub = ad;
        this.callback = cb;
    }
}
