/*
 * Clears the saved text draft of the given conversation through client.mLibHandler. The running
 * thread waits on the IPC call, and the Boolean it returns goes to the optional callback.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.ResultCallback;
import io.rong.imlib.model.Conversation;

class ClearTextMessageDraftTask implements Runnable {
	
	final RongIMClient client;
	
	final RongIMClient.ResultCallback<Boolean> callback;
	
	final Conversation conversation;

	ClearTextMessageDraftTask(RongIMClient client,
			ResultCallback<Boolean> callback, Conversation conversation) {
		super();
		this.client = client;
		this.callback = callback;
		this.conversation = conversation;
	}

	@Override
	public void run() {
		// Without a bound handler nothing is attempted, and the callback, if any, gets
		// IPC_DISCONNECT.
		if (client.mLibHandler != null) {
			try {
				boolean result = client.mLibHandler.clearTextMessageDraft(conversation);
				if (callback != null) {
					callback.onCallback(result);
				}
			} catch (RemoteException e) {
				// After a RemoteException the trace is printed and the same IPC_DISCONNECT code is
				// reported.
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
