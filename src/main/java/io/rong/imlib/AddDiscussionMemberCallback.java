/*
 * Receives the outcome of the remote add-member call and forwards it to the task's
 * OperationCallback: completion calls onCallback, failure passes the raw integer code to onFail,
 * and a null callback drops both.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

class AddDiscussionMemberCallback extends IOperationCallback.Stub {

    final AddDiscussionMemberTask task;

    AddDiscussionMemberCallback(AddDiscussionMemberTask task) {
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
