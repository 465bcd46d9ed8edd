/*
 * Runnable that asks the library handler to set a discussion's invite status, sent as the enum's
 * integer value. The result comes back through SetDiscussionInviteStatusIpcCallback. The only
 * reports made here are for a missing handler and for a RemoteException during the call, each as
 * IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

class SetDiscussionInviteStatusTask implements Runnable {
	final RongIMClient client;
	final RongIMClient.Callback callback;
	final String discussionId;
	final RongIMClient.DiscussionInviteStatus status;

	SetDiscussionInviteStatusTask(RongIMClient client,
			RongIMClient.Callback callback, String discussionId,
			RongIMClient.DiscussionInviteStatus status) {
		this.client = client;
		this.callback = callback;
		this.discussionId = discussionId;
		this.status = status;
	}

	@Override
	public void run() {
		if (this.client.mLibHandler == null) {
			if (this.callback != null)
				this.callback
						.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
		} else {
			try {
				// status must be non-null, since getValue is called on it.
				this.client.mLibHandler.setDiscussionInviteStatus(
						this.discussionId, this.status.getValue(),
						new SetDiscussionInviteStatusIpcCallback(this));
			} catch (RemoteException e) {
				e.printStackTrace();
				if (this.callback != null)
					this.callback
							.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
			}
		}
	}
}
