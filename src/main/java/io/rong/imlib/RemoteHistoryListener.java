/*
 * Converts a batch of native history messages into Message objects with rendered content. The
 * whole list, in array order, goes to the result callback in a single onSuccess call.
 */
package io.rong.imlib;

import io.rong.common.RLog;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

// Converts native history messages to Message objects
class RemoteHistoryListener implements NativeObject.HistoryMessageListener {
    RemoteHistoryListener(NativeClient client, long dataTime, NativeClient.IResultCallback callback) {
        this.client = client;
        this.dataTime = dataTime;
        this.callback = callback;
    }

    @Override
    public void onReceived(NativeObject.Message[] nativeMsgs) {
        // Within this class, dataTime is read only for this log line.
        RLog.i(this, "getRemoteHistoryMessages",
                "Method:onReceived(Message[] messages)--->dataTime:" + String.valueOf(dataTime));
        List<Message> msgs = new ArrayList<>();
        // A null or empty array yields an empty list, so the callback receives a list rather than
        // null.
        if (nativeMsgs != null && nativeMsgs.length > 0) {
            for (NativeObject.Message m : nativeMsgs) {
                Message message = new Message(m);
                // Each message's content is rendered from its own object name and raw content, as
                // in the receive path.
                MessageContent content = NativeClient.renderMessageContent(m.getObjectName(),
                        m.getContent(), message);
                message.setContent(content);
                msgs.add(message);
            }
        }
        // This is called without a null check, so the callback must be supplied.
        this.callback.onSuccess(msgs);
    }

    final NativeClient client;
    final long dataTime;
    final NativeClient.IResultCallback callback;
}
