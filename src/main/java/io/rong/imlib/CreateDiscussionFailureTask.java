/*
 * Delivers a stored error code to the remote callback held by a CreateDiscussionPoster; a
 * RemoteException from that cross-process call is only printed.
 */
package io.rong.imlib;

import android.os.RemoteException;

class CreateDiscussionFailureTask implements Runnable {
    final CreateDiscussionPoster callbackHolder;
    final int errorCode;

    CreateDiscussionFailureTask(CreateDiscussionPoster callbackHolder, int errorCode) {
        this.callbackHolder = callbackHolder;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        try {
            callbackHolder.callback.onFailure(errorCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
