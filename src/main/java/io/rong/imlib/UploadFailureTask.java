/*
 * Queued by UploadProgressPoster.onError; forwards the native error code to
 * IUploadCallback.onFailure when the handler runs it.
 */
package io.rong.imlib;

import android.os.RemoteException;

class UploadFailureTask implements Runnable {
    private final UploadProgressPoster poster;
    private final int code;

    UploadFailureTask(UploadProgressPoster poster, int code) {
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
