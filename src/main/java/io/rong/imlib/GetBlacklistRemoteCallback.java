/*
 * Receives the blacklist from the remote side as one newline-separated string and gives the caller
 * an array of user ids, or passes a failure code on unchanged.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.remote.IStringCallback;

class GetBlacklistRemoteCallback extends IStringCallback.Stub {
    final GetBlacklistTask getBlacklistTask;

    GetBlacklistRemoteCallback(GetBlacklistTask getBlacklistTask) {
        this.getBlacklistTask = getBlacklistTask;
    }

    @Override
    public void onComplete(String blacklist) {
        // A string of two ids, each followed by a newline, yields a two-element array, because
        // String.split drops trailing empty strings.
        if (getBlacklistTask.callback != null) {
            // An empty blacklist arrives as null and gives an empty array.
            getBlacklistTask.callback.onCallback(blacklist == null ? new String[0] : blacklist.split("\n"));
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (getBlacklistTask.callback != null) {
            getBlacklistTask.callback.onFail(errorCode);
        }
    }
}
