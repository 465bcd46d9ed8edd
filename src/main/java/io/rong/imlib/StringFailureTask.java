/*
 * When run, calls IStringCallback.onFailure with the fixed code -1 rather than a code from the
 * native side, and prints any RemoteException.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.remote.IStringCallback;

class StringFailureTask implements Runnable {
    private final LibHandlerStub stub;
    private final IStringCallback callback;

    StringFailureTask(LibHandlerStub stub, IStringCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.onFailure(-1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
