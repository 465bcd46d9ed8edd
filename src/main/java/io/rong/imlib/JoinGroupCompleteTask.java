package io.rong.imlib;

import android.os.RemoteException;

/**
 * Posted by JoinGroupPoster on success; reports completion to the remote callback.
 */
class JoinGroupCompleteTask implements Runnable {
    final JoinGroupPoster adapter;

    JoinGroupCompleteTask(JoinGroupPoster adapter) {
        this.adapter = adapter;
    }

    /**
     * A RemoteException is printed and swallowed.
     */
    public void run() {
        try {
            // Runs on mCallbackHandler's thread, so this binder call does not hold up the native
            // ack.
            adapter.callback.onComplete();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
