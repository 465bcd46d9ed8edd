/*
 * Carries a Boolean from an asynchronous callback into the shared Result holder, then counts down
 * the latch so an awaiting thread can read it.
 */
package io.rong.imlib;

import java.util.concurrent.CountDownLatch;

class ClearTextMessageDraftWaiter extends ResultCallbackBase<Boolean> {

	final RongIMClient.ResultCallback.Result result;

	final RongIMClient client;

	final CountDownLatch latch;

	ClearTextMessageDraftWaiter(RongIMClient client, RongIMClient.ResultCallback.Result result, CountDownLatch latch) {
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
		// On error the latch is released, and this class writes nothing to result.t.
		latch.countDown();
	}

	@Override
	public void onSuccess(Boolean result) {
		setResult(result);
	}
}
