/*
 * Tracks a bind to a service that exposes IVersionHandler. On connect it stores the proxy, marks
 * itself connected and posts a VersionSyncTask to the PushContext's work handler; that task
 * fetches the version, stores it, unbinds and counts down the shared latch. On disconnect it
 * clears both the proxy and the connected flag.
 */
package io.rong.push;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import io.rong.common.RLog;
import io.rong.imlib.IVersionHandler;

import java.util.concurrent.CountDownLatch;

class VersionServiceConnection implements ServiceConnection {
    final PushContext context;
    String serviceAction;
    /**
     * VersionSyncTask counts this down whether it stores a version, finds the handler already
     * cleared, or hits a RemoteException.
     */
    CountDownLatch latch;
    IVersionHandler versionHandler;
    boolean connected;
    public VersionServiceConnection(PushContext context,String serviceAction, CountDownLatch latch) {
        this.context = context;
        this.serviceAction=serviceAction;
        this.latch = latch;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        RLog.i(this, "onServiceConnected", name.toString());
        versionHandler = IVersionHandler.Stub.asInterface(binder);
        connected = true;
        context.mWorkHandler.post(new VersionSyncTask(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        RLog.i(this, "onServiceDisconnected", name.toString());
        // Cleared on disconnect; a sync task still queued then only releases the latch.
        versionHandler = null;
        connected = false;
    }
}
