/*
 * Relays the remote result of changing a discussion's invite status to the
 * SetDiscussionInviteStatusTask's Callback. It passes completion and the raw integer failure code
 * when a callback is set.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

class SetDiscussionInviteStatusIpcCallback extends IOperationCallback.Stub {
	SetDiscussionInviteStatusIpcCallback(
			SetDiscussionInviteStatusTask setDiscussionInviteStatusTask) {
		this.task = setDiscussionInviteStatusTask;
	}

	final SetDiscussionInviteStatusTask task;

	@Override
	public void onComplete() {
		if (this.task.callback != null)
			this.task.callback.onCallback();
	}

	@Override
	public void onFailure(int errorCode) {
		if (this.task.callback != null)
			this.task.callback.onFail(errorCode);
	}
}
