/*
 * Runs an add-member request against client.mLibHandler and hands it an
 * AddDiscussionMemberCallback, which later reads this task's callback field to deliver the
 * asynchronous outcome. A failure to reach the handler is reported at once as IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.OperationCallback;

import java.util.List;

class AddDiscussionMemberTask implements Runnable {

    final RongIMClient client;

    final OperationCallback callback;

    final String discussionId;

    final List userIds;

    AddDiscussionMemberTask(RongIMClient client, OperationCallback callback, String discussionId,
                            List userIds) {
        super();
        this.client = client;
        this.callback = callback;
        this.discussionId = discussionId;
        this.userIds = userIds;
    }

    @Override
    public void run() {
        // With no handler bound, the request is never sent, but the caller still hears about it
        // through IPC_DISCONNECT.
        if (client.mLibHandler != null) {
            try {
                // The result does not come back from this call; it arrives later through the
                // callback object.
                client.mLibHandler.addMemberToDiscussion(discussionId, userIds,
                        new AddDiscussionMemberCallback(this));
            } catch (RemoteException e) {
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
