/*
 * Relays connection status codes from the native client to a remote IConnectionStatusListener,
 * first logging each code and letting ConnectionStateHelper react to abnormal ones using the
 * stub's context.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.common.RLog;
import io.rong.imlib.ipc.remote.IConnectionStatusListener;

class ConnectionStatusForwarder implements NativeClient.ICodeListener {
    private final LibHandlerStub stub;
    private final IConnectionStatusListener listener;

    ConnectionStatusForwarder(LibHandlerStub stub, IConnectionStatusListener listener) {
        this.stub = stub;
        this.listener = listener;
    }

    @Override
    public void onChanged(int status) {
        try {
            RLog.d(stub, "setConnectionStatusListener : onChanged", "status:" + status);
            // Only 0 and 33005 bypass onAbnormalStatus; a status of 1, for instance, triggers it
            // before the listener is told, and a null listener still gets this step.
            if (status != 33005 && status != 0) {
                ConnectionStateHelper.onAbnormalStatus(stub.mContext);
            }
            if (listener != null)
                listener.onChanged(status);
        } catch (RemoteException e) {
            e.printStackTrace();
            RLog.e(stub, "setConnectionStatusListener : onChanged", "RemoteException", e);
        }
    }
}
