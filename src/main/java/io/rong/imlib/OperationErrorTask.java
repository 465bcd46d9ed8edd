/*
 * Runnable posted by OperationCallbackAdapter.onError that passes the error code to the remote
 * callback's onFailure.
 */
package io.rong.imlib;

import android.os.RemoteException;

class OperationErrorTask implements Runnable {
    OperationErrorTask(OperationCallbackAdapter adapter, int errorCode) {
        this.adapter = adapter;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        try {
            adapter.callback.onFailure(errorCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    final OperationCallbackAdapter adapter;
    final int errorCode;
}
