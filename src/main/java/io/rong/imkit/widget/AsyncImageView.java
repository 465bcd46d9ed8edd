/*
 * Shows a picture loaded off the UI thread and refreshed when the shared ResourceHandler reports
 * it. setResource records the resource, registers this view as an observer of the handler and
 * queues a ResourceLoadTask on a pool shared by every instance. The handler calls update, which
 * posts a refresh to the UI thread only for a successful request matching the current resource.
 * refreshResource then runs setResource again for that resource. Attaching adds the observer and
 * detaching removes it.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renrelor.resource.Resource;
import com.renrelor.resource.ResourceHandler;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imkit.R;

/**
 * Image view that shows a resource from the ResourceHandler store: the default drawable first,
 * the picture once it is downloaded. Attribute shape="circle" clips it to a circle.
 */
public class AsyncImageView extends ImageView implements Observer {

    /**
     * One static pool for all instances: at most two loads run at once, and further tasks wait in
     * its queue.
     */
    static final ExecutorService executor = Executors.newFixedThreadPool(2, new NamedThreadFactory());

    /** 0 while the picture is pending, 1 once it is shown. */
    int status;
    /**
     * Set on attach and cleared on detach.
     */
    boolean isAttached;
    /**
     * Work deferred to the next attach; onAttachedToWindow runs it once and clears it.
     */
    Runnable mAttachedRunnable;
    boolean isCircle;
    Drawable mDefaultDrawable;
    private Resource mResource;

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AsyncImageView);
            // Only the attribute value 1 sets the circle flag; a missing attribute reads as 0.
            isCircle = a.getInt(R.styleable.AsyncImageView_shape, 0) == 1;
            mDefaultDrawable = a.getDrawable(R.styleable.AsyncImageView_defDrawable);
            // A TypedArray must be recycled once its values are read.
            a.recycle();
        }
    }

    /**
     * Only stored; it takes effect the next time setResource is called with null.
     */
    public void setDefaultDrawable(Drawable drawable) {
        mDefaultDrawable = drawable;
    }

    public Resource getResource() {
        return mResource;
    }

    public void setResource(Resource resource) {
        mResource = resource;
        // Marks the picture as pending again on every call, including a call for the same
        // resource.
        status = 0;
        if (resource == null) {
            // With a null resource no observer is added and no load is queued. A null default
            // drawable leaves the view empty.
            setImageDrawable(mDefaultDrawable);
            return;
        }
        ResourceHandler handler = ResourceHandler.getInstance(getContext());
        // Watched from here on, so a download ending before the view is attached still shows.
        handler.addObserver(this);
        // The load runs on the shared pool, so this call returns at once.
        executor.execute(new ResourceLoadTask(this, handler, resource));
    }

    /**
     * Runs the whole setResource path again for the current resource; does nothing when none is
     * set.
     */
    void refreshResource() {
        if (mResource != null)
            setResource(mResource);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications carrying any other kind of data are ignored.
        if (data instanceof ResourceHandler.RequestCallback) {
            ResourceHandler.RequestCallback callback = (ResourceHandler.RequestCallback) data;
            // The equals check drops callbacks for a picture this view no longer shows, such as
            // after a recycled list row was given a new resource.
            if (callback.isSuccess() && callback.getResource().equals(mResource))
                post(new RefreshResourceRunnable(this));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
        // java.util.Observable.addObserver ignores an observer already registered, so registering
        // both here and in setResource leaves a single entry.
        ResourceHandler.getInstance(getContext()).addObserver(this);
        if (mAttachedRunnable != null) {
            mAttachedRunnable.run();
            mAttachedRunnable = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops updates while detached; the next setResource or attach registers the view again.
        ResourceHandler.getInstance(getContext()).deleteObserver(this);
        isAttached = false;
        super.onDetachedFromWindow();
    }
}
