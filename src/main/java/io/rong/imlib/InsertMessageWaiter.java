/*
 * Lets a caller block until a message is inserted. Success stores the message in the shared Result
 * and counts the latch down. An error only counts the latch down and leaves result.t as it was.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

import java.util.concurrent.CountDownLatch;

class InsertMessageWaiter extends ResultCallbackBase {

	InsertMessageWaiter(RongIMClient client, RongIMClient.ResultCallback.Result result, CountDownLatch latch) {
		this.client = client;
		this.result = result;
		this.latch = latch;
	}

	public void setMessage(Message msg) {
		this.result.t = msg;
		this.latch.countDown();
	}

	@Override
	public void onError(RongIMClient.ErrorCode code) {
		this.latch.countDown();
	}

	final CountDownLatch latch;
	final RongIMClient.ResultCallback.Result result;
	final RongIMClient client;

	@Override
	public void onSuccess(Object res) {
		setMessage((Message)res);
	}
}
