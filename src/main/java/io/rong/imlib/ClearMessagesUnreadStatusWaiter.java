/*
 * Hands a Boolean from an asynchronous callback to a thread awaiting the latch, storing it in the
 * shared Result holder before releasing the thread.
 */
package io.rong.imlib;

import java.util.concurrent.CountDownLatch;

class ClearMessagesUnreadStatusWaiter extends ResultCallbackBase<Boolean> {

	final RongIMClient.ResultCallback.Result result;

	final RongIMClient client;

	final CountDownLatch latch;

	ClearMessagesUnreadStatusWaiter(RongIMClient client, RongIMClient.ResultCallback.Result result, CountDownLatch latch) {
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
		// An error releases the waiting thread without writing result.t.
		latch.countDown();

	}

	@Override
	public void onSuccess(Boolean result) {
		setResult(result);
	}
}
