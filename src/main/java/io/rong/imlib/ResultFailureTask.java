package io.rong.imlib;

import android.os.RemoteException;

/**
 * Posted by ResultCallbackAdapter on error; passes the code to the remote callback's onFailure.
 */
class ResultFailureTask implements Runnable {
    final ResultCallbackAdapter owner;
    final int code;

    ResultFailureTask(ResultCallbackAdapter owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    /**
     * A RemoteException is printed and swallowed.
     */
    public void run() {
        try {
            this.owner.callback.onFailure(this.code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
