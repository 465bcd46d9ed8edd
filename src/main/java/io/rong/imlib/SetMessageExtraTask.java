/*
 * Writes the extra string for the message with the given id through client.mLibHandler and reports
 * the returned Boolean to the optional callback.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.ResultCallback;

class SetMessageExtraTask implements Runnable {
	
	final RongIMClient client;
	
	final RongIMClient.ResultCallback<Boolean> callback;
	
	final int messageId;
	
	final String extra;
	
	SetMessageExtraTask(RongIMClient client, ResultCallback<Boolean> callback,
			int messageId, String extra) {
		super();
		this.client = client;
		this.callback = callback;
		this.messageId = messageId;
		this.extra = extra;
	}

	@Override
	public void run() {
		// The callback sees IPC_DISCONNECT both when no handler is bound and when the remote call
		// throws; a false result is passed on as a normal callback.
		if (client.mLibHandler != null) {
			try {
				boolean result = client.mLibHandler.setMessageExtra(messageId, extra);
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
