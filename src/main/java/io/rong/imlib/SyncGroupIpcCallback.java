/*
 * Relays the remote result of a group sync to the SyncGroupTask's OperationCallback, forwarding
 * completion and the raw failure code only when a callback exists.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IOperationCallback;

class SyncGroupIpcCallback extends IOperationCallback.Stub {
	SyncGroupIpcCallback(SyncGroupTask task)
	{
		this.task = task;
	}

	final SyncGroupTask task;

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
