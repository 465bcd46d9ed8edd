/*
 * Clears the messages of one conversation through client.mLibHandler and reports the Boolean it
 * returns to the optional ResultCallback. The conversation is rebuilt from the type and target id
 * given at construction. An unbound handler and a RemoteException both surface as IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;

class ClearMessagesTask implements Runnable {

	final RongIMClient client;

	final ConversationType type;

	final String targetId;

	final RongIMClient.ResultCallback<Boolean> callback;

	ClearMessagesTask(RongIMClient client, ConversationType type, String targetId,
			io.rong.imlib.RongIMClient.ResultCallback<Boolean> callback) {
		super();
		this.client = client;
		this.type = type;
		this.targetId = targetId;
		this.callback = callback;
	}

	@Override
	public void run() {
		// This fresh Conversation has only its type and target id set, and that is what
		// clearMessages receives.
		Conversation conversation = new Conversation();
		conversation.setConversationType(type);
		conversation.setTargetId(targetId);
		if (client.mLibHandler != null) {
			try {
				boolean result = client.mLibHandler.clearMessages(conversation);
				if (callback != null) {
					callback.onCallback(result);
				}
			} catch (RemoteException e) {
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
