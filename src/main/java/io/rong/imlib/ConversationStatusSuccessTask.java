/*
 * Runs ILongCallback.onComplete with the Integer status captured when ConversationStatusPoster
 * queued this task, printing any RemoteException rather than rethrowing it.
 */
package io.rong.imlib;

import android.os.RemoteException;

class ConversationStatusSuccessTask implements Runnable {
    private final ConversationStatusPoster poster;
    private final Integer status;

    ConversationStatusSuccessTask(ConversationStatusPoster poster, Integer status) {
        this.poster = poster;
        this.status = status;
    }

    @Override
    public void run() {
        try {
            poster.callback.onComplete(status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
