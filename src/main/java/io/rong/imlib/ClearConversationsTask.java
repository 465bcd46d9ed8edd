/*
 * Clears the conversations of the given types through the library handler and reports the boolean
 * it returns to the callback. The handler returns its answer directly rather than through a remote
 * callback stub, so the caller's callback runs on whatever thread runs this task.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;

class ClearConversationsTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;
    final Conversation.ConversationType[] types;

    ClearConversationsTask(RongIMClient client, RongIMClient.ResultCallback callback, Conversation.ConversationType[] types) {
        this.client = client;
        this.callback = callback;
        this.types = types;
    }

    @Override
    public void run() {
        if (client.mLibHandler != null) {
            try {
                // Each enum is mapped to its int code in the same order, so two types give a
                // two-element int array; types must not be null.
                int[] typesArray = new int[types.length];
                int index = 0;
                for (Conversation.ConversationType type : types) {
                    typesArray[index++] = type.getValue();
                }
                boolean result = client.mLibHandler.clearConversations(typesArray);
                if (callback != null) {
                    callback.onCallback(result);
                }
            } catch (RemoteException e) {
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
