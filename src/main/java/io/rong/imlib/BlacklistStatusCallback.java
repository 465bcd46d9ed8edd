/*
 * Receives the integer blacklist status from the remote side, converts it to a
 * RongIMClient.BlacklistStatus through setValue and hands it to the GetBlacklistStatusTask's
 * callback; a failure code is passed on unchanged as an int.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IIntegerCallback;

class BlacklistStatusCallback extends IIntegerCallback.Stub {
    final GetBlacklistStatusTask statusTask;

    BlacklistStatusCallback(GetBlacklistStatusTask statusTask) {
        this.statusTask = statusTask;
    }

    @Override
    public void onComplete(int status) {
        if (statusTask.callback != null) {
            statusTask.callback.onCallback(RongIMClient.BlacklistStatus.setValue(status));
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (statusTask.callback != null) {
            statusTask.callback.onFail(errorCode);
        }
    }
}
