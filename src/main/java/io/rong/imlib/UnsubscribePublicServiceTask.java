/*
 * Unsubscribes from a public service by calling the handler's subscribePublicService with the id,
 * the service type's int code and false. The outcome is reported through an
 * UnsubscribePublicServiceCallback.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;

class UnsubscribePublicServiceTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.OperationCallback callback;
    final String publicServiceId;
    final Conversation.PublicServiceType type;

    UnsubscribePublicServiceTask(RongIMClient client, RongIMClient.OperationCallback callback, String publicServiceId, Conversation.PublicServiceType type) {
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
                // false selects unsubscribing on the same handler method that
                // SubscribePublicServiceTask calls with true; type must not be null.
                client.mLibHandler.subscribePublicService(publicServiceId, type.getValue(), false, new UnsubscribePublicServiceCallback(this));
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
