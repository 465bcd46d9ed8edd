/*
 * Relays the remote outcome of an add-to-blacklist request to the AddToBlackCallback held by the
 * task that started it, and does nothing for either outcome when that callback is null.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

class AddToBlacklistCallback extends IOperationCallback.Stub {
    final AddToBlacklistTask addTask;

    AddToBlacklistCallback(AddToBlacklistTask addTask) {
        this.addTask = addTask;
    }

    @Override
    public void onComplete() {
        if (addTask.callback != null) {
            addTask.callback.onCallback();
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (addTask.callback != null) {
            addTask.callback.onFail(errorCode);
        }
    }
}
