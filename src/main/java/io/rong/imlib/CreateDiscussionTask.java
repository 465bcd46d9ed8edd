/*
 * Starts discussion creation through client.mLibHandler with the given name and user ids. The id
 * arrives later via CreateDiscussionResultCallback, which reads this task's callback field. A
 * failure to reach the handler is reported at once as IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClient.CreateDiscussionCallback;
import io.rong.imlib.RongIMClient.ErrorCode;

import java.util.List;

class CreateDiscussionTask implements Runnable {

    final RongIMClient client;

    final CreateDiscussionCallback callback;

    final List userIds;

    final String name;

    CreateDiscussionTask(RongIMClient client, CreateDiscussionCallback callback, String name,
                         List userIds) {
        super();
        this.client = client;
        this.callback = callback;
        this.name = name;
        this.userIds = userIds;
    }

    @Override
    public void run() {
        if (client.mLibHandler != null) {
            try {
                client.mLibHandler.createDiscussion(name, userIds,
                        new CreateDiscussionResultCallback(this));
            } catch (RemoteException e) {
                // The RemoteException itself is discarded; only IPC_DISCONNECT reaches the
                // callback.
                if (callback != null) {
                    callback.onFail(ErrorCode.IPC_DISCONNECT);
                }
            }
        } else {
            if (callback != null) {
                callback.onFail(ErrorCode.IPC_DISCONNECT);
            }
        }
    }
}
