/*
 * Runnable queued by LongResultAdapter that hands the stored Integer to the remote callback's
 * onComplete.
 */
package io.rong.imlib;

import android.os.RemoteException;

class LongSuccessTask implements Runnable {
    LongSuccessTask(LongResultAdapter adapter, Integer rcErrorCode) {
        this.adapter = adapter;
        this.rcErrorCode = rcErrorCode;
    }

    @Override
    public void run() {
        try {
            adapter.callback.onComplete(rcErrorCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    final LongResultAdapter adapter;
    final Integer rcErrorCode;
}
