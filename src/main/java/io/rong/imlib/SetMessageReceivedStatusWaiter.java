/*
 * Connects an asynchronous Boolean callback to a thread blocked on the latch; on success, result.t
 * is written before the count-down, so the value is visible once await returns.
 */
package io.rong.imlib;

import java.util.concurrent.CountDownLatch;

class SetMessageReceivedStatusWaiter extends ResultCallbackBase<Boolean> {

	final RongIMClient.ResultCallback.Result result;

	final RongIMClient client;

	final CountDownLatch latch;

	SetMessageReceivedStatusWaiter(RongIMClient client, RongIMClient.ResultCallback.Result result, CountDownLatch latch) {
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
		// On error the latch is released and result.t is not written.
		latch.countDown();

	}

	@Override
	public void onSuccess(Boolean result) {
		setResult(result);
	}
}
