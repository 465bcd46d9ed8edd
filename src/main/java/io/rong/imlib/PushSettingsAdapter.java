/*
 * Passes the native quiet-hours query result to a GetNotificationQuietHoursCallback. On success it
 * sends earliestSyncTime and the span in minutes; on failure it sends the error code.
 */
package io.rong.imlib;

class PushSettingsAdapter implements NativeObject.PushSettingListener {
    PushSettingsAdapter(NativeClient client, NativeClient.GetNotificationQuietHoursCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void OnError(int errorCode) {
        // There is no null check on either path, so a callback must be supplied.
        this.callback.onError(errorCode);
    }

    @Override
    public void OnSuccess(String earliestSyncTime, int spanMinutes) {
        this.callback.onSuccess(earliestSyncTime, spanMinutes);
    }

    final NativeClient client;
    final NativeClient.GetNotificationQuietHoursCallback callback;
}
