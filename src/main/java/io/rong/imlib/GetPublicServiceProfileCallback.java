/*
 * Delivers the PublicServiceInfo carried in the remote result to the profile task's callback. A
 * failure code is mapped to a RongIMClient.ErrorCode through setValue before onError is called.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.model.RemoteModelWrap;
import io.rong.imlib.ipc.remote.IResultCallback;
import io.rong.imlib.model.PublicServiceInfo;

class GetPublicServiceProfileCallback extends IResultCallback.Stub {
    final GetPublicServiceProfileTask profileTask;

    GetPublicServiceProfileCallback(GetPublicServiceProfileTask profileTask) {
        this.profileTask = profileTask;
    }

    @Override
    public void onComplete(RemoteModelWrap result) {
        if (profileTask.callback != null) {
            // The cast assumes the wrapped content is a PublicServiceInfo; any other type throws
            // ClassCastException.
            PublicServiceInfo info = (PublicServiceInfo) result.getContent();
            profileTask.callback.onCallback(info);
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (profileTask.callback != null) {
            profileTask.callback.onError(RongIMClient.ErrorCode.setValue(errorCode));
        }
    }
}
