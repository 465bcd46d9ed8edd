package io.rong.imlib;

import android.os.RemoteException;

/**
 * Posted by OperationCallbackPosterA on error; passes the code on to the remote callback
 * unchanged.
 */
class OperationErrorTask2 implements Runnable {
    final OperationCallbackPosterA adapter;
    final int code;

    OperationErrorTask2(OperationCallbackPosterA adapter, int code) {
        this.adapter = adapter;
        this.code = code;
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
