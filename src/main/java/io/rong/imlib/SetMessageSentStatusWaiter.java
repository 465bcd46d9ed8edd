/*
 * Carries a Boolean from an asynchronous callback to the thread awaiting the latch, placing it in
 * result.t ahead of the count-down.
 */
package io.rong.imlib;

import java.util.concurrent.CountDownLatch;

class SetMessageSentStatusWaiter extends ResultCallbackBase<Boolean> {

	final RongIMClient.ResultCallback.Result result;

	final RongIMClient client;

	final CountDownLatch latch;

	SetMessageSentStatusWaiter(RongIMClient client, RongIMClient.ResultCallback.Result result, CountDownLatch latch) {
		super();
		this.client = client;
		this.result = result;
		this.latch = latch;
	}

	public void setResult(Boolean result) {
		this.result.t = result;
		latch.countDown();
	}

	@Override
	public void onError(RongIMClient.ErrorCode code) {
		// On error the latch is counted down, and result.t keeps its previous value.
		latch.countDown();

	}

	@Override
	public void onSuccess(Boolean result) {
		setResult(result);
	}
}
