/*
 * Requests the whole blacklist from the library handler. The result arrives later on a
 * GetBlacklistRemoteCallback, which splits it into user ids for this task's callback.
 */
package io.rong.imlib;

import android.os.RemoteException;

class GetBlacklistTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.GetBlacklistCallback callback;

    GetBlacklistTask(RongIMClient client, RongIMClient.GetBlacklistCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (client.mLibHandler != null) {
            try {
                client.mLibHandler.getBlacklist(new GetBlacklistRemoteCallback(this));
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
