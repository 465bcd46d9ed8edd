/*
 * Adapts a NativeClient result that carries a Discussion into calls on a remote IResultCallback.
 * It queues a DiscussionSuccessTask or a DiscussionErrorTask on the stub's callback handler
 * instead of calling the remote side directly.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IResultCallback;
import io.rong.imlib.model.Discussion;

class DiscussionResultAdapter implements NativeClient.IResultCallback {
    DiscussionResultAdapter(LibHandlerStub stub, IResultCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    public void dispatchSuccess(Discussion discussion) {
        // Without a remote callback nothing is queued.
        if (callback == null) {
            return;
        }
        this.stub.mCallbackHandler.post(new DiscussionSuccessTask(this, discussion));
    }

    @Override
    public void onError(int errorCode) {
        if (callback == null) {
            return;
        }
        this.stub.mCallbackHandler.post(new DiscussionErrorTask(this, errorCode));
    }

    @Override
    public void onSuccess(Object ref) {
        // The value must be a Discussion (or null), or the cast fails.
        dispatchSuccess((Discussion) ref);
    }

    final LibHandlerStub stub;
    final IResultCallback callback;
}
