/*
 * Keeps an RCViewFlow's current adapter index in step with its data. On each change it looks for
 * the adapter position whose item equals the child view in the current buffer slot, then resets
 * focus.
 */
package io.rong.imkit.widget;

import android.database.DataSetObserver;
import android.view.View;

class ViewFlowDataObserver extends DataSetObserver {

    final RCViewFlow viewFlow;

    ViewFlowDataObserver(RCViewFlow viewFlow) {
        this.viewFlow = viewFlow;
    }

    @Override
    public void onChanged() {
        final View childView = viewFlow.getChildAt(viewFlow.mCurrentBufferIndex);
        if (childView != null) {
            for (int i = 0; i < viewFlow.mAdapter.getCount(); i++) {
                // Compares the child view with each adapter item using equals; if none match, the
                // old index stays.
                if (childView.equals(viewFlow.mAdapter.getItem(i))) {
                    viewFlow.mCurrentAdapterIndex = i;
                    break;
                }
            }
        }
        viewFlow.resetFocus();
    }

    @Override
    public void onInvalidated() {
    }
}
