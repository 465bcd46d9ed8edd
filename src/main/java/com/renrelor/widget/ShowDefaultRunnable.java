/*
 * Posted by ResourceLoadTask when no bitmap is cached, it sets the view's default drawable
 * regardless of the view's current resource.
 */
package com.renrelor.widget;

class ShowDefaultRunnable implements Runnable {

    final AsyncImageView view;
    final ResourceLoadTask loadTask;

    ShowDefaultRunnable(ResourceLoadTask loadTask, AsyncImageView view) {
        this.loadTask = loadTask;
        this.view = view;
    }

    @Override
    public void run() {
        view.setImageDrawable(view.mDefaultDrawable);
    }
}
