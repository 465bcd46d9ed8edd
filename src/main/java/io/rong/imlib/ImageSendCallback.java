/*
 * Final stage of sending an image message. When the send finishes, it sets the Message held in the
 * shared Result to SENT or FAILED, records that status through the client, and then notifies the
 * caller's SendImageMessageCallback. result.t must hold a Message, or the casts throw.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class ImageSendCallback extends RongIMClient.SendMessageCallback {
	ImageSendCallback(RongIMClient client, RongIMClient.ResultCallback.Result result,
			RongIMClient.SendImageMessageCallback callback) {
		this.client = client;
		this.result = result;
		this.callback = callback;
	}

	public void markSent(Integer messageId) {
		((Message) this.result.t)
				.setSentStatus(Message.SentStatus.SENT);

		this.client.setMessageSentStatus(messageId, Message.SentStatus.SENT, null);

		if (this.callback != null)
			this.callback.onSuccess((Message) this.result.t);
	}

	@Override
	public void onError(Integer messageId, RongIMClient.ErrorCode e) {
		((Message) this.result.t)
				.setSentStatus(Message.SentStatus.FAILED);

		this.client.setMessageSentStatus(messageId, Message.SentStatus.FAILED, null);

		if (this.callback != null)
			this.callback.onFail((Message) this.result.t, e);
	}

	@Override
	public void onSuccess(Object msgId) {
		// The argument is the message id as an Integer; any other type throws ClassCastException.
		markSent((Integer) msgId);
	}

	final RongIMClient client;
	final RongIMClient.ResultCallback.Result result;
	final RongIMClient.SendImageMessageCallback callback;
}
