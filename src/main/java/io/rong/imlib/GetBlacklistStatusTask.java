/*
 * Asks the library handler for the blacklist status of one user. The answer comes back
 * asynchronously through a BlacklistStatusCallback that reads this task's callback field.
 */
package io.rong.imlib;

import android.os.RemoteException;

class GetBlacklistStatusTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;
    final String userId;

    GetBlacklistStatusTask(RongIMClient client, RongIMClient.ResultCallback callback, String userId) {
        this.client = client;
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public void run() {
        // A missing handler and a RemoteException are both reported as IPC_DISCONNECT, so the
        // caller is told immediately in either case.
        if (client.mLibHandler != null) {
            try {
                client.mLibHandler.getBlacklistStatus(userId, new BlacklistStatusCallback(this));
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
