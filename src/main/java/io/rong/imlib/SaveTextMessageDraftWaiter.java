package io.rong.imlib;

import java.util.concurrent.CountDownLatch;

/**
 * Same latch handoff as ClearMessagesUnreadStatusWaiter. Success stores the value in result.t,
 * and either outcome releases the waiting thread exactly once.
 */
class SaveTextMessageDraftWaiter extends ResultCallbackBase<Boolean> {

	final RongIMClient.ResultCallback.Result result;

	final RongIMClient client;

	final CountDownLatch latch;

	SaveTextMessageDraftWaiter(RongIMClient client, RongIMClient.ResultCallback.Result result, CountDownLatch latch) {
		super();
		this.client = client;
		this.result = result;
		this.latch = latch;
	}

	public void setResult(Boolean result) {
		// Write before countDown: the latch makes this write visible to the thread returning from
		// await, so swapping the two lines could let it read a stale value.
		this.result.t = result;
		latch.countDown();
	}

	@Override
	public void onError(RongIMClient.ErrorCode code) {
		// Error leaves result.t untouched, so the reader sees whatever it held before.
		latch.countDown();

	}

	@Override
	public void onSuccess(Boolean result) {
		setResult(result);
	}
}
