/*
 * Subscribes to a public service by calling the handler's subscribePublicService with the id, the
 * service type's int code and true. The outcome is reported through a
 * SubscribePublicServiceCallback.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;

class SubscribePublicServiceTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.OperationCallback callback;
    final String publicServiceId;
    final Conversation.PublicServiceType type;

    SubscribePublicServiceTask(RongIMClient client, RongIMClient.OperationCallback callback, String publicServiceId, Conversation.PublicServiceType type) {
        this.client = client;
        this.callback = callback;
        this.publicServiceId = publicServiceId;
        this.type = type;
    }

    @Override
    public void run() {
        // A missing handler and a RemoteException both give IPC_DISCONNECT through onFail, while a
        // failure reported by the remote side arrives through onError instead.
        if (client.mLibHandler != null) {
            try {
                // The boolean argument selects subscribing; UnsubscribePublicServiceTask makes the
                // same call with false. type must not be null.
                client.mLibHandler.subscribePublicService(publicServiceId, type.getValue(), true, new SubscribePublicServiceCallback(this));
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
