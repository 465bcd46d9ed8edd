package io.rong.imlib;

import android.os.RemoteException;

/**
 * Runs on the callback handler and passes the connect error code to onFailure unchanged.
 */
class ConnectErrorTask implements Runnable {
    /**
     * The adapter supplies the remote callback. A RemoteException is printed, not rethrown.
     */
    ConnectErrorTask(ConnectResultAdapter adapter, int errorCode) {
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

    final ConnectResultAdapter adapter;
    final int errorCode;
}
