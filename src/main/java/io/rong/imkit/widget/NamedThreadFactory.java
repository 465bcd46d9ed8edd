/*
 * Creates threads named "Photo" by default, or by the given name. A null name falls back to the
 * platform's default thread naming.
 */
package io.rong.imkit.widget;

import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory {
    private final String threadName;

    public NamedThreadFactory() {
        this("Photo");
    }

    public NamedThreadFactory(String name) {
        this.threadName = name;
    }

    public Thread newThread(Runnable r) {
        return threadName != null ? new Thread(r, threadName) : new Thread(r);
    }
}
