package io.rong.imlib;

import android.os.RemoteException;

/**
 * Reports operation completion to the remote callback from the handler thread.
 */
class OperationSuccessTask2 implements Runnable {
    private final OperationCallbackPoster2 poster;

    OperationSuccessTask2(OperationCallbackPoster2 poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        try {
            // A RemoteException is printed and then ignored.
            poster.callback.onComplete();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
