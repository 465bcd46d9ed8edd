/*
 * Bridges a NativeClient result to a remote IResultCallback. Success and error each post a task to
 * the stub's mCallbackHandler instead of calling the remote callback inline.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IResultCallback;
import io.rong.imlib.model.PublicServiceProfileList;

class ProfileListCallbackAdapter implements NativeClient.IResultCallback {
    final LibHandlerStub stub;
    final IResultCallback callback;

    ProfileListCallbackAdapter(LibHandlerStub stub, IResultCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    public void onSuccess(Object obj) {
        // A result of any other type throws ClassCastException here, before anything is posted.
        this.notifyProfileList((PublicServiceProfileList) obj);
    }

    public void onError(int errorCode) {
        this.stub.mCallbackHandler.post(new ProfileListFailureTask(this, errorCode));
    }

    public void notifyProfileList(PublicServiceProfileList obj) {
        this.stub.mCallbackHandler.post(new ProfileListSuccessTask(this, obj));
    }
}
