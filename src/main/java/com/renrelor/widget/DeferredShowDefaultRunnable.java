/*
 * Shows the view's default drawable when run, without checking which resource the view holds,
 * unlike the bitmap runnables.
 */
package com.renrelor.widget;

class DeferredShowDefaultRunnable implements Runnable {

    final AsyncImageView view;
    final ResourceLoadTask loadTask;

    DeferredShowDefaultRunnable(ResourceLoadTask loadTask, AsyncImageView view) {
        this.loadTask = loadTask;
        this.view = view;
    }

    @Override
    public void run() {
        view.setImageDrawable(view.mDefaultDrawable);
    }
}
