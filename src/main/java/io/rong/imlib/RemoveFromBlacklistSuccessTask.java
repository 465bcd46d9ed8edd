/*
 * Queued by RemoveFromBlacklistPoster.onSuccess; when the handler runs it, it invokes the remote
 * onComplete and prints any RemoteException.
 */
package io.rong.imlib;

import android.os.RemoteException;

class RemoveFromBlacklistSuccessTask implements Runnable {
    private final RemoveFromBlacklistPoster poster;

    RemoveFromBlacklistSuccessTask(RemoveFromBlacklistPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        try {
            poster.callback.onComplete();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
