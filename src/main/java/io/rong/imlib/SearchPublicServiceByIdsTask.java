/*
 * Runs a public-service search with a keyword, a single int taken from ids and the search type's
 * int code. The reply is collected through a SearchPublicServiceByIdsCallback bound to this task.
 */
package io.rong.imlib;

import android.os.RemoteException;

class SearchPublicServiceByIdsTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;
    final String keyword;
    final int[] ids;
    final RongIMClient.SearchType searchType;

    SearchPublicServiceByIdsTask(RongIMClient client, RongIMClient.ResultCallback callback, String keyword, int[] ids, RongIMClient.SearchType searchType) {
        this.client = client;
        this.callback = callback;
        this.keyword = keyword;
        this.ids = ids;
        this.searchType = searchType;
    }

    @Override
    public void run() {
        if (client.mLibHandler != null) {
            try {
                // Only ids[0] is sent, so ids must hold at least one element; an empty array
                // throws ArrayIndexOutOfBoundsException, which the RemoteException handler does
                // not catch. searchType must be non-null.
                client.mLibHandler.searchPublicService(keyword, ids[0], searchType.getValue(), new SearchPublicServiceByIdsCallback(this));
            } catch (RemoteException e) {
                e.printStackTrace();
                // A failed binder call is reported to the caller as IPC_DISCONNECT.
                if (callback != null) {
                    callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                }
            }
        } else {
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        }
    }
}
