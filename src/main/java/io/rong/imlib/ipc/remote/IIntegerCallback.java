package io.rong.imlib.ipc.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback carrying an int (blacklist status).
 * The Stub serves calls within the process: asInterface gives back the local object.
 */
public interface IIntegerCallback extends IInterface {
    void onComplete(int result) throws RemoteException;

    void onFailure(int errorCode) throws RemoteException;

    abstract class Stub extends Binder implements IIntegerCallback {
        /**
         * Registration and lookup both depend on this exact string.
         */
        private static final String DESCRIPTOR = "io.rong.imlib.ipc.remote.IIntegerCallback";

        public Stub() {
            // Registers this object under DESCRIPTOR so that asInterface can find it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IIntegerCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Returns null for a remote binder, because no proxy is created here.
            return (IIntegerCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
