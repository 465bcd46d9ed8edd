/*
 * Sets the sent status of one message through client.mLibHandler and passes the returned Boolean
 * to the optional callback. A failure to reach the handler is reported as IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.ResultCallback;
import io.rong.imlib.model.Message.SentStatus;

class SetMessageSentStatusTask implements Runnable {

	final RongIMClient client;

	final RongIMClient.ResultCallback<Boolean> callback;

	final int messageId;

	final SentStatus sentStatus;

	SetMessageSentStatusTask(RongIMClient client, ResultCallback<Boolean> callback,
							 int messageId, SentStatus sentStatus) {
		super();
		this.client = client;
		this.callback = callback;
		this.messageId = messageId;
		this.sentStatus = sentStatus;
	}

	@Override
	public void run() {
		if (client.mLibHandler != null) {
			try {
				// The status is sent as sentStatus.getValue(), whereas
				// SetMessageReceivedStatusTask sends its status through getFlag().
				boolean result = client.mLibHandler.setMessageSentStatus(messageId,
						sentStatus.getValue());
				if (callback != null) {
					callback.onCallback(result);
				}
			} catch (RemoteException e) {
				// The exception is printed, and then the callback, if present, gets
				// IPC_DISCONNECT.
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
