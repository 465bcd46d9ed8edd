/*
 * Pages sideways through an adapter's views by holding a sliding window of at most five of them as
 * children, each placed one view width after the last. setSelection builds the window and scrolls
 * to the shown child. Touch handling drags the scroll position and, on release, picks a target
 * page that snapToScreen animates with the Scroller. computeScroll steps that animation; once it
 * ends on a different child, it records the direction and posts the switch handling.
 * postViewSwitched then moves the adapter index and adds or drops views at the window edges.
 * mCurrentBufferIndex and mCurrentAdapterIndex must move together: the first sets the scroll
 * offset, the second picks adapter positions.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * Horizontal pager over an adapter's views. It keeps the current view and up to mSideBuffer views
 * on each side as children; a swipe snaps to the next or previous page, after which the buffer
 * is moved along.
 */
public class RCViewFlow extends AdapterView<Adapter> {

    /**
     * Fling threshold in pixels per second, because onTouchEvent computes velocity over a 1000 ms
     * unit; slower releases snap to the nearest page instead.
     */
    private static final int SNAP_VELOCITY = 600;

    /**
     * Added to the view tree on every configuration change; see onConfigurationChanged.
     */
    final ViewFlowLayoutListener orientationChangeListener = new ViewFlowLayoutListener(this);
    Adapter mAdapter;
    /**
     * Position of the shown view in mLoadedViews and in the child list, which hold the same views
     * in the same order; the scroll offset is this index times the view width.
     */
    int mCurrentBufferIndex;
    /**
     * Adapter position of the shown view; mLoadedViews starts at this value minus
     * mCurrentBufferIndex.
     */
    int mCurrentAdapterIndex;
    /**
     * Set by computeScroll just before it posts ViewSwitchRunnable: RIGHT when the new child lies
     * after the old one, LEFT otherwise.
     */
    ScrollDirection mLastScrollDirection;

    private final LinkedList<View> mLoadedViews = new LinkedList<View>();
    /**
     * With 2, the window spans at most 2 + 1 + 2 = 5 views.
     */
    private final int mSideBuffer = 2;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private ViewFlowDataObserver mDataSetObserver;
    private RCCircleFlowIndicator mIndicator;
    private float mLastMotionX;
    private boolean mDragging;
    /**
     * Target child of a running or just-finished snap, or -1 when there is none; computeScroll
     * consumes it, and onLayout leaves the scroll alone while it is set.
     */
    private int mNextScreen = -1;

    public RCViewFlow(Context context) {
        this(context, null);
    }

    public RCViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Links both ways: the indicator learns of this flow and later receives onSwitched with each
     * new adapter position.
     */
    void setFlowIndicator(RCCircleFlowIndicator indicator) {
        mIndicator = indicator;
        indicator.setViewFlow(this);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old observer is detached so the previous adapter no longer notifies this view.
        if (mAdapter != null && mDataSetObserver != null)
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        mAdapter = adapter;
        mDataSetObserver = new ViewFlowDataObserver(this);
        // adapter must be non-null here. Registering before resetFocus means later data changes
        // reach ViewFlowDataObserver.
        mAdapter.registerDataSetObserver(mDataSetObserver);
        mCurrentAdapterIndex = 0;
        resetFocus();
    }

    @Override
    public View getSelectedView() {
        // Guards an empty window, where index 0 has no view.
        return mCurrentBufferIndex < mLoadedViews.size() ? mLoadedViews.get(mCurrentBufferIndex) : null;
    }

    /**
     * Reloads the buffer around the current adapter index (after the data changed).
     */
    void resetFocus() {
        // Clamps the index into 0..count-1 before rebuilding; index 7 with 5 items gives 4. With 0
        // items, min gives -1, max lifts it to 0, and setSelection then returns with no children.
        setSelection(Math.max(0, Math.min(mCurrentAdapterIndex, mAdapter.getCount() - 1)));
    }

