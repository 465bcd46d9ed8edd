/*
 * Relays the result of a remote quit-group request to the OperationCallback of the task that
 * started it, passing failure codes through as ints and doing nothing when that callback is null.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

class QuitGroupCallback extends IOperationCallback.Stub {
    final QuitGroupTask quitTask;

    QuitGroupCallback(QuitGroupTask quitTask) {
        this.quitTask = quitTask;
    }

    @Override
    public void onComplete() {
        if (quitTask.callback != null) {
            quitTask.callback.onCallback();
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (quitTask.callback != null) {
            quitTask.callback.onFail(errorCode);
        }
    }
}
