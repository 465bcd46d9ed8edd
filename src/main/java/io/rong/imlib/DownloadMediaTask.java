/*
 * Runnable that asks the library handler to download a conversation's media file. A missing
 * handler or a RemoteException is reported as IPC_DISCONNECT. Otherwise the path, progress and
 * errors arrive later through DownloadMediaIpcCallback, which reads this task's callback field.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;

class DownloadMediaTask implements Runnable {
	DownloadMediaTask(RongIMClient client,
			RongIMClient.DownloadMediaCallback callback,
			Conversation conversation, RongIMClient.MediaType mediaType,
			String fileName)
	{
		this.client = client;
		this.callback = callback;
		this.conversation = conversation;
		this.mediaType = mediaType;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		// Fails at once with IPC_DISCONNECT when no handler is bound.
		if (this.client.mLibHandler == null) {
			if (this.callback != null)
				this.callback
						.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
		} else {
			try {
				// Guards on client.mLibHandler but calls through RongIMClient.sInstance, as the upload
				// task does.
				RongIMClient.sInstance.mLibHandler.downloadMedia(
						this.conversation, this.mediaType.getValue(),
						this.fileName, new DownloadMediaIpcCallback(this));
			} catch (RemoteException e) {
				e.printStackTrace();
				// The callback may be null, so every report is guarded.
				if (this.callback != null)
					this.callback
							.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
			}
		}
	}

	final RongIMClient client;
	final RongIMClient.DownloadMediaCallback callback;
	final Conversation conversation;
	final RongIMClient.MediaType mediaType;
	final String fileName;
}
