package io.rong.imlib.ipc.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import io.rong.imlib.model.Message;

/**
 * Binder listener of received messages; left is how many more are queued behind this one.
 * The Stub serves calls within the process: asInterface gives back the local object.
 */
public interface OnReceiveMessageListener extends IInterface {
    void onReceived(Message message, int left) throws RemoteException;

    abstract class Stub extends Binder implements OnReceiveMessageListener {
        /**
         * The key shared by attachInterface and queryLocalInterface.
         */
        private static final String DESCRIPTOR = "io.rong.imlib.ipc.remote.OnReceiveMessageListener";

        public Stub() {
            // Without this registration, asInterface returns null even for this object.
            attachInterface(this, DESCRIPTOR);
        }

        public static OnReceiveMessageListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from another process, or of another interface, gives null rather than a
            // proxy.
            return (OnReceiveMessageListener) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
