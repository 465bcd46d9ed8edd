/*
 * Reads the stored text draft of a conversation through client.mLibHandler and hands the returned
 * String to the optional callback. Any failure to reach the handler becomes IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.ResultCallback;
import io.rong.imlib.model.Conversation;

class GetTextMessageDraftTask implements Runnable {
	
	final RongIMClient client;
	
	final RongIMClient.ResultCallback<String> callback;
	
	final Conversation conversation;

	GetTextMessageDraftTask(RongIMClient client,
			ResultCallback<String> callback, Conversation conversation) {
		super();
		this.client = client;
		this.callback = callback;
		this.conversation = conversation;
	}

	@Override
	public void run() {
		if (client.mLibHandler != null) {
			try {
				// The String is passed on exactly as returned, including null, because this class
				// makes no check on it.
				String result = client.mLibHandler.getTextMessageDraft(conversation);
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
