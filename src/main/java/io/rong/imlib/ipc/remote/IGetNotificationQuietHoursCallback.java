package io.rong.imlib.ipc.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback of the quiet-hours query: start time (HH:mm:ss) and span in minutes, or an error code.
 * The Stub serves calls within the process: asInterface gives back the local object.
 */
public interface IGetNotificationQuietHoursCallback extends IInterface {
    void onSuccess(String startTime, int spanMinutes) throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    abstract class Stub extends Binder implements IGetNotificationQuietHoursCallback {
        /**
         * The key shared by attachInterface and queryLocalInterface.
         */
        private static final String DESCRIPTOR = "io.rong.imlib.ipc.remote.IGetNotificationQuietHoursCallback";

        public Stub() {
            // Without this registration, queryLocalInterface in asInterface would return null even
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IGetNotificationQuietHoursCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder that is not a local Stub of this interface gives null, not a proxy.
            return (IGetNotificationQuietHoursCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
