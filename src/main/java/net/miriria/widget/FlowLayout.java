/*
 * Lays children out left to right in rows, wrapping to a new row when a child would reach the
 * measured width. onMeasure computes every child's rectangle into childBounds and sets the height
 * to the last child's bottom. onLayout then applies the stored rectangles, so a measure pass must
 * precede layout; a child without stored bounds is only logged.
 */
package net.miriria.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Hashtable;

public class FlowLayout extends RelativeLayout {

	Hashtable<View, FlowLayoutInfo> childBounds;

	int left;
	int right;
	int top;
	int bottom;

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		childBounds = new Hashtable<View, FlowLayoutInfo>();
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		childBounds = new Hashtable<View, FlowLayoutInfo>();
	}

	/**
	 * Sums the measured widths of the n children before index iFrom, plus 10 px per child; with
	 * widths 30 and 40, cumulativeWidth(2, 2) is 10+30+10+40 = 90, so even the first child of a
	 * row sits after a 10 px gap.
	 */
	public int cumulativeWidth(int iNumberOfViews, int iFrom) {
		if (iNumberOfViews > 0)
			return 10 + cumulativeWidth(iNumberOfViews - 1, iFrom - 1) + getChildAt(iFrom - 1).getMeasuredWidth();
		else
			return 0;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			FlowLayoutInfo bounds = childBounds.get(child);
			if (bounds != null) {
				child.layout(bounds.startX, bounds.startY, bounds.endX, bounds.endY);
			} else {
				Log.i("MyLayout","error");
			}
		}
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);

		left = 0;
		right = 0;
		top = 0;
		bottom = 0;

		int childCount = getChildCount();
		int iRowStart = 0;

		for (int i = 0; i < childCount; i++) {
			FlowLayoutInfo bounds = new FlowLayoutInfo(this);
			View child = getChildAt(i);
			// i - iRowStart is the number of children already placed in the current row.
			left = cumulativeWidth(i - iRowStart, i);
			right = left + child.getMeasuredWidth();

			// When the right edge reaches the width, this child starts a new row, so left drops
			// back to 0 and top moves down by this child's height plus 5.
			if (right >= width) {
				iRowStart = i;
				left = cumulativeWidth(i - iRowStart, i);
				right = left + child.getMeasuredWidth();
				top += getChildAt(i).getMeasuredHeight() + 5;
			}
			bottom = top + child.getMeasuredHeight();
			bounds.startX = left;
			bounds.startY = top;
			bounds.endX = right;
			bounds.endY = bottom;
			childBounds.put(child, bounds);
		}
		// The height is the bottom of the last child, which is 0 when there are no children.
		setMeasuredDimension(width, bottom);
	}
}
