/*
 * Receives a conversation's notification status from the remote side for a
 * GetNotificationStatusTask. It converts the long into a ConversationNotificationStatus and
 * forwards it to that task's ResultCallback.
 */
package io.rong.imlib;

import io.rong.common.RLog;
import io.rong.imlib.ipc.remote.ILongCallback;
import io.rong.imlib.model.Conversation;

class NotificationStatusIpcCallback extends ILongCallback.Stub {
	NotificationStatusIpcCallback(GetNotificationStatusTask getNotificationStatusTask) {
		this.task = getNotificationStatusTask;
	}

	final GetNotificationStatusTask task;

	@Override
	public void onComplete(long status) {
		if (this.task.callback != null) {
			// The long is narrowed to int before setValue, so only its low 32 bits are used.
			Conversation.ConversationNotificationStatus s = 
                     Conversation.ConversationNotificationStatus.setValue((int)status);
			this.task.callback.onCallback(s);
		}
	}

	@Override
	public void onFailure(int errorCode) {
		// Failures are logged before the code is mapped to an ErrorCode and reported.
		RLog.i(this, "getConversationNotificationStatus-------", "----------ipc  onFailure--------errorCode:"+errorCode);
		if (this.task.callback != null)
			this.task.callback.onFail(RongIMClient.ErrorCode.setValue(errorCode));
	}
}
