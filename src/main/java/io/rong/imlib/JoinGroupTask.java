/*
 * Asks the library handler to join a group by id and name, and registers a JoinGroupCallback that
 * later reports the outcome through this task's callback field.
 */
package io.rong.imlib;

import android.os.RemoteException;

class JoinGroupTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.OperationCallback callback;
    final String groupId;
    final String groupName;

    JoinGroupTask(RongIMClient client, RongIMClient.OperationCallback callback, String groupId, String groupName) {
        this.client = client;
        this.callback = callback;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public void run() {
        // When no handler is available, no call is attempted and the caller receives
        // IPC_DISCONNECT.
        if (client.mLibHandler != null) {
            try {
                client.mLibHandler.joinGroup(groupId, groupName, new JoinGroupCallback(this));
            } catch (RemoteException e) {
                // A RemoteException from the binder call is also reported as IPC_DISCONNECT.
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
