package io.rong.imlib;

import android.os.Parcelable;

import io.rong.imlib.ipc.model.RemoteModelWrap;
import io.rong.imlib.ipc.remote.IResultCallback;

/**
 * Relays a native model result (any Parcelable) to a remote IResultCallback, wrapped for IPC and
 * posted on the stub's callback handler.
 */
class ResultCallbackHolder implements NativeClient.IResultCallback {
    final LibHandlerStub stub;
    final IResultCallback callback;

    ResultCallbackHolder(LibHandlerStub stub, IResultCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        // obj must be a Parcelable. Anything else throws ClassCastException on the calling thread
        // before anything is posted.
        stub.mCallbackHandler.post(new ModelSuccessTask(this, new RemoteModelWrap((Parcelable) obj)));
    }

    @Override
    public void onError(int code) {
        // Posted like a success, so the remote callback always hears from the stub's callback
        // handler, whichever way the call ends.
        stub.mCallbackHandler.post(new ModelFailureTask(this, code));
    }
}
