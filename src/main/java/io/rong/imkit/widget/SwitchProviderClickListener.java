/*
 * On click, asks the InputView to change its main provider, passing the slave provider first and
 * the current main provider second.
 */
package io.rong.imkit.widget;

import android.view.View;

class SwitchProviderClickListener implements View.OnClickListener {
    final InputView inputView;

    SwitchProviderClickListener(InputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View v) {
        inputView.changeMainProvider(v, inputView.mSlaveProvider, inputView.mMainProvider);
    }
}
