/*
 * Runs in the background to pick what an AsyncImageView shows for a resource. It holds the view
 * weakly, reads any cached drawable from the ResourceHandler, and posts a runnable that shows the
 * bitmap or the default image. When the view cannot take that now, it stores a deferred runnable
 * in the view's mAttachedRunnable instead. When no bitmap is cached, it also asks the handler to
 * fetch the resource.
 */
package com.renrelor.widget;

import android.graphics.drawable.BitmapDrawable;

import com.renrelor.common.BackgroundThread;
import com.renrelor.resource.Resource;
import com.renrelor.resource.ResourceHandler;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;

final class ResourceLoadTask extends BackgroundThread {

	final Resource resource;

	private final ResourceHandler resourceHandler;

	private final WeakReference<AsyncImageView> viewRef;

	public ResourceLoadTask(AsyncImageView view,
                            ResourceHandler handler, Resource resource) {
		super();
		viewRef = new WeakReference<AsyncImageView>(view);
		this.resourceHandler = handler;
		this.resource = resource;
	}

	@Override
	public void runImpl() {
		// If the view has been garbage-collected, the task does nothing.
		AsyncImageView view = viewRef.get();
		if (view != null) {
			BitmapDrawable drawable;

			// Holding the resource's lock keeps this read from overlapping other code that locks
			// the same Resource.
			synchronized (resource) {
				drawable = resourceHandler.getDrawable(resource);
			}
			if (drawable != null && drawable.getBitmap() != null) {
				// the drawable is cached
				if (view.status == 0
						&& resource.equals(view.getResource())
						&& view.isAttached) {
					view.post(new ShowBitmapRunnable(this, view, drawable));

				} else {
					view.mAttachedRunnable = new DeferredShowBitmapRunnable(this, view,
							drawable);

				}
			} else {
				if (view.isAttached) {
					view.post(new ShowDefaultRunnable(this, view));
				} else {
					view.mAttachedRunnable = new DeferredShowDefaultRunnable(this, view);
				}


				// bitmap is not loaded then request bitmap
				try {
                    // Only http and https are fetched; other schemes, or none, keep the default
                    // image.
                    if("http".equals(resource.getUri().getScheme()) || "https".equals(resource.getUri().getScheme()))
					    resourceHandler.requestResource(resource);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
