/*
 * Collects a conversation list for a caller that waits on a CountDownLatch. Success stores the
 * list in the shared Result, and success and error both count the latch down to release the
 * waiter.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class ConversationListCallback extends ResultCallbackBase
{
	ConversationListCallback(RongIMClient client, RongIMClient.ResultCallback.Result result, CountDownLatch latch) {
		this.client = client;
		this.result = result;
		this.latch = latch;
	}

    public void setConversations(List<Conversation> cs) {
        this.result.t = cs;
        this.latch.countDown();
    }

    @Override
    public void onError(RongIMClient.ErrorCode code) {
        // An error leaves result.t as it was, so the waiter sees its earlier value.
        this.latch.countDown();
    }

    final CountDownLatch latch;
    final RongIMClient.ResultCallback.Result result;
    final RongIMClient client;

	@Override
	public void onSuccess(Object res) {
		setConversations((List<Conversation>)res);
	}
}
