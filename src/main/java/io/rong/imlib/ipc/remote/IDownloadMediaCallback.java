package io.rong.imlib.ipc.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback of a media download: progress in percent, then the local path or an error code.
 * The Stub serves calls within the process: asInterface gives back the local object.
 */
public interface IDownloadMediaCallback extends IInterface {
    void onComplete(String path) throws RemoteException;

    void onFailure(int errorCode) throws RemoteException;

    void onProgress(int progress) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadMediaCallback {
        /**
         * Registration and lookup must use this same key.
         */
        private static final String DESCRIPTOR = "io.rong.imlib.ipc.remote.IDownloadMediaCallback";

        public Stub() {
            // Registers this object under DESCRIPTOR; asInterface finds it only through this
            // registration.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadMediaCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // No proxy is built, so a binder from another process gives null here.
            return (IDownloadMediaCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
