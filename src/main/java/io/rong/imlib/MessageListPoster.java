/*
 * Hands a list of messages from the native client to a remote IResultCallback, wrapping it as a
 * RongListWrap of Message inside a RemoteModelWrap before the call.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.model.RemoteModelWrap;
import io.rong.imlib.ipc.model.RongListWrap;
import io.rong.imlib.ipc.remote.IResultCallback;
import io.rong.imlib.model.Message;

import java.util.List;

class MessageListPoster implements NativeClient.IResultCallback {
    private final LibHandlerStub stub;
    private final IResultCallback callback;

    MessageListPoster(LibHandlerStub stub, IResultCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        postMessages((List<Message>) obj);
    }

    @Override
    public void onError(int code) {

    }

    public void postMessages(List<Message> messages) {
        // Unlike the other posters, this calls the callback directly on the thread that delivered
        // the result rather than posting to stub.mCallbackHandler; a null callback is skipped.
        if (callback != null) {
            RemoteModelWrap remoteModelWrap = new RemoteModelWrap(RongListWrap.obtain(
                    messages, Message.class));
            try {
                callback.onComplete(remoteModelWrap);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
