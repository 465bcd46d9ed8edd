/*
 * Carries one progress value from DownloadProgressPoster.onProgress to
 * IDownloadMediaCallback.onProgress; each native progress report creates its own task.
 */
package io.rong.imlib;

import android.os.RemoteException;

class DownloadProgressTask implements Runnable {
    private final DownloadProgressPoster poster;
    private final int progress;

    DownloadProgressTask(DownloadProgressPoster poster, int progress) {
        this.poster = poster;
        this.progress = progress;
    }

    @Override
    public void run() {
        try {
            poster.callback.onProgress(progress);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
