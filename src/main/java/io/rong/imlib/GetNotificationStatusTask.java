/*
 * Runnable that requests a conversation's notification status from the library handler. The answer
 * comes back later through NotificationStatusIpcCallback, which reads this task's callback. The
 * only reports made here are for a missing handler and for a RemoteException during the call, both
 * as IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;

class GetNotificationStatusTask implements Runnable {
	GetNotificationStatusTask(RongIMClient client,
			RongIMClient.ResultCallback callback,
			Conversation.ConversationType conversationType, String targetId) {
		this.client = client;
		this.callback = callback;
		this.conversationType = conversationType;
		this.targetId = targetId;
	}

	@Override
	public void run() {
		if (this.client.mLibHandler == null) {
			if (this.callback != null)
				this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
		} else {
			try {
				// On success run delivers nothing itself, because the result depends on the
				// handler invoking the IPC callback.
				this.client.mLibHandler
						.getConversationNotificationStatus(
								this.conversationType.getValue(),
								this.targetId, new NotificationStatusIpcCallback(
										this));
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
}
