/*
 * Runnable that delivers a stored RemoteModelWrap to the owner's callback onComplete. Any
 * RemoteException is caught and its stack trace printed, so nothing propagates to whoever runs the
 * task.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.model.RemoteModelWrap;

class ModelSuccessTask implements Runnable {
    final ResultCallbackHolder owner;
    final RemoteModelWrap wrap;

    ModelSuccessTask(ResultCallbackHolder owner, RemoteModelWrap wrap) {
        this.owner = owner;
        this.wrap = wrap;
    }

    public void run() {
        try {
            owner.callback.onComplete(this.wrap);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
