/*
 * Confirm callback tied to a RealnameActivity; onConfirm runs no code, so confirming adds no
 * action of its own.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class RealnameIdCardInvalidCallback implements SingleButtonCallback {
    final RealnameActivity owner;

    RealnameIdCardInvalidCallback(RealnameActivity realnameactivity) {
        owner = realnameactivity;
    }

    @Override
    public void onConfirm() {
    }
}
