/*
 * Toggles an InputView's plugin panel, calling onProviderInactive before either change.
 */
package io.rong.imkit.widget;

import android.view.View;

class PluginsToggleClickListener implements View.OnClickListener {
    final InputView inputView;

    PluginsToggleClickListener(InputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View v) {
        // Shows the panel when it is hidden or when the extend panel is visible, so a click with
        // the extend panel up opens plugins instead of closing them. An INVISIBLE panel with the
        // extend panel not visible matches neither branch.
        if (inputView.mPluginsLayout.getVisibility() == View.GONE || inputView.mExtendLayout.getVisibility() == View.VISIBLE) {
            inputView.onProviderInactive(v.getContext());
            inputView.mPluginsLayout.setVisibility(View.VISIBLE);
        } else if (inputView.mPluginsLayout.getVisibility() == View.VISIBLE) {
            // A second click on a visible panel hides it.
            inputView.onProviderInactive(v.getContext());
            inputView.mPluginsLayout.setVisibility(View.GONE);
        }
    }
}
