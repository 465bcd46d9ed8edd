/*
 * Submits a discussion rename through client.mLibHandler with a SetDiscussionNameCallback bound to
 * this task, so the later answer reaches this task's callback. If no handler is bound, or the call
 * throws RemoteException, the callback gets IPC_DISCONNECT at once.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.OperationCallback;

class SetDiscussionNameTask implements Runnable {

	final RongIMClient client;

	final OperationCallback callback;

	final String discussionId;

	final String name;

	SetDiscussionNameTask(RongIMClient client, OperationCallback callback, String discussionId,
						  String name) {
		super();
		this.client = client;
		this.callback = callback;
		this.discussionId = discussionId;
		this.name = name;
	}

	@Override
	public void run() {
		if (client.mLibHandler != null) {
			try {
				client.mLibHandler.setDiscussionName(discussionId, name,
						new SetDiscussionNameCallback(this));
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
