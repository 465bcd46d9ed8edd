/*
 * Single-button dialog callback holding a BirdlandclubHandler; confirming runs no code, since
 * onConfirm's body is empty.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class BirdlandclubMobileCheckCallback implements SingleButtonCallback {
    final BirdlandclubHandler host;

    BirdlandclubMobileCheckCallback(BirdlandclubHandler host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {}
}
