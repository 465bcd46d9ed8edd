/*
 * ResourceLoadTask stores this in the view's mAttachedRunnable when a load gives no bitmap while
 * the view is detached. Unlike the bitmap runnables, it doesn't check the view's current resource.
 */
package io.rong.imkit.widget;

class DeferredShowDefaultDrawableRunnable implements Runnable {
    final ResourceLoadTask loader;
    final AsyncImageView imageView;

    DeferredShowDefaultDrawableRunnable(ResourceLoadTask loader, AsyncImageView imageView) {
        this.loader = loader;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        imageView.setImageDrawable(imageView.mDefaultDrawable);
    }
}
