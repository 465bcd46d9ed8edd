/*
 * Reverses the menu switch. It animates the input menu out, and 310 ms later ShowInputRunnable
 * hides the menu and brings the text input bar back.
 */
package io.rong.imkit.widget;

import android.view.View;

import io.rong.imkit.RLog;

class InputSwitchClickListener implements View.OnClickListener {
    final InputView inputView;

    InputSwitchClickListener(InputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View v) {
        RLog.d(this, "InputMenuClickListener", "change to input");
        inputView.mInputMenuLayout.startAnimation(inputView.createPopupAnimOut(v.getContext()));
        inputView.mInputLayout.postDelayed(new ShowInputRunnable(this, v), 310);
    }
}
