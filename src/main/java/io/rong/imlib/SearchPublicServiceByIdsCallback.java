/*
 * Delivers search results to the task's callback only when the wrapper is non-null and holds a
 * PublicServiceProfileList; any other reply produces no callback at all. Failures are passed on as
 * raw int codes through onFail.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.model.RemoteModelWrap;
import io.rong.imlib.ipc.remote.IResultCallback;
import io.rong.imlib.model.PublicServiceProfileList;

class SearchPublicServiceByIdsCallback extends IResultCallback.Stub {
    final SearchPublicServiceByIdsTask searchTask;

    SearchPublicServiceByIdsCallback(SearchPublicServiceByIdsTask searchTask) {
        this.searchTask = searchTask;
    }

    @Override
    public void onComplete(RemoteModelWrap content) {
        // The instanceof test is what guarantees the cast on the next line cannot throw.
        if (searchTask.callback != null && content != null && content.getContent() != null && content.getContent() instanceof PublicServiceProfileList) {
            searchTask.callback.onCallback((PublicServiceProfileList) content.getContent());
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (searchTask.callback != null) {
            searchTask.callback.onFail(errorCode);
        }
    }
}
