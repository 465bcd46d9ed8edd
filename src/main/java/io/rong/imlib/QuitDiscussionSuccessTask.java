/*
 * Queued by QuitDiscussionPoster.onSuccess; calls the remote onComplete with no result value and
 * prints any RemoteException.
 */
package io.rong.imlib;

import android.os.RemoteException;

class QuitDiscussionSuccessTask implements Runnable {
    private final QuitDiscussionPoster poster;

    QuitDiscussionSuccessTask(QuitDiscussionPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        try {
            poster.callback.onComplete();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
