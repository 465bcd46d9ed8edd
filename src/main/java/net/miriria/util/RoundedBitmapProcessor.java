package net.miriria.util;

import android.graphics.Bitmap;

/**
 * 将加载的图片处理成圆角图片
 */
class RoundedBitmapProcessor implements com.a.a.b.e.a {

    /**
     * Kept as a reference only; processing never uses it.
     */
    final ImageLoaderHelper owner;

    RoundedBitmapProcessor(ImageLoaderHelper owner) {
        this.owner = owner;
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        // Every loaded image gets a 10 px corner radius.
        return BitmapUtils.toRoundedCorners(bitmap, 10.00f);
    }
}
