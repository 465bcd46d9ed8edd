/*
 * Delivers the string captured by StringResultPoster.postResult to IStringCallback.onComplete when
 * the handler runs it; the value, null included, is passed unchanged.
 */
package io.rong.imlib;

import android.os.RemoteException;

class StringSuccessTask implements Runnable {
    private final StringResultPoster poster;
    private final String result;

    StringSuccessTask(StringResultPoster poster, String result) {
        this.poster = poster;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            poster.callback.onComplete(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
