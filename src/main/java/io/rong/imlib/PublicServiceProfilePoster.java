/*
 * Bridges a NativeClient result for a single PublicServiceInfo to a remote IResultCallback.
 * Success and error each post a task to the stub's mCallbackHandler rather than invoking the
 * remote callback directly.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IResultCallback;
import io.rong.imlib.model.PublicServiceInfo;

class PublicServiceProfilePoster implements NativeClient.IResultCallback {
    final LibHandlerStub stub;
    final IResultCallback callback;

    PublicServiceProfilePoster(LibHandlerStub stub, IResultCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    public void onSuccess(Object obj) {
        // A result that is not a PublicServiceInfo throws ClassCastException here, so no task is
        // posted.
        this.notifyInfo((PublicServiceInfo) obj);
    }

    public void onError(int errorCode) {
        this.stub.mCallbackHandler.post(new PublicServiceInfoFailureTask(this, errorCode));
    }

    public void notifyInfo(PublicServiceInfo obj) {
        this.stub.mCallbackHandler.post(new PublicServiceInfoSuccessTask(this, obj));
    }
}
