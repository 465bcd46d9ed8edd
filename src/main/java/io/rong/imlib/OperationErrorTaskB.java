package io.rong.imlib;

import android.os.RemoteException;

/**
 * Posted by OperationCallbackPosterB on error; passes the code to the remote callback unchanged.
 */
class OperationErrorTaskB implements Runnable {
    final OperationCallbackPosterB adapter;
    final int code;

    OperationErrorTaskB(OperationCallbackPosterB adapter, int errorCode) {
        this.adapter = adapter;
        this.code = errorCode;
    }

    /**
     * A RemoteException is printed and swallowed.
     */
    public void run() {
        try {
            this.adapter.callback.onFailure(this.code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
