package io.rong.app.photo;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Releases the waiting ImageSendRunnable; attach, success and error each count down the latch.
 */
class ImageSendCallback extends RongIMClient.SendImageMessageCallback {
    final ImageSendRunnable uploadTask;
    ImageSendCallback(ImageSendRunnable uploadTask) {
        this.uploadTask = uploadTask;
    }
    @Override
    public void onAttached(Message message) {
        // Counting down on attach releases the sender before the upload finishes; later countdowns
        // on a zero latch do nothing.
        uploadTask.latch.countDown();
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode code) {
        uploadTask.latch.countDown();
    }

    @Override
    public void onProgress(Message message, int progress) {

    }

    @Override
    public void onSuccess(Message message) {
        uploadTask.latch.countDown();
    }
}
