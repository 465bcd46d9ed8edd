/*
 * Asks the library handler for one public service's profile, sending the id and the int value of
 * its PublicServiceType. The answer comes back through a GetPublicServiceProfileCallback tied to
 * this task.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;

class GetPublicServiceProfileTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;
    final String publicServiceId;
    final Conversation.PublicServiceType type;

    GetPublicServiceProfileTask(RongIMClient client, RongIMClient.ResultCallback callback, String publicServiceId, Conversation.PublicServiceType type) {
        this.client = client;
        this.callback = callback;
        this.publicServiceId = publicServiceId;
        this.type = type;
    }

    @Override
    public void run() {
        if (client.mLibHandler != null) {
            try {
                // type must not be null, because its int code is read before the handler is
                // called.
                client.mLibHandler.getPublicServiceProfile(publicServiceId, type.getValue(), new GetPublicServiceProfileCallback(this));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // Without a handler the caller is told IPC_DISCONNECT straight away.
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        }
    }
}
