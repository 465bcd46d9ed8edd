/*
 * Creates threads that share one name, "Photo" by default; a null name leaves each thread with the
 * platform's default name.
 */
package com.renrelor.widget;

import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory {

    private final String threadName;

    public NamedThreadFactory() {
        this("Photo");
    }

    public NamedThreadFactory(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public Thread newThread(Runnable r) {
        return threadName != null ? new Thread(r, threadName) : new Thread(r);
    }

}
