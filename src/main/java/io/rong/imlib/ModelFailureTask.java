/*
 * Runnable that passes a stored failure code to the owner's callback onFailure; a RemoteException
 * from that call is printed, not rethrown.
 */
package io.rong.imlib;

import android.os.RemoteException;

class ModelFailureTask implements Runnable {
    final ResultCallbackHolder owner;
    final int code;

    ModelFailureTask(ResultCallbackHolder owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    public void run() {
        try {
            owner.callback.onFailure(this.code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
