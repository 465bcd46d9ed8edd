/*
 * Receives the native layer's create-discussion outcome and moves it onto stub.mCallbackHandler.
 * There it posts a CreateDiscussionResultTask or a CreateDiscussionFailureTask, built from this
 * poster and the result or the error code.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IResultCallback;

import java.util.List;

class CreateDiscussionPoster implements NativeClient.IResultCallback {
    final IResultCallback callback;

    final LibHandlerStub stub;

    final String name;

    final List userIds;

    CreateDiscussionPoster(LibHandlerStub stub, IResultCallback callback, String name, List userIds) {
        this.stub = stub;
        this.callback = callback;
        this.name = name;
        this.userIds = userIds;
    }

    @Override
    public void onSuccess(Object content) {
        // The native content must be a String; it is cast and posted as the result.
        postResult((String) content);
    }

    void postResult(String result) {
        // With no callback, nothing is posted and the outcome is dropped.
        if (callback != null) {
            stub.mCallbackHandler
                    .post(new CreateDiscussionResultTask(this, result));
        }
    }

    @Override
    public void onError(int errorCode) {
        if (callback != null) {
            stub.mCallbackHandler.post(new CreateDiscussionFailureTask(this, errorCode));
        }
    }
}
