/*
 * Runnable that passes a raw list of groups to the library handler for syncing. Completion or
 * failure arrives through SyncGroupIpcCallback. A missing handler or a RemoteException is reported
 * at once as IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import java.util.List;

class SyncGroupTask implements Runnable {
	final RongIMClient client;
	final RongIMClient.OperationCallback callback;
	final List groups;

	SyncGroupTask(RongIMClient client, RongIMClient.OperationCallback callback, List groups)
	{
		this.client = client;
		this.callback = callback;
		this.groups = groups;
	}

	@Override
	public void run() {
		if (this.client.mLibHandler == null) {
			if (this.callback != null)
				this.callback
						.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
		} else {
			try {
				this.client.mLibHandler.syncGroup(this.groups, new SyncGroupIpcCallback(this));
			} catch (RemoteException e) {
				e.printStackTrace();
				if (this.callback != null)
					this.callback
							.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
			}
		}
	}
}
