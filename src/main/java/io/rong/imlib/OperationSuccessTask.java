/*
 * When run, calls onComplete on the callback held by the given OperationCallbackAdapter, printing
 * any RemoteException rather than rethrowing it.
 */
package io.rong.imlib;

import android.os.RemoteException;

class OperationSuccessTask implements Runnable {
    OperationSuccessTask(OperationCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            adapter.callback.onComplete();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    final OperationCallbackAdapter adapter;
}
