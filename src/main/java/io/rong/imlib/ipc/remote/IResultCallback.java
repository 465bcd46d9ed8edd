package io.rong.imlib.ipc.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import io.rong.imlib.ipc.model.RemoteModelWrap;

/**
 * Binder callback carrying a model (Discussion, public service data, message list) wrapped for IPC.
 * The Stub serves calls within the process: asInterface gives back the local object.
 */
public interface IResultCallback extends IInterface {
    void onComplete(RemoteModelWrap result) throws RemoteException;

    void onFailure(int errorCode) throws RemoteException;

    abstract class Stub extends Binder implements IResultCallback {
        /**
         * Registration and lookup both depend on this exact string.
         */
        private static final String DESCRIPTOR = "io.rong.imlib.ipc.remote.IResultCallback";

        public Stub() {
            // Registers this object under DESCRIPTOR so that asInterface can find it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IResultCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Only a local Stub is found; a remote binder gives null because no proxy is built.
            return (IResultCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
