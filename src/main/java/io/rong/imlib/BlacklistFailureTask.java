/*
 * Queued by BlacklistStatusPoster.onError; when run, it forwards the error code to the poster's
 * IIntegerCallback.onFailure, so the remote side sees the native code unchanged.
 */
package io.rong.imlib;

import android.os.RemoteException;

class BlacklistFailureTask implements Runnable {
    private final BlacklistStatusPoster poster;
    private final int code;

    BlacklistFailureTask(BlacklistStatusPoster poster, int code) {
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
