/*
 * Asks the bound library handler to add one user to the blacklist. It passes an
 * AddToBlacklistCallback that later reports the outcome through this task's callback field.
 */
package io.rong.imlib;

import android.os.RemoteException;

class AddToBlacklistTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.AddToBlackCallback callback;
    final String userId;

    AddToBlacklistTask(RongIMClient client, RongIMClient.AddToBlackCallback callback, String userId) {
        this.client = client;
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public void run() {
        // With no handler there is nothing to call, so the caller is told IPC_DISCONNECT at once
        // instead of waiting for a reply that cannot come.
        if (client.mLibHandler != null) {
            try {
                client.mLibHandler.addToBlacklist(userId, new AddToBlacklistCallback(this));
            } catch (RemoteException e) {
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
