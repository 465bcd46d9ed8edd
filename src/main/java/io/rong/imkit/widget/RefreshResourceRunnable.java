/*
 * Wraps AsyncImageView.refreshResource as a Runnable so it can be posted to run later.
 */
package io.rong.imkit.widget;

class RefreshResourceRunnable implements Runnable {
    final AsyncImageView imageView;

    RefreshResourceRunnable(AsyncImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void run() {
        imageView.refreshResource();
    }
}
