/*
 * Sets the received status of one message through client.mLibHandler and forwards the Boolean
 * outcome to the optional callback. A missing handler or a RemoteException becomes IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.ResultCallback;
import io.rong.imlib.model.Message.ReceivedStatus;

class SetMessageReceivedStatusTask implements Runnable {

	final RongIMClient client;

	final RongIMClient.ResultCallback<Boolean> callback;

	final int messageId;

	final ReceivedStatus receivedStatus;

	SetMessageReceivedStatusTask(RongIMClient client, ResultCallback<Boolean> callback,
								 int messageId, ReceivedStatus receivedStatus) {
		super();
		this.client = client;
		this.callback = callback;
		this.messageId = messageId;
		this.receivedStatus = receivedStatus;
	}

	@Override
	public void run() {
		if (client.mLibHandler != null) {
			try {
				// The message is identified only by its integer id, and the status crosses the IPC
				// boundary as its getFlag() value rather than as the enum itself.
				boolean result =
						client.mLibHandler.setMessageReceivedStatus(messageId,
								receivedStatus.getFlag());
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
