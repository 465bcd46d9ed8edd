/*
 * Delivers a BlacklistStatus to IIntegerCallback.onComplete on the handler that runs this task,
 * converting the status to the int the callback takes through getValue.
 */
package io.rong.imlib;

import android.os.RemoteException;

class BlacklistSuccessTask implements Runnable {
    private final BlacklistStatusPoster poster;
    private final NativeClient.BlacklistStatus status;

    BlacklistSuccessTask(BlacklistStatusPoster poster, NativeClient.BlacklistStatus status) {
        this.poster = poster;
        this.status = status;
    }

    @Override
    public void run() {
        try {
            // status must not be null, because getValue is called on it here.
            poster.callback.onComplete(status.getValue());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
