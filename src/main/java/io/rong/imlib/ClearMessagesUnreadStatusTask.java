/*
 * Resets the unread state of one conversation over the IPC handler and passes the returned Boolean
 * to the optional ResultCallback. The call runs on the thread executing run, so the callback fires
 * before run returns.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;

class ClearMessagesUnreadStatusTask implements Runnable {

	final RongIMClient client;

	final ConversationType type;

	final String targetId;

	final RongIMClient.ResultCallback<Boolean> callback;

	ClearMessagesUnreadStatusTask(RongIMClient client, ConversationType type, String targetId,
			io.rong.imlib.RongIMClient.ResultCallback<Boolean> callback) {
		super();
		this.client = client;
		this.type = type;
		this.targetId = targetId;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Only the type and target id are filled in before the object is handed to
		// clearMessagesUnreadStatus.
		Conversation conversation = new Conversation();
		conversation.setConversationType(type);
		conversation.setTargetId(targetId);
		if (client.mLibHandler != null) {
			try {
				boolean result =
						client.mLibHandler.clearMessagesUnreadStatus(conversation);
				if (callback != null) {
					callback.onCallback(result);
				}
			} catch (RemoteException e) {
				// The stack trace is printed, and the callback gets IPC_DISCONNECT, the same code
				// used when no handler is bound.
				e.printStackTrace();
				if (callback != null) {
					callback.onFail(ErrorCode.IPC_DISCONNECT);
				}
			}
		} else {
			if (callback != null) {
				callback.onFail(ErrorCode.IPC_DISCONNECT);
			}
		}
	}
}
