/*
 * Queued by QuitDiscussionPoster.onError; when run, it hands the native error code to the
 * IOperationCallback's onFailure and only prints a RemoteException.
 */
package io.rong.imlib;

import android.os.RemoteException;

class QuitDiscussionFailureTask implements Runnable {
    private final QuitDiscussionPoster poster;
    private final int code;

    QuitDiscussionFailureTask(QuitDiscussionPoster poster, int code) {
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
