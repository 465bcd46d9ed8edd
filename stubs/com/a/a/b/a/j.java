/*
 * Stands in for the ProGuard-renamed Universal Image Loader listener (com.a.a.b.a.j =
 * SimpleImageLoadingListener): the real UIL 1.9.5 listener whose load-complete call is a(...).
 */
package com.a.a.b.a;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class j extends SimpleImageLoadingListener {

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		a(imageUri, view, loadedImage);
	}

	/** onLoadingComplete(imageUri, view, loadedImage) */
	public void a(String imageUri, View view, Bitmap loadedImage) {
	}
}
