/*
 * Runnable posted by ProfileListCallbackAdapter on success that delivers the profile list to the
 * adapter's remote callback. A RemoteException is printed, not rethrown.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.model.RemoteModelWrap;
import io.rong.imlib.model.PublicServiceProfileList;

class ProfileListSuccessTask implements Runnable {
    final ProfileListCallbackAdapter owner;
    final PublicServiceProfileList list;

    ProfileListSuccessTask(ProfileListCallbackAdapter owner, PublicServiceProfileList list) {
        this.owner = owner;
        this.list = list;
    }

    public void run() {
        // The callback's onComplete receives a RemoteModelWrap, so the list is wrapped here first.
        RemoteModelWrap result = new RemoteModelWrap(this.list);
        try {
            owner.callback.onComplete(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
