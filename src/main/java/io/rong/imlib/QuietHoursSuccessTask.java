/*
 * Passes the quiet-hours start time and span in minutes, exactly as the native side reported them,
 * to IGetNotificationQuietHoursCallback.onSuccess once the handler runs it; neither value is
 * checked or converted.
 */
package io.rong.imlib;

import android.os.RemoteException;

class QuietHoursSuccessTask implements Runnable {
    private final QuietHoursCallbackPoster poster;
    private final String startTime;
    private final int spanMinutes;

    QuietHoursSuccessTask(QuietHoursCallbackPoster poster, String startTime, int spanMinutes) {
        this.poster = poster;
        this.startTime = startTime;
        this.spanMinutes = spanMinutes;
    }

    @Override
    public void run() {
        try {
            poster.callback.onSuccess(startTime, spanMinutes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
