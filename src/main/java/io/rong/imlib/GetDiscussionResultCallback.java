/*
 * Delivers the remote getDiscussion reply to the task's ResultCallback as a Discussion, or as null
 * when the wrap is absent, empty or holds another type.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.model.RemoteModelWrap;
import io.rong.imlib.ipc.remote.IResultCallback;
import io.rong.imlib.model.Discussion;

class GetDiscussionResultCallback extends IResultCallback.Stub {
    final GetDiscussionTask task;

    GetDiscussionResultCallback(GetDiscussionTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onComplete(RemoteModelWrap wrap) {
        if (task.callback != null) {
            if (wrap == null || wrap.getContent() == null ||
                    !(wrap.getContent() instanceof Discussion)) {
                task.callback.onCallback(null);
            } else {
                task.callback.onCallback((Discussion) wrap.getContent());
            }
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (task.callback != null) {
            // Failure codes are converted with ErrorCode.valuesOf before onFail, so this callback
            // receives an ErrorCode rather than the raw int.
            task.callback.onFail(RongIMClient.ErrorCode.valuesOf(errorCode));
        }
    }
}
