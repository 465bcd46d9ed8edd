/*
 * Posted by DownloadProgressPoster.postResult; reports the downloaded path to
 * IDownloadMediaCallback.onComplete, logging the callback before the call and the path after it.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.common.RLog;

class DownloadCompleteTask implements Runnable {
    private final DownloadProgressPoster poster;
    private final String path;

    DownloadCompleteTask(DownloadProgressPoster poster, String path) {
        this.poster = poster;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            RLog.i(this,"onSuccess",poster.callback.toString());
            poster.callback.onComplete(path);
            // Logged only if onComplete returned without a RemoteException.
            RLog.i(this,"onComplete",path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
