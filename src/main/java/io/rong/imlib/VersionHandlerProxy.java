/*
 * Binder proxy for IVersionHandler whose getVersion sends transaction 1 with the interface token
 * and parses the reply into an AppVersion or null.
 */
package io.rong.imlib;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import io.rong.imlib.model.AppVersion;

class VersionHandlerProxy implements IVersionHandler {
    private IBinder remote;

    VersionHandlerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public AppVersion getVersion() throws RemoteException {
        AppVersion result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("io.rong.imlib.IVersionHandler");
            remote.transact(1, data, reply, 0);
            reply.readException();
            // A zero flag means no value, leaving result null; otherwise an AppVersion is
            // unparcelled through its CREATOR.
            if (reply.readInt() != 0) {
                result = AppVersion.CREATOR.createFromParcel(reply);
            }
        } finally {
            // Returns both pooled parcels even when transact or parsing throws.
            reply.recycle();
            data.recycle();
        }
        return result;
    }
}