    @Override
    public void setSelection(int position) {
        // Cancels any pending snap so computeScroll does not apply a switch to the buffer rebuilt
        // below.
        mNextScreen = -1;
        mScroller.forceFinished(true);
        mLoadedViews.clear();
        removeAllViewsInLayout();
        if (mAdapter == null || mAdapter.getCount() == 0)
            return;
        // Loads position-2 through position+2, clipped to the adapter range. With 10 items,
        // position 5 loads 3..7, position 0 loads 0..2 and position 9 loads 7..9. A null
        // convertView makes the adapter build each view afresh.
        for (int i = Math.max(0, position - mSideBuffer); i <= Math.min(mAdapter.getCount() - 1, position + mSideBuffer); i++) {
            View view = mAdapter.getView(i, null, this);
            mLoadedViews.add(view);
            // addViewInLayout avoids a layout request per child; a single requestLayout follows
            // the loop.
            addViewInLayout(view, -1, generateDefaultLayoutParams(), true);
        }
        // Counts the views loaded left of position: 2 for position 5 (window 3..7), 0 for position
        // 0, 1 for position 1.
        mCurrentBufferIndex = position - Math.max(0, position - mSideBuffer);
        mCurrentAdapterIndex = position;
        requestLayout();
        // Before the first layout getWidth() is 0, so this scrolls to 0; onLayout repeats the
        // scroll once the width is known.
        scrollTo(mCurrentBufferIndex * getWidth(), 0);
        if (mIndicator != null)
            mIndicator.onSwitched(position);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is forced to exactly this view's width with free height, so pages sit at
            // exact multiples of the width.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Height is that of the tallest child, then fitted to the parent's height spec by
        // resolveSize.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i starts at x = i * width; with width 1080 and five children, they span 0 to
            // 5400.
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // Skipped during a drag or a snap, so a layout pass does not jerk the view away from the
        // finger or the animation.
        if (mNextScreen == -1 && !mDragging)
            scrollTo(mCurrentBufferIndex * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastMotionX = ev.getX();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null)
            mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastMotionX = ev.getX();
                mDragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive delta and scrolls toward later children.
                int delta = (int) (mLastMotionX - ev.getX());
                mLastMotionX = ev.getX();
                // Scrolling is kept between the first child at 0 and the left edge of the last
                // child.
                int max = (getChildCount() - 1) * getWidth();
                scrollTo(Math.max(0, Math.min(max, getScrollX() + delta)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second; a positive value means the finger moved right,
                // toward the previous page.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                // The tracker is released and cleared so the next gesture obtains a fresh one.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                // A fast fling moves one page from the current child when a child exists on that
                // side. Otherwise the nearest page is chosen by rounding: with width 1000, scrollX
                // 2600 gives (2600 + 500) / 1000 = 3 and scrollX 2400 gives 2. The width check
                // avoids dividing by zero before layout.
                if (velocity > SNAP_VELOCITY && mCurrentBufferIndex > 0)
                    snapToScreen(mCurrentBufferIndex - 1);
                else if (velocity < -SNAP_VELOCITY && mCurrentBufferIndex < getChildCount() - 1)
                    snapToScreen(mCurrentBufferIndex + 1);
                else if (getWidth() > 0)
                    snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
                break;
        }
        // Consumes every event so the rest of the gesture, up to up or cancel, keeps arriving
        // here.
        return true;
    }

    private void snapToScreen(int screen) {
        // Clamped to existing children, so a request past either end stops at the end page.
        screen = Math.max(0, Math.min(screen, getChildCount() - 1));
        mNextScreen = screen;
        int dx = screen * getWidth() - getScrollX();
        // Duration is 2 ms per pixel of travel: a full 1080 px page takes 2160 ms.
        mScroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
        // The redraw makes the framework call computeScroll, which steps the animation.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame applies its current position and asks for another
        // frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        } else if (mNextScreen != -1) {
            int next = mNextScreen;
            // Cleared before acting so a finished snap is handled once, though computeScroll keeps
            // being called on later draws.
            mNextScreen = -1;
            // A snap back to the same child changes nothing.
            if (next != mCurrentBufferIndex) {
                mLastScrollDirection = next > mCurrentBufferIndex ? ScrollDirection.RIGHT : ScrollDirection.LEFT;
                mCurrentBufferIndex = next;
                // The switch handling goes to the message queue instead of running inside the draw
                // pass.
                post(new ViewSwitchRunnable(this));
            }
        }
    }

    /**
     * After a page switch: moves the adapter index and keeps mSideBuffer views on each side.
     */
    void postViewSwitched(ScrollDirection direction) {
        if (direction == ScrollDirection.RIGHT) {
            // The shown child already moved to mCurrentBufferIndex in computeScroll; here the
            // adapter index follows it.
            mCurrentAdapterIndex++;
            int newRight = mCurrentAdapterIndex + mSideBuffer;
            // Appends adapter view newRight when it exists and fewer than 2 views remain right of
            // the current child. With 10 items, window 3..7 and a swipe from index 2 to 3 (adapter
            // 6), only one view lies to the right, so view 8 is appended, giving 3..8.
            if (newRight < mAdapter.getCount() && mLoadedViews.size() - 1 - mCurrentBufferIndex < mSideBuffer) {
                View view = mAdapter.getView(newRight, null, this);
                mLoadedViews.addLast(view);
                addViewInLayout(view, -1, generateDefaultLayoutParams(), true);
            }
            // That step leaves more than 2 views on the left, so the first one is removed and the
            // index drops back to 2, leaving 4..8 around adapter 6. Near the start, window 0..3 at
            // index 1 keeps its left views.
            if (mCurrentBufferIndex > mSideBuffer) {
                removeViewInLayout(mLoadedViews.removeFirst());
                mCurrentBufferIndex--;
            }
        } else if (direction == ScrollDirection.LEFT) {
            mCurrentAdapterIndex--;
            int newLeft = mCurrentAdapterIndex - mSideBuffer;
            // Mirror case: window 4..8 moved from index 2 to 1 (adapter 5). newLeft 3 is prepended
            // at child index 0, and the buffer index rises back to 2.
            if (newLeft >= 0 && mCurrentBufferIndex < mSideBuffer) {
                View view = mAdapter.getView(newLeft, null, this);
                mLoadedViews.addFirst(view);
                addViewInLayout(view, 0, generateDefaultLayoutParams(), true);
                mCurrentBufferIndex++;
            }
            // The same step leaves 3 views on the right (6, 7, 8 after 5), so 8 is dropped, giving
            // 3..7.
            if (mLoadedViews.size() - 1 - mCurrentBufferIndex > mSideBuffer)
                removeViewInLayout(mLoadedViews.removeLast());
        }
        requestLayout();
        // Adding or removing shifted the children, so the scroll is reset to keep the same view on
        // screen.
        scrollTo(mCurrentBufferIndex * getWidth(), 0);
        if (mIndicator != null)
            mIndicator.onSwitched(mCurrentAdapterIndex);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The listener is attached to the view tree so it runs on a global layout after the
        // change, when the new size is known.
        getViewTreeObserver().addOnGlobalLayoutListener(orientationChangeListener);
    }
}
