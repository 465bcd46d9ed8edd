/*
 * Handles the native reply for setting a conversation's notification status. On success the
 * callback gets the integer from getValue() of the chosen
 * Conversation.ConversationNotificationStatus. On failure the error code is logged at debug level
 * and then passed on.
 */
package io.rong.imlib;

import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;

// Maps the DND status to the notification status value
// and logs non-zero opStatus before forwarding the error
class ConversationNotificationLogListener implements NativeObject.BizAckListener {
    ConversationNotificationLogListener(NativeClient client, NativeClient.IResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void operationComplete(int errorCode, int status) {
        // The log line sits below this check, so a failure with no callback is not logged either.
        if (this.callback == null) {
            return;
        }
        if (errorCode == 0) {
            // Status 100 selects DO_NOT_DISTURB; any other status, for example 0 or 101, selects
            // NOTIFY.
            this.callback.onSuccess(status == 100 ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.getValue()
                    : Conversation.ConversationNotificationStatus.NOTIFY.getValue());
        } else {
            // Logged before onError, so the code is recorded even if the callback throws.
            RLog.d(this, "setConversationNotificationStatus", "operationComplete: opStatus = " + errorCode);
            this.callback.onError(errorCode);
        }
    }

    final NativeClient client;
    final NativeClient.IResultCallback callback;
}
