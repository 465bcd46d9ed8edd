package io.rong.imlib;

import android.os.RemoteException;

/**
 * Reports completion to the remote operation callback on the handler thread.
 */
class OperationSuccessTask3 implements Runnable {
    private final OperationCallbackPoster3 poster;

    OperationSuccessTask3(OperationCallbackPoster3 poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        try {
            // A RemoteException is printed and ignored.
            poster.callback.onComplete();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
