/*
 * Adapts NativeClient's OperationCallback to a remote IOperationCallback. It queues an
 * OperationSuccessTask or an OperationErrorTask on the stub's callback handler, so the remote call
 * happens there.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

class OperationCallbackAdapter implements NativeClient.OperationCallback {
    public OperationCallbackAdapter(LibHandlerStub stub, IOperationCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode) {
        if (this.callback == null) {
            return;
        }
        // The posted task reads adapter.callback when it runs, not the value checked here.
        this.stub.mCallbackHandler.post(new OperationErrorTask(this, errorCode));
    }

    @Override
    public void onSuccess() {
        if (this.callback == null) {
            return;
        }
        this.stub.mCallbackHandler.post(new OperationSuccessTask(this));
    }

    final LibHandlerStub stub;
    IOperationCallback callback;
}
