/*
 * Asks the library handler to join a chat room, passing the room id and messageCount unchanged. It
 * registers a JoinChatRoomCallback to learn the outcome.
 */
package io.rong.imlib;

import android.os.RemoteException;

class JoinChatRoomTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.OperationCallback callback;
    final String roomId;
    final int messageCount;

    JoinChatRoomTask(RongIMClient client, RongIMClient.OperationCallback callback, String roomId, int messageCount) {
        this.client = client;
        this.callback = callback;
        this.roomId = roomId;
        this.messageCount = messageCount;
    }

    @Override
    public void run() {
        // When no handler is available, no call is attempted and the failure is reported as
        // IPC_DISCONNECT.
        if (client.mLibHandler != null) {
            try {
                client.mLibHandler.joinChatRoom(roomId, messageCount, new JoinChatRoomCallback(this));
            } catch (RemoteException e) {
                // A failed binder call is reported to the caller as IPC_DISCONNECT too.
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
