package io.rong.imlib.ipc.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder listener of connection status codes (0 = connected).
 * The Stub serves calls within the process: asInterface gives back the local object.
 */
public interface IConnectionStatusListener extends IInterface {
    void onChanged(int status) throws RemoteException;

    abstract class Stub extends Binder implements IConnectionStatusListener {
        /**
         * Both attachInterface and queryLocalInterface use this key, so changing it breaks
         * asInterface.
         */
        private static final String DESCRIPTOR = "io.rong.imlib.ipc.remote.IConnectionStatusListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IConnectionStatusListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Only a local Stub is found; a binder from another process or of another interface
            // gives null.
            return (IConnectionStatusListener) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
