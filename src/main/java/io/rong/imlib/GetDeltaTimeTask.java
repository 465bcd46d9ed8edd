/*
 * Fetches a time delta from the library handler synchronously and publishes it through a shared
 * one-element array, then releases the latch so a waiting thread can read deltaTimes[0].
 */
package io.rong.imlib;

import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;

class GetDeltaTimeTask implements Runnable {
    final RongIMClient client;
    final long[] deltaTimes;
    final CountDownLatch latch;

    GetDeltaTimeTask(RongIMClient client, long[] deltaTimes, CountDownLatch latch) {
        this.client = client;
        this.deltaTimes = deltaTimes;
        this.latch = latch;
    }

    @Override
    public void run() {
        // When there is no handler, or the call throws, the latch is not counted down and
        // deltaTimes[0] keeps its prior value.
        if (client.mLibHandler != null) {
            try {
                // Reads from RongIMClient.sInstance, not from the client checked above.
                deltaTimes[0] = RongIMClient.sInstance.mLibHandler.getDeltaTime();
                latch.countDown();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
