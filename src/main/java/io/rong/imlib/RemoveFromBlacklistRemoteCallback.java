/*
 * Relays the result of a remote remove-from-blacklist request to the RemoveFromBlacklistCallback
 * of the task that started it. Failure codes pass through as ints, and nothing happens when that
 * callback is null.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

class RemoveFromBlacklistRemoteCallback extends IOperationCallback.Stub {
    final RemoveFromBlacklistTask removeTask;

    RemoveFromBlacklistRemoteCallback(RemoveFromBlacklistTask removeTask) {
        this.removeTask = removeTask;
    }

    @Override
    public void onComplete() {
        if (removeTask.callback != null) {
            removeTask.callback.onCallback();
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (removeTask.callback != null) {
            removeTask.callback.onFail(errorCode);
        }
    }
}
