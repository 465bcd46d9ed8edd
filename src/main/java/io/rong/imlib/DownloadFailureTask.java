/*
 * Forwards a download error code from DownloadProgressPoster.onError to the media callback's
 * onFailure when the handler runs this task.
 */
package io.rong.imlib;

import android.os.RemoteException;

class DownloadFailureTask implements Runnable {
    private final DownloadProgressPoster poster;
    private final int code;

    DownloadFailureTask(DownloadProgressPoster poster, int code) {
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
