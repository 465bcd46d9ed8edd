/*
 * Runnable posted by PublicServiceProfilePoster on success that hands the service info to the
 * poster's remote callback. A RemoteException is printed, not rethrown.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.model.RemoteModelWrap;
import io.rong.imlib.model.PublicServiceInfo;

class PublicServiceInfoSuccessTask implements Runnable {
    final PublicServiceProfilePoster owner;
    final PublicServiceInfo info;

    PublicServiceInfoSuccessTask(PublicServiceProfilePoster owner, PublicServiceInfo info) {
        this.owner = owner;
        this.info = info;
    }

    public void run() {
        // The info is wrapped in a RemoteModelWrap because that is what onComplete receives.
        RemoteModelWrap result = new RemoteModelWrap(this.info);
        try {
            owner.callback.onComplete(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
