package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

/**
 * Same as SetDiscussionInviteStatusPoster: posts native success or error onto the stub's callback
 * handler, using the C task classes.
 */
class OperationCallbackPosterC implements NativeClient.OperationCallback {
    final LibHandlerStub stub;
    final IOperationCallback callback;

    public void onError(int errorCode) {
        this.stub.mCallbackHandler.post(new OperationErrorTaskC(this, errorCode));
    }

    public void onSuccess() {
        this.stub.mCallbackHandler.post(new OperationCompleteTaskC(this));
    }

    OperationCallbackPosterC(LibHandlerStub adapter, IOperationCallback cb) {
        this.stub = adapter;
        this.callback = cb;
    }
}
