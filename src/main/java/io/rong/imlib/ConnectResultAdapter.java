/*
 * Bridges a connection result from NativeClient to a remote IStringCallback. It updates the stub's
 * user id and connection state first, then queues the remote delivery on the stub's callback
 * handler as a ConnectSuccessTask or a ConnectErrorTask.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IStringCallback;

class ConnectResultAdapter implements NativeClient.IResultCallback {
    ConnectResultAdapter(LibHandlerStub stub, IStringCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    public void handleConnected(String userId) {
        // Stub state is updated even when no remote callback was given; only the delivery is
        // skipped.
        stub.mCurrentUserId = userId;
        ConnectionStateHelper.onConnected(stub.mContext);
        if (callback == null) {
            return;
        }
        stub.mCallbackHandler.post(new ConnectSuccessTask(this, userId));
    }

    @Override
    public void onError(int errorCode) {
        // The failure is recorded in ConnectionStateHelper even when there is no callback to
        // notify.
        ConnectionStateHelper.onConnectFailed(stub.mContext);
        if (callback == null) {
            return;
        }
        stub.mCallbackHandler.post(new ConnectErrorTask(this, errorCode));
    }

    @Override
    public void onSuccess(Object ref) {
        // The success value must be a String user id, or the cast fails.
        handleConnected((String) ref);
    }

    final LibHandlerStub stub;
    final IStringCallback callback;
}
