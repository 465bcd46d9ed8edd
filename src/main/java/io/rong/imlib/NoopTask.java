/*
 * A Runnable whose run method performs no work.
 */
package io.rong.imlib;

class NoopTask implements Runnable {
    private final LibHandlerStub stub;

    NoopTask(LibHandlerStub stub) {
        this.stub = stub;
    }

    @Override
    public void run() {

    }
}
