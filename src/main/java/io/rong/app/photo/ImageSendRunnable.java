package io.rong.app.photo;

import io.rong.imkit.RLog;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import java.util.concurrent.CountDownLatch;

/**
 * Sends one image message and blocks the calling thread until the send callback reports success
 * or error, so a single-threaded executor sends images one at a time.
 */
class ImageSendRunnable implements Runnable {
    final PhotoCollectionsProvider provider;
    Message message;
    CountDownLatch latch;

    public ImageSendRunnable(PhotoCollectionsProvider provider, Message message) {
        this.provider = provider;
        this.message = message;
    }

    @Override
    public void run() {
        // A fresh latch per run; the callback counts it down, so it must exist before the send
        // call.
        latch = new CountDownLatch(1);
        RLog.d(this, "UploadRunnable", "sendImageMessage");
        RongIM.getInstance().getRongIMClient().sendImageMessage(message, null, null, new ImageSendCallback(this));
        try {
            // If no callback ever fires this waits forever; an interrupt ends the wait and the run
            // returns.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
