/*
 * Relays the result of a remote join-group request to the OperationCallback of the task that
 * started it, passing failure codes through as ints and doing nothing when that callback is null.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

class JoinGroupCallback extends IOperationCallback.Stub {
    final JoinGroupTask joinTask;

    JoinGroupCallback(JoinGroupTask joinTask) {
        this.joinTask = joinTask;
    }

    @Override
    public void onComplete() {
        if (joinTask.callback != null) {
            joinTask.callback.onCallback();
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (joinTask.callback != null) {
            joinTask.callback.onFail(errorCode);
        }
    }
}
