/*
 * Queued by AddToBlacklistPoster.onSuccess; runs the remote onComplete with no arguments and
 * swallows a RemoteException after printing it.
 */
package io.rong.imlib;

import android.os.RemoteException;

class AddToBlacklistSuccessTask implements Runnable {
    private final AddToBlacklistPoster poster;

    AddToBlacklistSuccessTask(AddToBlacklistPoster poster) {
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
