/*
 * Asks the library handler to leave a chat room by id. The outcome arrives later through a
 * QuitChatRoomCallback bound to this task.
 */
package io.rong.imlib;

import android.os.RemoteException;

class QuitChatRoomTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.OperationCallback callback;
    final String roomId;

    QuitChatRoomTask(RongIMClient client, RongIMClient.OperationCallback callback, String roomId) {
        this.client = client;
        this.callback = callback;
        this.roomId = roomId;
    }

    @Override
    public void run() {
        // Both a missing handler and a RemoteException from the call end in onFail with
        // IPC_DISCONNECT, so the caller is never left waiting in those cases.
        if (client.mLibHandler != null) {
            try {
                client.mLibHandler.quitChatRoom(roomId, new QuitChatRoomCallback(this));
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
