/*
 * Confirm callback for the area-load error dialog; it keeps its QiuguanHandler but does nothing.
 */
package net.miriria.zhongyu;

class QiuguanAreaErrorCallback implements net.miriria.widget.SingleButtonCallback {
    final QiuguanHandler handler;

    QiuguanAreaErrorCallback(QiuguanHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
    }
}
