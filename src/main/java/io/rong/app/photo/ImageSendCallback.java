package io.rong.app.photo;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Releases the waiting ImageSendRunnable once the upload and send succeed or fail.
 */
class ImageSendCallback extends RongIMClient.SendImageMessageCallback {
    final ImageSendRunnable uploadTask;
    ImageSendCallback(ImageSendRunnable uploadTask) {
        this.uploadTask = uploadTask;
    }
    @Override
    public void onAttached(Message message) {
        // Attached only means stored; the sender waits for success or error.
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
