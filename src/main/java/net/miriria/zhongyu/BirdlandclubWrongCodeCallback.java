/*
 * Single-button dialog callback bound to a BirdlandclubActivity; its onConfirm has no statements,
 * so confirming runs nothing.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class BirdlandclubWrongCodeCallback implements SingleButtonCallback {
    final BirdlandclubActivity activity;

    BirdlandclubWrongCodeCallback(BirdlandclubActivity birdlandclubActivity) {
        activity = birdlandclubActivity;
    }

    @Override
    public void onConfirm() {
    }
}
