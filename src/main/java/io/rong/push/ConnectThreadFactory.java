/*
 * Creates named threads for connect work; its only mutable state is an atomic counter that numbers
 * each thread.
 */
package io.rong.push;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class ConnectThreadFactory implements ThreadFactory {
    final PushContext context;
    
    private final AtomicInteger threadCounter;

    ConnectThreadFactory(PushContext context) {
        super();
        this.context = context;
        threadCounter = new AtomicInteger(1);
    }
    
    @Override
    public Thread newThread(Runnable runnable) {
        // getAndIncrement keeps names unique even when calls run concurrently: the first thread is
        // ConnectTask #1, the next ConnectTask #2.
        return new Thread(runnable, "ConnectTask #" + this.threadCounter.getAndIncrement());
    }
}
