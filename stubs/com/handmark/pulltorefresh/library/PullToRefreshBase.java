/*
 * Stand-in for handmark's Android-PullToRefresh library (com.handmark.pulltorefresh.library), which is not
 * served: a vertical layout holding one refreshable view; pulling down while that view is at its top, by
 * more than a threshold, starts a refresh and calls the OnRefreshListener; onRefreshComplete() ends it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final float FRICTION = 2.0f;

	private final T refreshableView;
	private OnRefreshListener onRefreshListener;
	private boolean refreshing = false;
	private boolean beingDragged = false;
	private float initialY;
	private final int touchSlop;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its top, so a pull down means "refresh". */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		scrollTo(0, 0);
	}

	/** Starts a refresh as a completed pull would. */
	public final void setRefreshing() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isReadyForPull() && event.getY() - initialY > touchSlop) {
				beingDragged = true;
			}
			break;
		default:
			beingDragged = false;
			break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			if (beingDragged) {
				scrollTo(0, -Math.round(Math.max(0, event.getY() - initialY) / FRICTION));
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				beingDragged = false;
				float pulled = (event.getY() - initialY) / FRICTION;
				// Snaps back at once; the library keeps its header in view while refreshing.
				scrollTo(0, 0);
				if (pulled > getRefreshThreshold()) {
					setRefreshing();
				}
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	/**
	 * Fixed at 60dp; the library uses the height of its header.
	 */
	private float getRefreshThreshold() {
		return 60 * getResources().getDisplayMetrics().density;
	}
}
