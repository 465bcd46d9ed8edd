package io.rong.push;

import android.os.RemoteException;

import io.rong.common.RongVersionDatabase;
import io.rong.imlib.IVersionHandler;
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
            IVersionHandler handler = connection.versionHandler;
            if (handler == null) {
                // The service disconnected before this task ran.
                connection.latch.countDown();
                return;
            }
            AppVersion version = handler.getVersion();
            RongVersionDatabase.getVersionDao().insertOrReplace(version);
            // Unbinding happens only after a successful store.
            connection.context.unbindService(connection);
            // The latch is counted down on every path so the waiter is never left blocked after a
            // RemoteException.
            connection.latch.countDown();
        } catch (RemoteException e) {
            e.printStackTrace();
            connection.latch.countDown();
        }
    }
}
