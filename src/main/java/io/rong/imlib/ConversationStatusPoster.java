/*
 * Delivers a conversation notification status from the native client to an ILongCallback by
 * posting a success or failure task on stub.mCallbackHandler; both paths log first.
 */
package io.rong.imlib;

import io.rong.common.RLog;
import io.rong.imlib.ipc.remote.ILongCallback;

class ConversationStatusPoster implements NativeClient.IResultCallback {
    private final LibHandlerStub stub;
    final ILongCallback callback;

    ConversationStatusPoster(LibHandlerStub stub, ILongCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        // The result must be an Integer; it goes to postStatus unchanged.
        postStatus((Integer) obj);
    }

    @Override
    public void onError(int code) {
        RLog.i(this,"getConversationNotificationStatus-------", "----------ipc  onError--------" + "errorCode:" + code);
        // With a null callback the error is logged but nothing is posted, so the caller receives
        // no answer.
        if (callback != null) {
            stub.mCallbackHandler.post(new ConversationStatusFailureTask(this, code));
        }
    }

    public void postStatus(Integer status) {
        RLog.i(this,"getConversationNotificationStatus-------", "----------ipc  onSuccess--------");
        if (callback != null) {
            stub.mCallbackHandler.post(new ConversationStatusSuccessTask(this, status));
        }
    }
}
