package io.rong.imlib;

import android.os.RemoteException;

/**
 * Posted by QuitGroupPoster on error; passes the code to the remote callback unchanged.
 */
class QuitGroupErrorTask implements Runnable {
    final QuitGroupPoster adapter;
    final int code;

    /**
     * Stores the native code so it can be handed on from the handler thread after onError has
     * returned.
     */
    QuitGroupErrorTask(QuitGroupPoster adapter, int code) {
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
