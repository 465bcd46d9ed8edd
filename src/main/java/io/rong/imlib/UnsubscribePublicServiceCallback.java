/*
 * Reports the result of an unsubscribe request to the task's OperationCallback. It calls
 * onCallback on success and, on failure, onError with the code converted through
 * RongIMClient.ErrorCode.setValue.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

class UnsubscribePublicServiceCallback extends IOperationCallback.Stub {
    final UnsubscribePublicServiceTask unsubscribeTask;

    UnsubscribePublicServiceCallback(UnsubscribePublicServiceTask unsubscribeTask) {
        this.unsubscribeTask = unsubscribeTask;
    }

    @Override
    public void onComplete() {
        if (unsubscribeTask.callback != null) {
            unsubscribeTask.callback.onCallback();
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (unsubscribeTask.callback != null) {
            unsubscribeTask.callback.onError(RongIMClient.ErrorCode.setValue(errorCode));
        }
    }
}
