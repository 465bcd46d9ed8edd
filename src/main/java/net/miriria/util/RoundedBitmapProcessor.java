/*
 * Post-processing step that gives each loaded bitmap rounded corners with a fixed radius of 10
 * pixels through BitmapUtils.
 */
package net.miriria.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 将加载的图片处理成圆角图片
 */
class RoundedBitmapProcessor implements BitmapProcessor {

    final ImageLoaderHelper owner;

    RoundedBitmapProcessor(ImageLoaderHelper owner) {
        this.owner = owner;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        return BitmapUtils.toRoundedCorners(bitmap, 10.00f);
    }
}
