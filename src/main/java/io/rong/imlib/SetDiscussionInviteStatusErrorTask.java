package io.rong.imlib;

import android.os.RemoteException;

/**
 * Posted by SetDiscussionInviteStatusPoster on error; passes the code on to the remote callback
 * unchanged.
 */
class SetDiscussionInviteStatusErrorTask implements Runnable {
    final SetDiscussionInviteStatusPoster adapter;
    final int code;

    /**
     * The code is captured when the task is posted, so the handler delivers the value onError
     * received, even if it runs much later.
     */
    SetDiscussionInviteStatusErrorTask(SetDiscussionInviteStatusPoster adapter, int code) {
        this.adapter = adapter;
        this.code = code;
    }

    /**
     * A RemoteException is printed and swallowed.
     */
    public void run() {
        try {
            this.adapter.callback.onFailure(this.code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
