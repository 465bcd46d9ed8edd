/*
 * Turns the remote create-discussion reply into the discussion id for the task's
 * CreateDiscussionCallback; on failure the raw error code is passed on instead.
 */
package io.rong.imlib;

import io.rong.imlib.ipc.model.RemoteModelWrap;
import io.rong.imlib.ipc.remote.IResultCallback;
import io.rong.imlib.model.Discussion;

class CreateDiscussionResultCallback extends IResultCallback.Stub {
    final CreateDiscussionTask task;

    CreateDiscussionResultCallback(CreateDiscussionTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onComplete(RemoteModelWrap wrap) {
        if (task.callback != null) {
            // A missing wrap, missing content, or content that is not a Discussion is reported as
            // a null id rather than as an error.
            if (wrap == null || wrap.getContent() == null ||
                    !(wrap.getContent() instanceof Discussion)) {
                task.callback.onCallback(null);
            } else {
                Discussion discussion =
                        (Discussion) wrap.getContent();
                // Only the id of the returned Discussion reaches the caller.
                task.callback.onCallback(discussion.getId());
            }
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (task.callback != null) {
            task.callback.onFail(errorCode);

        }
    }
}
