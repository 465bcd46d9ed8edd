package io.rong.imlib.ipc.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback carrying a long (message id, notification status).
 * The Stub serves calls within the process: asInterface gives back the local object.
 */
public interface ILongCallback extends IInterface {
    void onComplete(long result) throws RemoteException;

    void onFailure(int errorCode) throws RemoteException;

    abstract class Stub extends Binder implements ILongCallback {
        /**
         * Registration and lookup both depend on this exact string.
         */
        private static final String DESCRIPTOR = "io.rong.imlib.ipc.remote.ILongCallback";

        public Stub() {
            // Registers this object under DESCRIPTOR so that asInterface can find it.
            attachInterface(this, DESCRIPTOR);
        }

        public static ILongCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Only a Stub in this process is found; any other binder gives null.
            return (ILongCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
