/*
 * Confirm callback tied to a RealnameActivity; onConfirm runs no code, so confirming adds no
 * action of its own.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class RealnameNameMissingCallback implements SingleButtonCallback {
    final RealnameActivity owner;

    RealnameNameMissingCallback(RealnameActivity realnameactivity) {
        owner = realnameactivity;
    }

    @Override
    public void onConfirm() {
    }
}
