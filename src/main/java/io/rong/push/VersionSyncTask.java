package io.rong.push;

import android.os.RemoteException;

import io.rong.common.RongVersionDatabase;
import io.rong.imlib.model.AppVersion;

/**
 * Fetches the remote version, saves it, unbinds, and releases the waiting thread.
 */
class VersionSyncTask implements Runnable {

    final VersionServiceConnection connection;

    VersionSyncTask(VersionServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        try {
            AppVersion version = connection.versionHandler.getVersion();
            RongVersionDatabase.getVersionDao().insertOrReplace(version);
            // Unbinding happens only after a successful store.
            connection.context.unbindService(connection);
            // The latch is counted down on both paths so the waiter is never left blocked after a
            // RemoteException.
            connection.latch.countDown();
        } catch (RemoteException e) {
            e.printStackTrace();
            connection.latch.countDown();
        }
    }
}
