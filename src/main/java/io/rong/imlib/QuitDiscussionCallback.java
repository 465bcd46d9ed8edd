/*
 * Relays the remote result of leaving a discussion to the QuitDiscussionTask's OperationCallback,
 * forwarding completion and the raw failure code only when a callback exists.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

class QuitDiscussionCallback extends IOperationCallback.Stub {
	QuitDiscussionCallback(QuitDiscussionTask task)
	{
		this.task = task;
	}

	final QuitDiscussionTask task;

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
