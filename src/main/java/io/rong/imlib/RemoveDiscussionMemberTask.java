/*
 * Asks client.mLibHandler to remove one user from a discussion and passes a
 * RemoveDiscussionMemberCallback, which reads this task's callback when the remote side answers. A
 * failure to reach the handler is reported immediately.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.OperationCallback;

class RemoveDiscussionMemberTask implements Runnable {

    final RongIMClient client;

    final OperationCallback callback;

    final String discussionId;

    final String userId;

    RemoveDiscussionMemberTask(RongIMClient client, OperationCallback callback, String discussionId,
                               String userId) {
        super();
        this.client = client;
        this.callback = callback;
        this.discussionId = discussionId;
        this.userId = userId;
    }

    @Override
    public void run() {
        // A missing handler and a RemoteException both end in IPC_DISCONNECT, and a
        // RemoteException also prints its stack trace.
        if (client.mLibHandler != null) {
            try {
                // The result does not come from this call; it arrives through the callback object.
                client.mLibHandler.removeDiscussionMember(discussionId, userId,
                        new RemoveDiscussionMemberCallback(this));
            } catch (RemoteException e) {
                e.printStackTrace();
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
