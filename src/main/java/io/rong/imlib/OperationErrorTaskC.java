package io.rong.imlib;

import android.os.RemoteException;

/**
 * Posted by OperationCallbackPosterC on error; passes the code to the remote callback unchanged.
 */
class OperationErrorTaskC implements Runnable {
    final OperationCallbackPosterC adapter;
    final int code;

    OperationErrorTaskC(OperationCallbackPosterC adapter, int code) {
        this.adapter = adapter;
        this.code = code;
    }

    /**
     * A RemoteException is printed and swallowed.
     */
    public void run()
    {
        try {
            this.adapter.callback.onFailure(this.code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
