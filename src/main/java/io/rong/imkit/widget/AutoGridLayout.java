/*
 * A ViewGroup that makes one child per adapter item and places the children in a grid of
 * equal-width cells, COLUMNS to a row. Each row is as tall as its tallest child. onMeasure and
 * onLayout walk the children in the same order, so child i sits in column i % 4 of row i / 4.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Lays its children (one per adapter item) out in rows of equal cells, four to a row.
 */
public class AutoGridLayout extends ViewGroup {

    /**
     * Used by both onMeasure and onLayout; changing it changes both the cell width and the row
     * breaks.
     */
    static final int COLUMNS = 4;

    /**
     * Registered on the view tree observer after each configuration change; its work is done in
     * GridLayoutLayoutListener.
     */
    final GridLayoutLayoutListener orientationChangeListener = new GridLayoutLayoutListener(this);

    public AutoGridLayout(Context context) {
        this(context, null);
    }

    public AutoGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        // Rebuilds every child from the adapter, passing no convertView, so later adapter changes
        // show only after setAdapter is called again.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++)
            addView(adapter.getView(i, null, this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division leaves the remainder unused: a width of 1081 gives cells of 270 and one
        // spare pixel at the right.
        int cell = width / COLUMNS;
        int rowHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is forced to the cell, and height is left unspecified so each child reports
            // its natural height.
            child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row closes at its fourth column or at the last child, so a partial last row is
            // still counted. With six children, rows close at i=3 and i=5, and height =
            // max(h0..h3) + max(h4, h5).
            if (i % COLUMNS == COLUMNS - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        // resolveSize fits the summed row heights to the parent's height constraint.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Computed from the layout bounds, which match the measured width.
        int cell = (r - l) / COLUMNS;
        int top = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % COLUMNS) * cell;
            // Each child is top-aligned in its row at its own measured height, so shorter cells
            // leave a gap below them.
            child.layout(left, top, left + cell, top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // Only a full row advances top; a partial last row needs no advance because nothing
            // follows it.
            if (i % COLUMNS == COLUMNS - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The listener is added again on every configuration change.
        getViewTreeObserver().addOnGlobalLayoutListener(orientationChangeListener);
    }
}
