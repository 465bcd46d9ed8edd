/*
 * Finishes the switch back to text input; it runs 310 ms after InputSwitchClickListener starts the
 * menu's out animation.
 */
package io.rong.imkit.widget;

import android.view.View;

class ShowInputRunnable implements Runnable {
    final InputSwitchClickListener clickListener;
    final View view;

    ShowInputRunnable(InputSwitchClickListener clickListener, View v) {
        this.clickListener = clickListener;
        view = v;
    }

    @Override
    public void run() {
        // Stops the menu's out animation before hiding the menu, then animates the input bar in
        // and makes it visible.
        clickListener.inputView.mInputMenuLayout.clearAnimation();
        clickListener.inputView.mInputMenuLayout.setVisibility(View.GONE);
        clickListener.inputView.mInputLayout.startAnimation(clickListener.inputView.createPopupAnimIn(view.getContext()));
        clickListener.inputView.mInputLayout.setVisibility(View.VISIBLE);
    }
}
