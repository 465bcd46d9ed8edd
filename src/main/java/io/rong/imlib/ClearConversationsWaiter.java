/*
 * Lets a thread blocked on the latch collect an asynchronous Boolean: on success the value is
 * written into the shared Result holder, and only then is the latch counted down.
 */
package io.rong.imlib;

import java.util.concurrent.CountDownLatch;

class ClearConversationsWaiter extends ResultCallbackBase<Boolean> {

	final RongIMClient.ResultCallback.Result result;

	final RongIMClient client;

	final CountDownLatch latch;

	ClearConversationsWaiter(RongIMClient client, RongIMClient.ResultCallback.Result result, CountDownLatch latch) {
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
		// A failure only releases the latch and leaves result.t as it was.
		latch.countDown();
	}

	@Override
	public void onSuccess(Boolean result) {
		setResult(result);
	}
}
