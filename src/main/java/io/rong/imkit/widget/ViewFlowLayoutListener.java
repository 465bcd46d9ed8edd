/*
 * After the next global layout, unregisters the flow's orientationChangeListener and selects the
 * current adapter index again.
 */
package io.rong.imkit.widget;

import android.view.ViewTreeObserver;

class ViewFlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RCViewFlow viewFlow;

    ViewFlowLayoutListener(RCViewFlow viewFlow) {
        this.viewFlow = viewFlow;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Uses only the deprecated removal call, which the SuppressWarnings annotation covers.
        viewFlow.getViewTreeObserver().removeGlobalOnLayoutListener(viewFlow.orientationChangeListener);
        viewFlow.setSelection(viewFlow.mCurrentAdapterIndex);
    }

}
