package io.rong.imlib;

import android.os.RemoteException;

/**
 * Forwards the native error code unchanged to the remote operation callback.
 */
class OperationFailureTask2 implements Runnable {
    private final OperationCallbackPoster2 poster;
    private final int code;

    OperationFailureTask2(OperationCallbackPoster2 poster, int code) {
        this.poster = poster;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            // A RemoteException is printed and swallowed; no retry is attempted.
            poster.callback.onFailure(code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
