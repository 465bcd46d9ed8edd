package io.rong.imlib;

import android.os.RemoteException;

/**
 * Posted by JoinGroupPoster on error; passes the code to the remote callback unchanged.
 */
class JoinGroupErrorTask implements Runnable {
    final JoinGroupPoster adapter;
    final int code;

    JoinGroupErrorTask(JoinGroupPoster adapter, int errorCode) {
        this.adapter = adapter;
        this.code = errorCode;
    }

    /**
     * A RemoteException is printed and swallowed.
     */
    public void run() {
        try {
            // The library's error code reaches onFailure with no mapping. Runs on
            // mCallbackHandler's thread.
            this.adapter.callback.onFailure(this.code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
