/*
 * Turns an asynchronous Conversation result into a blocking wait: onSuccess casts the value,
 * stores it in the shared Result holder and counts the latch down, so whoever awaits the latch can
 * read result.t afterwards.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

import java.util.concurrent.CountDownLatch;

class ConversationResultCallback extends ResultCallbackBase {
    final RongIMClient client;
    final RongIMClient.ResultCallback.Result result;
    final CountDownLatch latch;

    ConversationResultCallback(RongIMClient client, RongIMClient.ResultCallback.Result result, CountDownLatch latch) {
        this.client = client;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onSuccess(Object value) {
        setResult((Conversation) value);
    }

    public void setResult(Conversation res) {
        result.t = res;
        latch.countDown();
    }

    @Override
    public void onError(RongIMClient.ErrorCode error) {
        latch.countDown();
    }
}
