/*
 * Asks the library handler to leave a group by id. The outcome arrives later through a
 * QuitGroupCallback bound to this task.
 */
package io.rong.imlib;

import android.os.RemoteException;

class QuitGroupTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.OperationCallback callback;
    final String groupId;

    QuitGroupTask(RongIMClient client, RongIMClient.OperationCallback callback, String groupId) {
        this.client = client;
        this.callback = callback;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        // Both a missing handler and a RemoteException from the call end in onFail with
        // IPC_DISCONNECT, so the caller is never left waiting in those cases.
        if (client.mLibHandler != null) {
            try {
                client.mLibHandler.quitGroup(groupId, new QuitGroupCallback(this));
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
