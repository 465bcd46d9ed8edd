package io.rong.imlib.ipc.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback carrying a String (connected user id, newline-joined blacklist).
 * The Stub serves calls within the process: asInterface gives back the local object.
 */
public interface IStringCallback extends IInterface {
    void onComplete(String result) throws RemoteException;

    void onFailure(int errorCode) throws RemoteException;

    abstract class Stub extends Binder implements IStringCallback {
        /**
         * The key shared by attachInterface and queryLocalInterface.
         */
        private static final String DESCRIPTOR = "io.rong.imlib.ipc.remote.IStringCallback";

        public Stub() {
            // Without this registration, queryLocalInterface in asInterface would return null.
            attachInterface(this, DESCRIPTOR);
        }

        public static IStringCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from another process, or of another interface, gives null rather than a
            // proxy.
            return (IStringCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
