/*
 * Confirm callback for OrderInfoHandler's error dialog; onConfirm has no statements, so confirming
 * runs nothing.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class OrderErrorCallback implements SingleButtonCallback {
    final OrderInfoHandler handler;

    OrderErrorCallback(OrderInfoHandler orderInfoHandler) {
        handler = orderInfoHandler;
    }

    @Override
    public void onConfirm() {
    }
}
