/*
 * Searches public services by keyword and search type through the library handler. The reply is
 * collected by a SearchPublicServiceCallback tied to this task.
 */
package io.rong.imlib;

import android.os.RemoteException;

class SearchPublicServiceTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;
    final String keyword;
    final RongIMClient.SearchType searchType;

    SearchPublicServiceTask(RongIMClient client, RongIMClient.ResultCallback callback, String keyword, RongIMClient.SearchType searchType) {
        this.client = client;
        this.callback = callback;
        this.keyword = keyword;
        this.searchType = searchType;
    }

    @Override
    public void run() {
        if (client.mLibHandler != null) {
            try {
                // This is the same handler method the id-based search uses, with 0 in the slot
                // where that task sends ids[0]; searchType must not be null.
                client.mLibHandler.searchPublicService(keyword, 0, searchType.getValue(), new SearchPublicServiceCallback(this));
            } catch (RemoteException e) {
                e.printStackTrace();
                // Both this RemoteException path and a missing handler give the caller
                // IPC_DISCONNECT.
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
