package io.rong.imlib;

import android.os.RemoteException;

/**
 * Posted by QuitGroupPoster on success; reports completion to the remote callback.
 */
class QuitGroupCompleteTask implements Runnable {
    final QuitGroupPoster adapter;

    QuitGroupCompleteTask(QuitGroupPoster adapter) {
        this.adapter = adapter;
    }

    /**
     * A RemoteException is printed and swallowed.
     */
    public void run() {
        try {
            // Runs later on the stub's callback handler thread, after the native success callback
            // has returned.
            this.adapter.callback.onComplete();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
