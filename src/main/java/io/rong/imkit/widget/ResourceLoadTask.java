/*
 * Fetches a Resource's drawable on a background thread for an AsyncImageView and hands the result
 * back to the view. With no bitmap, it shows the view's default drawable and, for http or https
 * URIs, asks the handler to request the resource. Results are posted to the view when it is
 * attached, or stored in mAttachedRunnable when it is not.
 */
package io.rong.imkit.widget;

import android.graphics.drawable.BitmapDrawable;

import com.renrelor.common.BackgroundThread;
import com.renrelor.resource.Resource;
import com.renrelor.resource.ResourceHandler;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;

final class ResourceLoadTask extends BackgroundThread {
    final Resource resource;
    private final ResourceHandler handler;
    /**
     * A weak reference, so a pending load doesn't keep a discarded view alive; a cleared reference
     * ends the task with no effect.
     */
    private final WeakReference<AsyncImageView> viewRef;

    public ResourceLoadTask(AsyncImageView imageView, ResourceHandler handler, Resource resource) {
        this.viewRef = new WeakReference<AsyncImageView>(imageView);
        this.handler = handler;
        this.resource = resource;
    }

    @Override
    public void runImpl() {
        AsyncImageView imageView = viewRef.get();
        if (imageView != null) {
            BitmapDrawable drawable;
            // Locks on the resource so loads sharing one Resource object don't read it from the
            // handler at the same time.
            synchronized (resource) {
                drawable = handler.getDrawable(resource);
            }

            if (drawable == null || drawable.getBitmap() == null) {
                if (imageView.isAttached) {
                    imageView.post(new ShowDefaultDrawableRunnable(this, imageView));
                } else {
                    imageView.mAttachedRunnable = new DeferredShowDefaultDrawableRunnable(this, imageView);
                }
                if (resource.getUri().getScheme().equals("http") || resource.getUri().getScheme().equals("https")) {
                    try {
                        handler.requestResource(resource);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Posts directly only when the view hasn't shown a bitmap yet, still wants this
                // resource and is attached. Otherwise it stores the deferred runnable, which
                // checks the resource again when it runs.
                if (imageView.status == 0 && imageView.getResource().equals(resource) && imageView.isAttached) {
                    imageView.post(new ShowBitmapRunnable(this, imageView, drawable));
                } else {
                    imageView.mAttachedRunnable = new DeferredShowBitmapRunnable(this, imageView, drawable);
                }
            }
        }
    }
}
