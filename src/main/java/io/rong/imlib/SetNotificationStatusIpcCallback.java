/*
 * Delivers the result of setting a conversation's notification status to the
 * SetNotificationStatusTask's ResultCallback. The returned long is narrowed to int and converted
 * to a ConversationNotificationStatus, and failure codes are mapped to ErrorCode.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.ILongCallback;
import io.rong.imlib.model.Conversation;

class SetNotificationStatusIpcCallback extends ILongCallback.Stub {
    final SetNotificationStatusTask task;

    SetNotificationStatusIpcCallback(SetNotificationStatusTask task)
    {
        this.task = task;
    }

    @Override
    public void onComplete(long status) {
        if (this.task.callback != null) {
            Conversation.ConversationNotificationStatus s = Conversation.ConversationNotificationStatus.setValue((int)status);
            this.task.callback.onCallback(s);
        }
    }

    @Override
    public void onFailure(final int errorCode) {
        // Failures are skipped silently when no callback is set.
        if (this.task.callback != null)
            this.task.callback.onFail(RongIMClient.ErrorCode.setValue(errorCode));
    }
}
