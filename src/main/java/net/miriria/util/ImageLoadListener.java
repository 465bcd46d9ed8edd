/*
 * Universal Image Loader callback that records in a synchronized list each image URL whose load
 * finished with a bitmap; loads that end without a bitmap are not recorded.
 */
package net.miriria.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoadListener extends SimpleImageLoadingListener {

    final ImageLoaderHelper owner;

    public ImageLoadListener(ImageLoaderHelper owner) {
        super();
        this.owner = owner;
    }

    public final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String mImageUrl, View view, Bitmap mLoader) {
        if(mLoader != null) {
            // URLs already present in the list are skipped rather than added again.
            boolean firstLoad = !loadedUrls.contains(mImageUrl);
            if (firstLoad){
                loadedUrls.add(mImageUrl);
            }
            if(mLoader.isRecycled()){
                mLoader.recycle();
            }
        }
    }

}
