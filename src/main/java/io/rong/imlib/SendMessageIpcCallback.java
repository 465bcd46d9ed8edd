/*
 * Forwards the remote send outcome to the SendMessageTask's callback. On completion the long
 * message id is narrowed to int.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.ILongCallback;

class SendMessageIpcCallback extends ILongCallback.Stub {
	SendMessageIpcCallback(SendMessageTask task)
	{
		this.task = task;
	}

	final SendMessageTask task;

	@Override
	public void onComplete(long messageId) {
		if (this.task.callback != null)
			this.task.callback.onCallback((int)messageId);
	}

	@Override
	public void onFailure(int errorCode) {
		// Failure pairs the id of the task's message with the mapped ErrorCode.
		if (this.task.callback != null)
			this.task.callback.onFail(Integer.valueOf(this.task.message
					.getMessageId()), RongIMClient.ErrorCode
					.setValue(errorCode));
	}
}
