/*
 * Queued by AddToBlacklistPoster.onError; when the handler runs it, it carries the native error
 * code unchanged to the remote callback's onFailure.
 */
package io.rong.imlib;

import android.os.RemoteException;

class AddToBlacklistFailureTask implements Runnable {
    private final AddToBlacklistPoster poster;
    private final int code;

    AddToBlacklistFailureTask(AddToBlacklistPoster poster, int code) {
        this.poster = poster;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            poster.callback.onFailure(code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
