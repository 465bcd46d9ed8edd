/*
 * Runnable that delivers a Discussion to the remote callback of a DiscussionResultAdapter.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.model.RemoteModelWrap;
import io.rong.imlib.model.Discussion;

class DiscussionSuccessTask implements Runnable {
    DiscussionSuccessTask(DiscussionResultAdapter adapter, Discussion discussion) {
        this.adapter = adapter;
        this.discussion = discussion;
    }

    @Override
    public void run() {
        // The remote callback takes a RemoteModelWrap rather than the Discussion itself, so the
        // model is wrapped before the call.
        RemoteModelWrap wrap = new RemoteModelWrap(discussion);
        try {
            adapter.callback.onComplete(wrap);
        } catch (RemoteException e) {
            // A RemoteException is printed, not rethrown.
            e.printStackTrace();
        }
    }

    final DiscussionResultAdapter adapter;
    final Discussion discussion;
}
