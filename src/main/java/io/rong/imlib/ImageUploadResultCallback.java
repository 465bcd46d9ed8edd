/*
 * Records the outcome of sending an uploaded image. Success marks the returned message SENT, and
 * an error marks the owning ImageUploadCallback's result message FAILED, both locally and through
 * the client.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class ImageUploadResultCallback extends RongIMClient.ResultCallback {
	ImageUploadResultCallback(ImageUploadCallback task)
	{
		this.task = task;
	}

	final ImageUploadCallback task;

	public void markSentStatus(Message msg) {
		msg.setSentStatus(Message.SentStatus.SENT);
		this.task.client.setMessageSentStatus(msg.getMessageId(), Message.SentStatus.SENT, null);
	}

	@Override
	public void onError(RongIMClient.ErrorCode e) {
		((Message) this.task.result.t)
				.setSentStatus(Message.SentStatus.FAILED);

		this.task.client.setMessageSentStatus(
				((Message) this.task.result.t).getMessageId(),
				Message.SentStatus.FAILED, null);
	}

	@Override
	public void onSuccess(Object msg) {
		markSentStatus((Message) msg);
	}
}
