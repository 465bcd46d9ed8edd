/*
 * Handles the outcome of uploading a message's media. On success the uploaded message is sent with
 * the stored push content, push data and send callback, and an ImageUploadResultCallback is
 * attached to record the send result. On failure the message is marked FAILED locally and through
 * the client, and the caller is told. Progress is passed straight through.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class ImageUploadCallback extends RongIMClient.UploadMediaCallback {
	final RongIMClient client;
	final RongIMClient.SendImageMessageCallback callback;
	final String pushContent;
	final String pushData;
	final RongIMClient.SendMessageCallback sendCallback;
	final RongIMClient.ResultCallback.Result result;

	ImageUploadCallback(RongIMClient client,
                        RongIMClient.SendImageMessageCallback callback, String pushContent,
                        String pushData, RongIMClient.SendMessageCallback sendCallback,
                        RongIMClient.ResultCallback.Result result) {
		this.client = client;
		this.callback = callback;
		this.pushContent = pushContent;
		this.pushData = pushData;
		this.sendCallback = sendCallback;
		this.result = result;
	}

	public void sendUploadedMessage(Message msg) {
		// The new ImageUploadResultCallback reads this object's client and result fields, so both
		// must be set for the whole send.
		this.client.sendMessage(msg, this.pushContent, this.pushData, this.sendCallback,
				new ImageUploadResultCallback(this));
	}

	@Override
	public void onError(Message msg, RongIMClient.ErrorCode e) {
		msg.setSentStatus(Message.SentStatus.FAILED);

		this.client.setMessageSentStatus(msg.getMessageId(), Message.SentStatus.FAILED, null);

		if (this.callback != null)
			this.callback.onFail(msg, e);
	}

	@Override
	public void onProgress(Message message, int progress) {
		if (this.callback != null)
			this.callback.onProgressCallback(message, progress);
	}

	@Override
	public void onSuccess(Object msg) {
		sendUploadedMessage((Message) msg);
	}
}
