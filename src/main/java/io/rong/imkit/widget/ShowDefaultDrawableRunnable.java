/*
 * ResourceLoadTask posts this to an attached view when no bitmap was loaded. It shows the view's
 * mDefaultDrawable without checking the view's current resource.
 */
package io.rong.imkit.widget;

class ShowDefaultDrawableRunnable implements Runnable {
    final AsyncImageView imageView;
    final ResourceLoadTask loader;

    ShowDefaultDrawableRunnable(ResourceLoadTask loader, AsyncImageView imageView) {
        this.loader = loader;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        imageView.setImageDrawable(imageView.mDefaultDrawable);
    }
}
