/*
 * Runnable that asks the library handler to set a conversation's notification status, sending the
 * conversation type and the status as integer values. The handler answers through
 * SetNotificationStatusIpcCallback, which reads this task's callback. run itself reports
 * IPC_DISCONNECT only when no handler is bound or the call throws RemoteException.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;

class SetNotificationStatusTask implements Runnable {
	SetNotificationStatusTask(RongIMClient client,
			RongIMClient.ResultCallback callback,
			Conversation.ConversationType conversationType, String targetId,
			Conversation.ConversationNotificationStatus status) {
		this.client = client;
		this.callback = callback;
		this.conversationType = conversationType;
		this.targetId = targetId;
		this.status = status;
	}

	@Override
	public void run() {
		if (this.client.mLibHandler == null) {
			if (this.callback != null)
				this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
		} else {
			try {
				// conversationType and status are dereferenced here, so both must be non-null.
				this.client.mLibHandler
						.setConversationNotificationStatus(
								this.conversationType.getValue(),
								this.targetId, this.status.getValue(),
								new SetNotificationStatusIpcCallback(this));
			} catch (RemoteException e) {
				e.printStackTrace();
				if (this.callback != null)
					this.callback
							.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
			}
		}
	}

	final RongIMClient client;
	final RongIMClient.ResultCallback callback;
	final Conversation.ConversationType conversationType;
	final String targetId;
	final Conversation.ConversationNotificationStatus status;
}
