/*
 * Passes the Integer captured by IntegerResultPoster.postInteger to ILongCallback.onComplete when
 * the handler runs it, printing any RemoteException.
 */
package io.rong.imlib;

import android.os.RemoteException;

class IntegerSuccessTask implements Runnable {
    private final IntegerResultPoster poster;
    private final Integer i;

    IntegerSuccessTask(IntegerResultPoster poster, Integer i) {
        this.poster = poster;
        this.i = i;
    }

    @Override
    public void run() {
        try {
            poster.callback.onComplete(i);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
