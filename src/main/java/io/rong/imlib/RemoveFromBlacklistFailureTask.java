/*
 * Queued by RemoveFromBlacklistPoster.onError; when the handler runs it, the native error code
 * goes unchanged to IOperationCallback.onFailure and any RemoteException is only printed.
 */
package io.rong.imlib;

import android.os.RemoteException;

class RemoveFromBlacklistFailureTask implements Runnable {
    private final RemoveFromBlacklistPoster poster;
    private final int code;

    RemoveFromBlacklistFailureTask(RemoveFromBlacklistPoster poster, int code) {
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
