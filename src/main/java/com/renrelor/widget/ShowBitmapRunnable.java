/*
 * Posted by ResourceLoadTask through view.post, it applies a cached bitmap only if the view still
 * holds the load task's resource, wrapping it in a CircleBitmapDrawable for circle views.
 */
package com.renrelor.widget;

import android.graphics.drawable.BitmapDrawable;

class ShowBitmapRunnable implements Runnable {

    final AsyncImageView view;
    final BitmapDrawable drawable;
    final ResourceLoadTask loadTask;

    ShowBitmapRunnable(ResourceLoadTask loadTask, AsyncImageView view, BitmapDrawable drawable) {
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
            // Status 1 is set only after a bitmap is applied.
            view.status = 1;
        }

    }
}
