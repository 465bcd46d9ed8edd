/*
 * Passes a String from an asynchronous callback to a thread waiting on the latch: onSuccess stores
 * it in result.t and then counts down, while onError only counts down.
 */
package io.rong.imlib;

import java.util.concurrent.CountDownLatch;

class StringResultWaiter extends ResultCallbackBase<String> {

	final RongIMClient.ResultCallback.Result result;

	final RongIMClient client;

	final CountDownLatch latch;

	StringResultWaiter(RongIMClient client, RongIMClient.ResultCallback.Result result, CountDownLatch latch) {
		super();
		this.client = client;
		this.result = result;
		this.latch = latch;
	}

	public void setResult(String result) {
		this.result.t = result;
		latch.countDown();
	}

	@Override
	public void onError(RongIMClient.ErrorCode code) {
		latch.countDown();

	}

	@Override
	public void onSuccess(String result) {
		setResult(result);
	}
}
