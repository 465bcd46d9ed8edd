/*
 * Relays the remote remove-member outcome to the task's OperationCallback: completion calls
 * onCallback, failure passes the integer code straight to onFail, and a null callback drops both.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

class RemoveDiscussionMemberCallback extends IOperationCallback.Stub {

    final RemoveDiscussionMemberTask task;

    RemoveDiscussionMemberCallback(RemoveDiscussionMemberTask task) {
        super();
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
