/*
 * Receives discussion details from the native layer and logs the discussion name. It then hands
 * the caller a Discussion built from the native DiscussionInfo; native errors go to onError
 * unchanged.
 */
package io.rong.imlib;

import android.util.Log;

import io.rong.imlib.model.Discussion;

// Converts native DiscussionInfo to Discussion
class DiscussionInfoAdapter implements NativeObject.DiscussionInfoListener {
    DiscussionInfoAdapter(NativeClient client, NativeClient.IResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void OnError(int errorCode) {
        if (this.callback != null) {
            this.callback.onError(errorCode);
        }
    }

    @Override
    public void onReceived(NativeObject.DiscussionInfo info) {
        // info must be non-null, because its name is read for this log before the callback null
        // check.
        Log.d("MessageLogic",
                "getDiscussion--GetDiscussionInfo--onReceived:" + info.getDiscussionName());
        if (this.callback != null) {
            this.callback.onSuccess(new Discussion(info));
        }
    }

    final NativeClient client;
    final NativeClient.IResultCallback callback;
}
