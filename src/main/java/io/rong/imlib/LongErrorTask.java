/*
 * Runnable queued by LongResultAdapter.onError that passes the error code to the remote
 * ILongCallback's onFailure.
 */
package io.rong.imlib;

import android.os.RemoteException;

class LongErrorTask implements Runnable {
    LongErrorTask(LongResultAdapter adapter, int errorCode) {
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

    final LongResultAdapter adapter;
    final int errorCode;
}
