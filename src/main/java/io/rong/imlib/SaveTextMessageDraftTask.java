/*
 * Stores draft as the text draft of conversation through client.mLibHandler and reports the
 * Boolean it returns to the optional callback. Both arguments go to the handler unchanged. A
 * missing handler or a RemoteException is reported as IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.ResultCallback;
import io.rong.imlib.model.Conversation;

class SaveTextMessageDraftTask implements Runnable {
	
	final RongIMClient client;
	
	final RongIMClient.ResultCallback<Boolean> callback;
	
	final Conversation conversation;
	
	final String draft;

	SaveTextMessageDraftTask(RongIMClient client,
			ResultCallback<Boolean> callback, Conversation conversation,
			String draft) {
		super();
		this.client = client;
		this.callback = callback;
		this.conversation = conversation;
		this.draft = draft;
	}

	@Override
	public void run() {
		if (client.mLibHandler != null) {
			try {
				// The remote call runs on whatever thread executes this task, and the callback is
				// invoked on that same thread.
				boolean result = client.mLibHandler.saveTextMessageDraft(conversation, draft);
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
