/*
 * Declares a single binder call that returns an AppVersion, plus the Stub that serves it.
 * asInterface gives a same-process caller the object itself and wraps a remote binder in
 * VersionHandlerProxy. onTransact answers transaction 1, and the reply layout it writes must match
 * what the proxy reads.
 */
package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import io.rong.imlib.model.AppVersion;

/**
 * Asks an app's IM library which library version it runs (served by the push service's
 * CommandService). Transaction 1 answers with the exception header, a 0/1 flag and the AppVersion.
 */
public interface IVersionHandler extends IInterface {
    AppVersion getVersion() throws RemoteException;

    abstract class Stub extends Binder implements IVersionHandler {
        private static final String DESCRIPTOR = "io.rong.imlib.IVersionHandler";
        /**
         * The first user transaction code; the proxy must send this same number.
         */
        static final int TRANSACTION_getVersion = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVersionHandler asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Same-process callers skip marshalling; any other binder is reached through the
            // proxy's transact calls.
            if (local instanceof IVersionHandler) {
                return (IVersionHandler) local;
            }
            return new VersionHandlerProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getVersion) {
                // Throws when the incoming interface token is not DESCRIPTOR, so calls meant for
                // another interface are refused.
                data.enforceInterface(DESCRIPTOR);
                AppVersion version = getVersion();
                reply.writeNoException();
                // The 0/1 flag lets the reader tell a null version apart before it tries to read
                // the parcel.
                if (version != null) {
                    reply.writeInt(1);
                    version.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Other codes, including the binder's own interface queries, get Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
