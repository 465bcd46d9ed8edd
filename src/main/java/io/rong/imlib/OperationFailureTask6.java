package io.rong.imlib;

import android.os.RemoteException;

/**
 * Forwards the native error code unchanged to the remote operation callback.
 */
class OperationFailureTask6 implements Runnable {
    private final OperationCallbackPoster6 poster;
    private final int code;

    OperationFailureTask6(OperationCallbackPoster6 poster, int code) {
        this.poster = poster;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            // A RemoteException is printed and swallowed.
            poster.callback.onFailure(code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
