/*
 * Queued by QuietHoursCallbackPoster.onError; unlike the other failure tasks, it forwards the code
 * to the callback's onError, matching IGetNotificationQuietHoursCallback's method name.
 */
package io.rong.imlib;

import android.os.RemoteException;

class QuietHoursErrorTask implements Runnable {
    private final QuietHoursCallbackPoster poster;
    private final int code;

    QuietHoursErrorTask(QuietHoursCallbackPoster poster, int code) {
        this.poster = poster;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            poster.callback.onError(code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
