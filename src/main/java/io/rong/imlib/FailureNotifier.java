package io.rong.imlib;

import android.os.RemoteException;

/**
 * Delivers a failure code to the callback held by callbackHolder; if delivery throws
 * RemoteException, it is only printed.
 */
class FailureNotifier implements Runnable {
    final NativeStringResultCallback callbackHolder;
    final int errorCode;

    FailureNotifier(NativeStringResultCallback callbackHolder, int errorCode) {
        this.callbackHolder = callbackHolder;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        try {
            callbackHolder.callback.onFailure(errorCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
