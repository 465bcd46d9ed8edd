/*
 * Runnable that uploads a local file, given by its Uri path, for a conversation through the
 * library handler. Progress, completion and failure arrive through UploadMediaIpcCallback, which
 * writes the remote Uri into imageMessage and reports with message. run itself reports
 * IPC_DISCONNECT, paired with message, only when no handler is bound or the call throws
 * RemoteException.
 */
package io.rong.imlib;

import android.net.Uri;
import android.os.RemoteException;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

class UploadMediaTask implements Runnable {
	final RongIMClient client;
	final RongIMClient.UploadMediaCallback callback;
	final Message message;
	final Conversation conversation;
	final Uri uri;
	final ImageMessage imageMessage;

	UploadMediaTask(RongIMClient client,
			RongIMClient.UploadMediaCallback callback, Message message,
			Conversation conversation, Uri uri, ImageMessage imageMessage) {
		this.client = client;
		this.callback = callback;
		this.message = message;
		this.conversation = conversation;
		this.uri = uri;
		this.imageMessage = imageMessage;
	}

	@Override
	public void run() {
		// Every failure report includes message so the caller can tell which message failed.
		if (this.client.mLibHandler == null) {
			if (this.callback != null)
				this.callback.onFail(this.message,
						RongIMClient.ErrorCode.IPC_DISCONNECT);
		} else {
			try {
				// Checks client.mLibHandler but calls through RongIMClient.sInstance. This assumes both
				// refer to the bound handler.
				RongIMClient.sInstance.mLibHandler.uploadMedia(
						this.conversation, this.uri.getPath(),
						new UploadMediaIpcCallback(this));
			} catch (RemoteException e) {
				e.printStackTrace();
				if (this.callback != null)
					this.callback.onFail(this.message,
							RongIMClient.ErrorCode.IPC_DISCONNECT);
			}
		}
	}
}
