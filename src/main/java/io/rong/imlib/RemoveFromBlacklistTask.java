/*
 * Asks the library handler to remove one user from the blacklist. It passes a
 * RemoveFromBlacklistRemoteCallback that reports the outcome through this task's callback field.
 */
package io.rong.imlib;

import android.os.RemoteException;

class RemoveFromBlacklistTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.RemoveFromBlacklistCallback callback;
    final String userId;

    RemoveFromBlacklistTask(RongIMClient client, RongIMClient.RemoveFromBlacklistCallback callback, String userId) {
        this.client = client;
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public void run() {
        // With no handler there is nothing to call, so the caller is told IPC_DISCONNECT at once.
        if (client.mLibHandler != null) {
            try {
                client.mLibHandler.removeFromBlacklist(userId, new RemoveFromBlacklistRemoteCallback(this));
            } catch (RemoteException e) {
                // A RemoteException from the cross-process call is reported as IPC_DISCONNECT as
                // well.
                e.printStackTrace();
                if (callback != null) {
                    callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                }
            }
        } else {
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        }
    }
}
