/*
 * Forwards each received message, with the remaining count as reported, straight to the remote
 * OnReceiveMessageListener on the calling thread; no handler posting is involved.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.common.RLog;
import io.rong.imlib.ipc.remote.OnReceiveMessageListener;
import io.rong.imlib.model.Message;

class ReceiveMessageForwarder implements NativeClient.OnReceiveMessageListener {
    private final LibHandlerStub stub;
    private final OnReceiveMessageListener listener;

    ReceiveMessageForwarder(LibHandlerStub stub, OnReceiveMessageListener listener) {
        this.stub = stub;
        this.listener = listener;
    }

    @Override
    public void onReceived(Message message, int left) {
        try {
            RLog.d(this, "LibHandlerStub", "------OnReceiveMessageListener--------onReceived-------");
            // The listener is not null-checked here, so one must be supplied at construction.
            listener.onReceived(message, left);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
