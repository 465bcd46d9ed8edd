/*
 * Holds one failure code reported to AddDiscussionMemberPoster and, when the queued task runs,
 * passes it to the poster's IOperationCallback.onFailure, only printing any RemoteException.
 */
package io.rong.imlib;

import android.os.RemoteException;

class AddDiscussionMemberFailureTask implements Runnable {
    private final AddDiscussionMemberPoster poster;
    private final int code;

    AddDiscussionMemberFailureTask(AddDiscussionMemberPoster poster, int code) {
        this.poster = poster;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            poster.callback.onFailure(code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
