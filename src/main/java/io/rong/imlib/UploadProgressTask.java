/*
 * Carries one progress value from UploadProgressPoster.onProgress to IUploadCallback.onProgress;
 * each native progress report gets its own task.
 */
package io.rong.imlib;

import android.os.RemoteException;

class UploadProgressTask implements Runnable {
    private final UploadProgressPoster poster;
    private final int progress;

    UploadProgressTask(UploadProgressPoster poster, int progress) {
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
