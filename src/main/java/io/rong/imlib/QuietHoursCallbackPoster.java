/*
 * Relays the native quiet-hours lookup through stub.mCallbackHandler: an error code becomes
 * QuietHoursErrorTask, and a start time with its span in minutes becomes QuietHoursSuccessTask,
 * both reaching IGetNotificationQuietHoursCallback.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IGetNotificationQuietHoursCallback;

class QuietHoursCallbackPoster implements NativeClient.GetNotificationQuietHoursCallback {
    private final LibHandlerStub stub;
    final IGetNotificationQuietHoursCallback callback;

    QuietHoursCallbackPoster(LibHandlerStub stub, IGetNotificationQuietHoursCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onError(int code) {
        stub.mCallbackHandler.post(new QuietHoursErrorTask(this, code));
    }

    @Override
    public void onSuccess(String startTime, int spanMinutes) {
        stub.mCallbackHandler.post(new QuietHoursSuccessTask(this, startTime, spanMinutes));
    }
}
