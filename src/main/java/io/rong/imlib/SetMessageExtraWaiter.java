/*
 * Lets a blocked thread receive a Boolean from an asynchronous callback: onSuccess stores it in
 * the shared Result holder and then counts down the latch.
 */
package io.rong.imlib;

import java.util.concurrent.CountDownLatch;

class SetMessageExtraWaiter extends ResultCallbackBase<Boolean> {

	final RongIMClient.ResultCallback.Result result;

	final RongIMClient client;

	final CountDownLatch latch;

	SetMessageExtraWaiter(RongIMClient client, RongIMClient.ResultCallback.Result result, CountDownLatch latch) {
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
		// An error counts down the latch without storing a value.
		latch.countDown();
	}

	@Override
	public void onSuccess(Boolean result) {
		setResult(result);
	}
}
