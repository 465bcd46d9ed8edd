/*
 * Receives download results from the remote side and forwards the finished path, failures and
 * progress to the task's DownloadMediaCallback, skipping each when no callback was given.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IDownloadMediaCallback;

class DownloadMediaIpcCallback extends IDownloadMediaCallback.Stub {
	DownloadMediaIpcCallback(DownloadMediaTask task)
	{
		this.task = task;
	}

	final DownloadMediaTask task;

	@Override
	public void onComplete(String path) {
		if (this.task.callback != null)
			this.task.callback.onCallback(path);
	}

	@Override
	public void onFailure(int errorCode) {
		// The raw integer code is mapped to an ErrorCode before it reaches the caller.
		if (this.task.callback != null)
			this.task.callback.onFail(RongIMClient.ErrorCode
					.setValue(errorCode));
	}

	@Override
	public void onProgress(int progress) {
		if (this.task.callback != null)
			this.task.callback.onProgressCallback(progress);
	}
}
