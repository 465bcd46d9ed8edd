/*
 * Switches an InputView from its text input bar to its input menu. It hides the plugin and extend
 * panels, animates the input bar out, and shows the menu after a delay.
 */
package io.rong.imkit.widget;

import android.view.View;

import io.rong.imkit.RLog;

class InputMenuSwitchClickListener implements View.OnClickListener {
    final InputView inputView;

    InputMenuSwitchClickListener(InputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(final View v) {
        RLog.d(this, "InputClickListener", "change to input menu");
        // Lets the main provider react to the switch before the panels close.
        inputView.mMainProvider.onSwitch(v.getContext());
        inputView.mPluginsLayout.setVisibility(View.GONE);
        inputView.mExtendLayout.setVisibility(View.GONE);

        inputView.mInputLayout.startAnimation(inputView.createPopupAnimOut(v.getContext()));
        // ShowInputMenuRunnable runs 310 ms later, hiding the input bar and animating the menu in;
        // the out animation plays in the meantime.
        inputView.mInputMenuLayout.postDelayed(new ShowInputMenuRunnable(this,v), 310);
    }
}
