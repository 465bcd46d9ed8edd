/*
 * Posts a native blacklist-status lookup result to stub.mCallbackHandler, where a success or
 * failure task reports it to the IIntegerCallback.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IIntegerCallback;

class BlacklistStatusPoster implements NativeClient.IResultCallback {
    private final LibHandlerStub stub;
    final IIntegerCallback callback;

    BlacklistStatusPoster(LibHandlerStub stub, IIntegerCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        // A non-null Object that is not a BlacklistStatus throws ClassCastException here, so no
        // task is posted.
        postBlacklistStatus((NativeClient.BlacklistStatus) obj);
    }

    @Override
    public void onError(int code) {
        stub.mCallbackHandler.post(new BlacklistFailureTask(this, code));
    }

    public void postBlacklistStatus(NativeClient.BlacklistStatus status) {
        stub.mCallbackHandler.post(new BlacklistSuccessTask(this, status));
    }
}
