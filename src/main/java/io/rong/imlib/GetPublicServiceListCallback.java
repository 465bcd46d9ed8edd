/*
 * Unwraps the PublicServiceProfileList carried in a RemoteModelWrap and delivers it to the list
 * task's callback. A failure code is converted with ErrorCode.setValue and delivered through
 * onError rather than the int-based onFail.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.model.RemoteModelWrap;
import io.rong.imlib.ipc.remote.IResultCallback;
import io.rong.imlib.model.PublicServiceProfileList;

class GetPublicServiceListCallback extends IResultCallback.Stub {
    final GetPublicServiceListTask listTask;

    GetPublicServiceListCallback(GetPublicServiceListTask listTask) {
        this.listTask = listTask;
    }

    @Override
    public void onComplete(RemoteModelWrap result) {
        if (listTask.callback != null) {
            // The content is cast without a type check, so the remote side has to send a
            // PublicServiceProfileList here.
            PublicServiceProfileList infoList = (PublicServiceProfileList) result.getContent();
            listTask.callback.onCallback(infoList);
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (listTask.callback != null) {
            listTask.callback.onError(RongIMClient.ErrorCode.setValue(errorCode));
        }
    }
}
