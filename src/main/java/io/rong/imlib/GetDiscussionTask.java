/*
 * Requests a discussion by target id through client.mLibHandler. The answer comes back later
 * through GetDiscussionResultCallback, which reads this task's callback.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.ResultCallback;
import io.rong.imlib.model.Discussion;

class GetDiscussionTask implements Runnable {

	final RongIMClient client;

	final ResultCallback<Discussion> callback;

	final String targetId;

	GetDiscussionTask(RongIMClient client, ResultCallback<Discussion> callback, String targetId) {
		super();
		this.client = client;
		this.callback = callback;
		this.targetId = targetId;
	}

	@Override
	public void run() {
		// The try here also encloses the handler check, but only the remote call can throw
		// RemoteException, and both failure paths give IPC_DISCONNECT.
		try {
			if (client.mLibHandler != null) {
				client.mLibHandler.getDiscussion(targetId, new GetDiscussionResultCallback(this));
			} else {
				if (callback != null) {
					callback.onFail(ErrorCode.IPC_DISCONNECT);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFail(ErrorCode.IPC_DISCONNECT);
			}
		}
	}
}
