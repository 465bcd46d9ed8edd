/*
 * Runnable that fetches one conversation by type and target id from the library handler and passes
 * it to the ResultCallback synchronously inside run. A null handler or a RemoteException is
 * reported as IPC_DISCONNECT, and a null callback makes the lookup silent.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;

class GetConversationTask implements Runnable {

	GetConversationTask(RongIMClient client, RongIMClient.ResultCallback callback, Conversation.ConversationType conversationType, String targetId)
	{
		this.client = client;
		this.callback = callback;
		this.conversationType = conversationType;
		this.targetId = targetId;
	}

	final RongIMClient client;
	final RongIMClient.ResultCallback callback;
	final Conversation.ConversationType conversationType;
	final String targetId;

	@Override
	public void run() {
		if (this.client.mLibHandler == null) {
			if (this.callback != null)
				this.callback
						.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
		} else {
			try {
				// The type enum is sent as its integer value, and the returned conversation is
				// passed on without a null check.
				Conversation c = this.client.mLibHandler
						.getConversation(this.conversationType.getValue(),
								this.targetId);
				if (this.callback != null)
					this.callback.onCallback(c);
			} catch (RemoteException e) {
				e.printStackTrace();
				if (this.callback != null)
					this.callback
							.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
			}
		}
	}
}
