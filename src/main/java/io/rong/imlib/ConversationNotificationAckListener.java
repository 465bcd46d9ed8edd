/*
 * Converts the native reply to a conversation notification request into the integer value of a
 * Conversation.ConversationNotificationStatus, or into an error code.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

// Maps the DND status to the notification status value
class ConversationNotificationAckListener implements NativeObject.BizAckListener {
    ConversationNotificationAckListener(NativeClient client, NativeClient.IResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void operationComplete(int errorCode, int status) {
        // With a null callback the reply is dropped.
        if (this.callback == null) {
            return;
        }
        if (errorCode == 0) {
            // Only status 100 gives DO_NOT_DISTURB; any other status, such as 0, gives NOTIFY. The
            // callback receives the getValue() integer, not the enum itself.
            this.callback.onSuccess(status == 100 ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.getValue()
                    : Conversation.ConversationNotificationStatus.NOTIFY.getValue());
        } else {
            this.callback.onError(errorCode);
        }
    }

    final NativeClient client;
    final NativeClient.IResultCallback callback;
}
