/*
 * Defers postViewSwitched; the flow's last scroll direction is read when this runs, not when it is
 * created.
 */
package io.rong.imkit.widget;

class ViewSwitchRunnable implements Runnable {
    final RCViewFlow viewFlow;

    ViewSwitchRunnable(RCViewFlow viewFlow) {
        this.viewFlow = viewFlow;
    }

    public void run() {
        viewFlow.postViewSwitched(viewFlow.mLastScrollDirection);
    }
}
