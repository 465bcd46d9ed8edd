package io.rong.imlib.ipc.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback of an operation that only succeeds or fails with an error code.
 * The Stub serves calls within the process: asInterface gives back the local object.
 */
public interface IOperationCallback extends IInterface {
    void onComplete() throws RemoteException;

    void onFailure(int errorCode) throws RemoteException;

    abstract class Stub extends Binder implements IOperationCallback {
        /**
         * The key shared by attachInterface and queryLocalInterface.
         */
        private static final String DESCRIPTOR = "io.rong.imlib.ipc.remote.IOperationCallback";

        public Stub() {
            // Without this registration, asInterface returns null even for this object.
            attachInterface(this, DESCRIPTOR);
        }

        public static IOperationCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from another process, or of another interface, gives null rather than a
            // proxy.
            return (IOperationCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
