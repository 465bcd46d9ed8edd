package com.renrelor.common;

/**
 * Base of the jobs handed to a background executor; run calls runImpl.
 */
public abstract class BackgroundThread implements Runnable {

    public BackgroundThread() {
    }

    /**
     * Final, so subclasses put their work in runImpl and cannot bypass it.
     */
    @Override
    public final void run() {
        runImpl();
    }

    public abstract void runImpl();
}
