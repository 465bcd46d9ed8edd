package net.miriria.zhongyu;

class NoOpCallbackO implements net.miriria.widget.SingleButtonCallback {
    final QiuguanHandler handler;

    NoOpCallbackO(QiuguanHandler handler) {
        this.handler = handler;
    }

    /**
     * Confirming only closes the error dialog.
     */
    @Override
    public void onConfirm() {
    }
}
