package io.rong.imlib;

import android.os.RemoteException;

/**
 * Posted by OperationCallbackPosterC on success; reports completion to the remote callback.
 */
class OperationCompleteTaskC implements Runnable {
    final OperationCallbackPosterC adapter;

    OperationCompleteTaskC(OperationCallbackPosterC adapter) {
        this.adapter = adapter;
    }

    /**
     * A RemoteException is printed and swallowed.
     */
    public void run() {
        try {
            this.adapter.callback.onComplete();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
