/*
 * Applies a loaded bitmap to an AsyncImageView; ResourceLoadTask posts it when the view is
 * attached.
 */
package io.rong.imkit.widget;

import android.graphics.drawable.BitmapDrawable;

import com.renrelor.widget.CircleBitmapDrawable;

class ShowBitmapRunnable implements Runnable {
    final AsyncImageView imageView;
    final BitmapDrawable drawable;
    final ResourceLoadTask loader;

    ShowBitmapRunnable(ResourceLoadTask loader, AsyncImageView imageView, BitmapDrawable drawable) {
        this.loader = loader;
        this.imageView = imageView;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // Checks the resource again on the UI thread, since the view may have been rebound between
        // posting and running; on a mismatch the bitmap is dropped.
        if (imageView.getResource() != null && imageView.getResource().equals(loader.resource)) {
            // Circle views get a new CircleBitmapDrawable wrapping the same bitmap instead of the
            // drawable itself.
            if (imageView.isCircle) {
                imageView.setImageDrawable(new CircleBitmapDrawable(imageView.getResources(), drawable.getBitmap()));
            } else {
                imageView.setImageDrawable(drawable);
            }
            imageView.status = 1;
        }
    }
}
