/*
 * Forwards the remote rename result to the task's OperationCallback: completion calls onCallback,
 * failure calls onFail with the raw error code, and a null callback means nothing happens.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

class SetDiscussionNameCallback extends IOperationCallback.Stub {

    final SetDiscussionNameTask task;

    SetDiscussionNameCallback(SetDiscussionNameTask task) {
        this.task = task;
    }

    @Override
    public void onComplete() {
        if (task.callback != null) {
            task.callback.onCallback();
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (task.callback != null) {
            task.callback.onFail(errorCode);

        }
    }
}
