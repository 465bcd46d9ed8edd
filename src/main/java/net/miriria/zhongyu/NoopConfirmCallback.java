/*
 * Single-button confirm callback tied to a BirdlandclubHandler. Its onConfirm is empty, so
 * confirming runs no extra action.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class NoopConfirmCallback implements SingleButtonCallback {
    final BirdlandclubHandler host;

    NoopConfirmCallback(BirdlandclubHandler host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
    }
}
