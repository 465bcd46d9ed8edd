/*
 * Posted by UploadProgressPoster.postResult; hands the url string reported by the native side to
 * IUploadCallback.onComplete when run, printing any RemoteException.
 */
package io.rong.imlib;

import android.os.RemoteException;

class UploadCompleteTask implements Runnable {
    private final UploadProgressPoster poster;
    private final String url;

    UploadCompleteTask(UploadProgressPoster poster, String url) {
        this.poster = poster;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            poster.callback.onComplete(url);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
