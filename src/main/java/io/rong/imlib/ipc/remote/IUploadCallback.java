package io.rong.imlib.ipc.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback of a media upload: progress in percent, then the remote URL or an error code.
 * The Stub serves calls within the process: asInterface gives back the local object.
 */
public interface IUploadCallback extends IInterface {
    void onComplete(String url) throws RemoteException;

    void onFailure(int errorCode) throws RemoteException;

    void onProgress(int progress) throws RemoteException;

    abstract class Stub extends Binder implements IUploadCallback {
        /**
         * Registration and lookup both depend on this exact string.
         */
        private static final String DESCRIPTOR = "io.rong.imlib.ipc.remote.IUploadCallback";

        public Stub() {
            // Registers this object under DESCRIPTOR so that asInterface can find it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IUploadCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Only a Stub in this process is found; a remote binder gives null because no proxy is
            // made.
            return (IUploadCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
