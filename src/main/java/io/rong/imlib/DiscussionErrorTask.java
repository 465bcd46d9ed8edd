/*
 * Runnable posted by DiscussionResultAdapter.onError that reports the error code to the remote
 * callback's onFailure.
 */
package io.rong.imlib;

import android.os.RemoteException;

class DiscussionErrorTask implements Runnable {
    DiscussionErrorTask(DiscussionResultAdapter adapter, int errorCode) {
        this.adapter = adapter;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        try {
            adapter.callback.onFailure(errorCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    final DiscussionResultAdapter adapter;
    final int errorCode;
}
