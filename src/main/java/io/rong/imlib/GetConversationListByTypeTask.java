/*
 * Fetches the conversations of the requested types over the IPC handler and passes the list to the
 * optional callback. The types are sent as their integer values, and a failure to reach the
 * handler becomes IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.ResultCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;

import java.util.List;

class GetConversationListByTypeTask implements Runnable {
	
	final RongIMClient client;
	
	final RongIMClient.ResultCallback<List<Conversation>> callback;
	
	final ConversationType[] types;
	
	GetConversationListByTypeTask(RongIMClient client,
			ResultCallback<List<Conversation>> callback, ConversationType[] types) {
		super();
		this.client = client;
		this.callback = callback;
		this.types = types;
	}

	@Override
	public void run() {
		if (client.mLibHandler != null) {
			// An empty type array short-circuits: the callback gets null, and no remote call is
			// made.
			if (types.length == 0) {
				if (callback != null) {
					callback.onCallback(null);
				}
				return;
			}
			try {
				// Each type maps to its getValue() at the same index; for example, two types yield
				// a two-element int array in the caller's order.
				int[] ordinals = new int[types.length];
				for (int i = 0; i < types.length; i++) {
					ordinals[i] = types[i].getValue();
				}
				List<Conversation> conversations = client.mLibHandler
                        .getConversationListByType(ordinals);
				if (callback != null) {
					callback.onCallback(conversations);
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
