/*
 * Runnable that builds a message from the target id, conversation type and content, sets its
 * sender, and inserts it through the library handler. The stored message is returned to the
 * ResultCallback inside run. A missing handler or a RemoteException is reported as IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

class InsertMessageTask implements Runnable {
	final RongIMClient client;
	final String targetId;
	final Conversation.ConversationType conversationType;
	final MessageContent content;
	final String senderUserId;
	final RongIMClient.ResultCallback callback;

	InsertMessageTask(RongIMClient client, String targetId,
			Conversation.ConversationType conversationType,
			MessageContent content, String senderUserId,
			RongIMClient.ResultCallback callback) {
		this.client = client;
		this.targetId = targetId;
		this.conversationType = conversationType;
		this.content = content;
		this.senderUserId = senderUserId;
		this.callback = callback;
	}

	@Override
	public void run() {
		Message message = Message.obtain(this.targetId,
				this.conversationType, this.content);
		// A null or empty sender id falls back to the client's current user id, so the inserted
		// message always carries a sender value from one of the two.
		if (!TextUtils.isEmpty(this.senderUserId))
			message.setSenderUserId(this.senderUserId);
		else {
			message.setSenderUserId(this.client.mCurrentUserId);
		}

		if (this.client.mLibHandler == null) {
			if (this.callback != null) {
				this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
			}
		} else {
			try {
				// The handler returns its own Message, and that one, not the locally built one, is
				// what the callback receives.
				Message msg = this.client.mLibHandler
						.insertMessage(message);
				if (this.callback != null)
					this.callback.onCallback(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
				if (this.callback != null)
					this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
			}
		}
	}
}
