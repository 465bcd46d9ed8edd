/*
 * Runnable queued by ConnectResultAdapter that hands the connected user id to the adapter's remote
 * string callback.
 */
package io.rong.imlib;

import android.os.RemoteException;

class ConnectSuccessTask implements Runnable {
    ConnectSuccessTask(ConnectResultAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            adapter.callback.onComplete(userId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    final ConnectResultAdapter adapter;
    final String userId;
}
