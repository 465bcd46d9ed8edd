/*
 * Relays a list of conversations from an asynchronous callback to a thread blocked on the latch.
 * The list goes into the shared Result holder before the count-down, so a thread released by await
 * sees it. An error releases the thread without writing anything.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class ConversationListWaiter
        extends ResultCallbackBase<List<Conversation>>{

    final RongIMClient.ResultCallback.Result result;

    final RongIMClient client;

    final CountDownLatch latch;

    ConversationListWaiter(RongIMClient client, RongIMClient.ResultCallback.Result result,
                               CountDownLatch latch) {
        super();
        this.client = client;
        this.result = result;
        this.latch = latch;
    }

    public void setResult(List<Conversation> result) {
        this.result.t = result;
        latch.countDown();
    }

    @Override
    public void onError(RongIMClient.ErrorCode code) {
        latch.countDown();

    }

    @Override
    public void onSuccess(List<Conversation> result) {
        setResult(result);
    }
}
