package io.rong.imlib;

/**
 * Base of the latch helpers behind the synchronous calls of RongIMClient. Unlike a plain
 * ResultCallback it answers on the thread that delivers the result instead of posting to the main
 * thread, so a caller waiting on the main thread is released without needing that thread.
 */
abstract class ResultCallbackBase<T> extends RongIMClient.ResultCallback<T> {
    /**
     * Skips the main-thread post of ResultCallback.onCallback, so onSuccess runs in place on the
     * delivering thread.
     */
    @Override
    void onCallback(T t) {
        onSuccess(t);
    }

    @Override
    void onFail(RongIMClient.ErrorCode errorCode) {
        onError(errorCode);
    }
}
