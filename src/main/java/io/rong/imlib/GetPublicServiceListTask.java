/*
 * Requests the list of public services from the library handler. The answer returns asynchronously
 * to a GetPublicServiceListCallback bound to this task.
 */
package io.rong.imlib;

import android.os.RemoteException;

class GetPublicServiceListTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;

    GetPublicServiceListTask(RongIMClient client, RongIMClient.ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Without a handler, or when the binder call throws, the caller's onFail receives
        // IPC_DISCONNECT.
        if (client.mLibHandler != null) {
            try {
                client.mLibHandler.getPublicServiceList(new GetPublicServiceListCallback(this));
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
