/*
 * Runnable posted by ProfileListCallbackAdapter.onError. It passes the error code unchanged to the
 * adapter's remote callback onFailure, and prints any RemoteException instead of rethrowing it.
 */
package io.rong.imlib;

import android.os.RemoteException;

class ProfileListFailureTask implements Runnable {
    final ProfileListCallbackAdapter owner;
    final int code;

    ProfileListFailureTask(ProfileListCallbackAdapter owner, int errorCode) {
        this.owner = owner;
        this.code = errorCode;
    }

    public void run() {
        try {
            this.owner.callback.onFailure(this.code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
