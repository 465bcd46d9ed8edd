package io.rong.imlib;

import android.os.RemoteException;

/**
 * Posted by OperationCallbackPosterB on success; reports completion to the remote callback.
 */
class OperationCompleteTaskB implements Runnable {
    final OperationCallbackPosterB adapter;

    OperationCompleteTaskB(OperationCallbackPosterB adapter) {
        this.adapter = adapter;
    }

    /**
     * A RemoteException is printed and swallowed.
     */
    public void run() {
        try {
            adapter.callback.onComplete();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
