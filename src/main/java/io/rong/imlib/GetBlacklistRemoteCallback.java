package io.rong.imlib;

import io.rong.imlib.ipc.remote.IStringCallback;

/**
 * Splits the newline-joined blacklist into user ids.
 */
class GetBlacklistRemoteCallback extends IStringCallback.Stub {
    final GetBlacklistTask getBlacklistTask;

    GetBlacklistRemoteCallback(GetBlacklistTask getBlacklistTask) {
        this.getBlacklistTask = getBlacklistTask;
    }

    @Override
    public void onComplete(String blacklist) {
        if (getBlacklistTask.callback != null) {
            // An empty string yields one empty element, not an empty array; a null string would
            // throw.
            getBlacklistTask.callback.onCallback(blacklist.split("\n"));
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (getBlacklistTask.callback != null) {
            getBlacklistTask.callback.onFail(errorCode);
        }
    }
}
