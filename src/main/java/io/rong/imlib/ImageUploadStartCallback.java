/*
 * Starts an image send once the message exists. It stores the message in the shared Result, marks
 * it SENDING locally and through the client, announces it through onAttachedCallback, and then
 * starts the media upload with the given upload callback. An error at this stage only reaches the
 * caller's onFail.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class ImageUploadStartCallback extends RongIMClient.ResultCallback {
	ImageUploadStartCallback(RongIMClient client,
			RongIMClient.ResultCallback.Result result,
			RongIMClient.SendImageMessageCallback callback,
			RongIMClient.UploadMediaCallback uploadCallback) {
		this.client = client;
		this.result = result;
		this.callback = callback;
		this.uploadCallback = uploadCallback;
	}

	public void startUpload(Message msg) {
		// A null message throws before the Result is written or any upload begins.
		if (msg == null)
			throw new IllegalArgumentException("Message Content 为空！");
		// Stored before the upload starts, so result.t already holds the message when any holder
		// of this Result reads it back.
		this.result.t = msg;

		msg.setSentStatus(Message.SentStatus.SENDING);

		this.client.setMessageSentStatus(msg.getMessageId(), Message.SentStatus.SENDING, null);

		if (this.callback != null)
			this.callback.onAttachedCallback(msg);
		this.client.uploadMedia(msg, this.uploadCallback);
	}

	@Override
	public void onError(RongIMClient.ErrorCode e) {
		if (this.callback != null)
			this.callback.onFail(e);
	}

	@Override
	public void onSuccess(Object msg) {
		startUpload((Message) msg);
	}

	final RongIMClient client;
	final RongIMClient.ResultCallback.Result result;
	final RongIMClient.SendImageMessageCallback callback;
	final RongIMClient.UploadMediaCallback uploadCallback;
}
