package io.rong.imlib;

import android.os.RemoteException;

/**
 * Posted by OperationCallbackPosterA on success; reports completion through the adapter's
 * callback.
 */
class OperationCompleteTask implements Runnable {
    final OperationCallbackPosterA adapter;

    OperationCompleteTask(OperationCallbackPosterA adapter) {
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
