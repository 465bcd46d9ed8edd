package io.rong.imlib;

import android.os.RemoteException;

/**
 * Posted by SetDiscussionInviteStatusPoster on success; reports completion through the adapter's
 * callback.
 */
class SetDiscussionInviteStatusCompleteTask implements Runnable {
    final SetDiscussionInviteStatusPoster adapter;

    SetDiscussionInviteStatusCompleteTask(SetDiscussionInviteStatusPoster adapter) {
        this.adapter = adapter;
    }

    /**
     * A RemoteException is printed and swallowed.
     */
    public void run() {
        try {
            // The poster's callback must be non-null; only RemoteException is caught, so a
            // NullPointerException would escape run.
            this.adapter.callback.onComplete();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
