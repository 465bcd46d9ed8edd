/*
 * Holds a cached bitmap until the view can show it, and applies it only if the view still holds
 * the resource this load task was for, so a view since given another resource keeps its current
 * image.
 */
package com.renrelor.widget;

import android.graphics.drawable.BitmapDrawable;

class DeferredShowBitmapRunnable implements Runnable {

    final AsyncImageView view;
    final BitmapDrawable drawable;
    final ResourceLoadTask loadTask;

    DeferredShowBitmapRunnable(ResourceLoadTask loadTask, AsyncImageView view, BitmapDrawable drawable) {
        this.loadTask = loadTask;
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (view.getResource() != null
                && view.getResource()
                .equals(loadTask.resource)) {
            if (view.isCircle) {
                CircleBitmapDrawable drawable = new CircleBitmapDrawable(view.getResources(),
                        this.drawable.getBitmap());
                view.setImageDrawable(drawable);
            } else {
                view.setImageDrawable(drawable);
            }
            // Set only after a bitmap is applied; ResourceLoadTask posts a bitmap directly only
            // while status is 0.
            view.status = 1;
        }

    }
}
