/*
 * Runnable that sends a message through the library handler with optional push content and push
 * data. The handler's immediate return goes to resultCallback, and the later delivery outcome goes
 * to callback through SendMessageIpcCallback. A missing handler is reported to callback, while a
 * RemoteException is reported to resultCallback, both as IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.common.RLog;
import io.rong.imlib.model.Message;

class SendMessageTask implements Runnable {
	final RongIMClient client;
	final RongIMClient.SendMessageCallback callback;
	final Message message;
	final String pushContent;
	final String pushData;
	final RongIMClient.ResultCallback resultCallback;

	SendMessageTask(RongIMClient client,
			RongIMClient.SendMessageCallback callback, Message message,
			String pushContent, String pushData,
			RongIMClient.ResultCallback resultCallback) {
		this.client = client;
		this.callback = callback;
		this.message = message;
		this.pushContent = pushContent;
		this.pushData = pushData;
		this.resultCallback = resultCallback;
	}

	@Override
	public void run() {
		if (this.client.mLibHandler == null) {
			if (this.callback != null) {
				this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
			}
		} else {
			try {
				RLog.d(this, "sendMessage", this.client.mLibHandler.toString());
				Message msg = this.client.mLibHandler.sendMessage(
						this.message, this.pushContent, this.pushData,
						new SendMessageIpcCallback(this));
				// Copies the id from the handler's returned message into the task's message, which
				// SendMessageIpcCallback.onFailure reads when it reports.
				this.message.setMessageId(msg.getMessageId());
				if (this.resultCallback != null) {
					this.resultCallback.onCallback(msg);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				if (this.resultCallback != null)
					this.resultCallback
							.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
			}
		}
	}
}
