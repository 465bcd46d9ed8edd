/*
 * Finishes the switch to the input menu; it runs after the delay set in
 * InputMenuSwitchClickListener.
 */
package io.rong.imkit.widget;

import android.view.View;

class ShowInputMenuRunnable implements Runnable {
    final InputMenuSwitchClickListener clickListener;
    final View view;

    ShowInputMenuRunnable(InputMenuSwitchClickListener clickListener, View v) {
        this.clickListener = clickListener;
        view = v;
    }

    @Override
    public void run() {
        // Stops any out animation still running on the input bar before hiding it.
        clickListener.inputView.mInputLayout.clearAnimation();
        clickListener.inputView.mInputLayout.setVisibility(View.GONE);

        // The menu animates in using the context of the clicked view.
        clickListener.inputView.mInputMenuLayout.startAnimation(clickListener.inputView.createPopupAnimIn(view.getContext()));
        clickListener.inputView.mInputMenuLayout.setVisibility(View.VISIBLE);
    }
}
