package io.rong.imlib;

import android.os.RemoteException;

/**
 * Posted by PublicServiceProfilePoster on error; passes the code to the remote callback's onFailure.
 */
class PublicServiceInfoFailureTask implements Runnable {
    /**
     * Holds the poster so the callback is read only when the task runs on the stub's callback
     * handler thread.
     */
    final PublicServiceProfilePoster owner;
    final int code;

    PublicServiceInfoFailureTask(PublicServiceProfilePoster owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    /**
     * A RemoteException is printed and swallowed.
     */
    public void run() {
        try {
            // Runs after the native error callback has already returned, so the code arrives
            // later.
            this.owner.callback.onFailure(this.code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
