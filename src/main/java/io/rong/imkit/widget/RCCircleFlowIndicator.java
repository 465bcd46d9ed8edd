/*
 * Draws one dot per page of the attached RCViewFlow's adapter, centred horizontally and four radii
 * apart, with the dot for the current page darker. onSwitched records the page, makes the view
 * visible, cancels any running animation and starts or restarts the FadeOutTask timer. The
 * listener below hides the view when an animation it is attached to ends.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

/**
 * Row of dots under an RCViewFlow, the current page's dot filled. After a switch it shows and,
 * fadeOutTime ms later, fades out.
 */
public class RCCircleFlowIndicator extends View {

    /**
     * A value of 0 or less disables the fade-out timer, and the dots then stay visible.
     */
    int fadeOutTime = 3000;
    Animation animation;
    final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation a) {
        }

        @Override
        public void onAnimationEnd(Animation a) {
            setVisibility(INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation a) {
        }
    };

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private RCViewFlow viewFlow;
    private int current;
    private FadeOutTask fadeOutTask;

    public RCCircleFlowIndicator(Context context) {
        this(context, null);
    }

    public RCCircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels.
        radius = 4 * context.getResources().getDisplayMetrics().density;
        activePaint.setColor(Color.DKGRAY);
        inactivePaint.setColor(Color.LTGRAY);
    }

    void setViewFlow(RCViewFlow flow) {
        viewFlow = flow;
        invalidate();
    }

    /**
     * The flow shows page position.
     */
    void onSwitched(int position) {
        current = position;
        setVisibility(VISIBLE);
        // Cancels a fade in progress so the dots show fully again.
        if (animation != null) {
            clearAnimation();
            animation = null;
        }
        if (fadeOutTime > 0) {
            // Keeps one timer at a time: a new task starts only when none exists or the last one
            // has finished, otherwise the running one restarts its count.
            if (fadeOutTask == null || !fadeOutTask.running) {
                fadeOutTask = new FadeOutTask(this);
                fadeOutTask.execute();
            } else {
                fadeOutTask.resetElapsed();
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is four radii (16 dp); width is whatever the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (radius * 4));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no flow or no adapter there are no dots to draw.
        int count = viewFlow == null || viewFlow.mAdapter == null ? 0 : viewFlow.mAdapter.getCount();
        float step = radius * 4;
        // With radius 8 px (step 32), width 200 and 3 pages, start = (200 - 64) / 2 = 68. The dots
        // fall at 68, 100 and 132, centred on 100.
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++)
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, i == current ? activePaint : inactivePaint);
    }
}
