/*
 * Queued by IntegerResultPoster.onError only when its callback is non-null; forwards the native
 * code to ILongCallback.onFailure.
 */
package io.rong.imlib;

import android.os.RemoteException;

class IntegerFailureTask implements Runnable {
    private final IntegerResultPoster poster;
    private final int code;

    IntegerFailureTask(IntegerResultPoster poster, int code) {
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
