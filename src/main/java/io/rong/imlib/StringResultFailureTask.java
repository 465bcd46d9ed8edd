/*
 * Queued by StringResultPoster.onError; when the handler runs it, it forwards the native error
 * code itself, not a fixed value, to IStringCallback.onFailure.
 */
package io.rong.imlib;

import android.os.RemoteException;

class StringResultFailureTask implements Runnable {
    private final StringResultPoster poster;
    private final int code;

    StringResultFailureTask(StringResultPoster poster, int code) {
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
