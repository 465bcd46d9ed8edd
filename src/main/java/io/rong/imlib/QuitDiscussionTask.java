/*
 * Runnable that asks the library handler to leave a discussion. The outcome arrives later through
 * QuitDiscussionCallback, which reads this task's callback. A missing handler, or a
 * RemoteException while calling, fails at once with IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

class QuitDiscussionTask implements Runnable {
	final RongIMClient client;
	final RongIMClient.OperationCallback callback;
	final String discussionId;

	QuitDiscussionTask(RongIMClient client,
			RongIMClient.OperationCallback callback, String discussionId) {
		this.client = client;
		this.callback = callback;
		this.discussionId = discussionId;
	}

	@Override
	public void run() {
		if (this.client.mLibHandler == null) {
			if (this.callback != null)
				this.callback
						.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
		} else {
			try {
				this.client.mLibHandler.quitDiscussion(this.discussionId,
						new QuitDiscussionCallback(this));
			} catch (RemoteException e) {
				e.printStackTrace();
				if (this.callback != null)
					this.callback
							.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
			}
		}
	}
}
