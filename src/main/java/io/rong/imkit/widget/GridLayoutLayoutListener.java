/*
 * Acts once after the next global layout of an AutoGridLayout: it unregisters the grid's
 * orientationChangeListener and redraws the grid.
 */
package io.rong.imkit.widget;

import android.os.Build;
import android.view.ViewTreeObserver;

class GridLayoutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AutoGridLayout gridLayout;

    GridLayoutLayoutListener(AutoGridLayout gridLayout) {
        this.gridLayout = gridLayout;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean). Older releases have
        // only the deprecated removeGlobalOnLayoutListener, so the version check picks between
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            gridLayout.getViewTreeObserver().removeOnGlobalLayoutListener(gridLayout.orientationChangeListener);
        } else {
            gridLayout.getViewTreeObserver().removeGlobalOnLayoutListener(gridLayout.orientationChangeListener);
        }
        // Invalidates the grid so it redraws after the new layout.
        gridLayout.invalidate();
    }
}
