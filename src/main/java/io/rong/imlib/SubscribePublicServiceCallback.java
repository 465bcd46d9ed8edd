/*
 * Reports the result of a subscribe request to the task's OperationCallback. It calls onCallback
 * on success and, on failure, onError with the code converted through
 * RongIMClient.ErrorCode.setValue.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

class SubscribePublicServiceCallback extends IOperationCallback.Stub {
    final SubscribePublicServiceTask subscribeTask;

    SubscribePublicServiceCallback(SubscribePublicServiceTask subscribeTask) {
        this.subscribeTask = subscribeTask;
    }

    @Override
    public void onComplete() {
        if (subscribeTask.callback != null) {
            subscribeTask.callback.onCallback();
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (subscribeTask.callback != null) {
            subscribeTask.callback.onError(RongIMClient.ErrorCode.setValue(errorCode));
        }
    }
}
