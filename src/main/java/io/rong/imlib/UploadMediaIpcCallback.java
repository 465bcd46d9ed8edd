/*
 * Receives upload results for an UploadMediaTask. On completion the returned string is parsed into
 * a Uri and set as the image message's remote Uri, and then the task's message is passed to the
 * callback. Failures are logged and mapped to ErrorCode, and progress is forwarded together with
 * the message.
 */
package io.rong.imlib;

import android.net.Uri;

import io.rong.common.RLog;
import io.rong.imlib.ipc.remote.IUploadCallback;

class UploadMediaIpcCallback extends IUploadCallback.Stub {
    final UploadMediaTask task;

    UploadMediaIpcCallback(UploadMediaTask task)
    {
        this.task = task;
    }

    @Override
    public void onComplete(String strUri) {
        // The remote Uri is set before the callback runs, so the callback already sees it on
        // imageMessage.
        this.task.imageMessage.setRemoteUri(Uri.parse(strUri));
        if (this.task.callback != null)
            this.task.callback.onCallback(this.task.message);
    }

    @Override
    public void onFailure(int errorCode) {
        RLog.i(this, "upload media client", errorCode+" ");
        if (this.task.callback != null)
            this.task.callback.onFail(this.task.message,
                    RongIMClient.ErrorCode.setValue(errorCode));
    }

    @Override
    public void onProgress(int progress) {
        if (this.task.callback != null)
            this.task.callback.onProgressCallback(this.task.message,
                    progress);
    }
}
