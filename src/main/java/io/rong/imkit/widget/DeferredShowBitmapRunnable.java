/*
 * Applies a loaded bitmap to an AsyncImageView later. ResourceLoadTask stores it in the view's
 * mAttachedRunnable when it can't post the bitmap at once.
 */
package io.rong.imkit.widget;

import android.graphics.drawable.BitmapDrawable;

import com.renrelor.widget.CircleBitmapDrawable;

class DeferredShowBitmapRunnable implements Runnable {
    final ResourceLoadTask loader;
    final AsyncImageView imageView;
    final BitmapDrawable drawable;

    DeferredShowBitmapRunnable(ResourceLoadTask loader, AsyncImageView imageView, BitmapDrawable drawable) {
        this.loader = loader;
        this.imageView = imageView;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // Drops a stale result when the view has since been given another resource or none, so an
        // old load can't overwrite a newer image.
        if (imageView.getResource() != null && imageView.getResource().equals(loader.resource)) {
            if (imageView.isCircle) {
                imageView.setImageDrawable(new CircleBitmapDrawable(imageView.getResources(), drawable.getBitmap()));
            } else {
                imageView.setImageDrawable(drawable);
            }
            // Marks the bitmap as shown; ResourceLoadTask posts directly only while status is 0.
            imageView.status = 1;
        }
    }
}
