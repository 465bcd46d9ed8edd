/*
 * Turns an asynchronous Boolean result into a blocking wait: the value goes into the shared Result
 * holder, and the latch is released so a thread awaiting it can then read result.t.
 */
package io.rong.imlib;

import java.util.concurrent.CountDownLatch;

class ClearMessagesWaiter extends ResultCallbackBase {
    final RongIMClient client;
    final RongIMClient.ResultCallback.Result result;
    final CountDownLatch latch;

    ClearMessagesWaiter(RongIMClient client, RongIMClient.ResultCallback.Result result, CountDownLatch latch) {
        this.client = client;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onSuccess(Object value) {
        setResult((Boolean) value);
    }

    public void setResult(Boolean res) {
        result.t = res;
        latch.countDown();
    }

    @Override
    public void onError(RongIMClient.ErrorCode error) {
        latch.countDown();
    }
}
