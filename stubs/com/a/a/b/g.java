/*
 * Stands in for the ProGuard-renamed Universal Image Loader core class (com.a.a.b.g = ImageLoader):
 * hands each call on to the real UIL 1.9.5 ImageLoader singleton.
 */
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class g {

	private static g instance;

	private final ImageLoader loader;

	private g(ImageLoader loader) {
		this.loader = loader;
	}

	/** ImageLoader.getInstance() */
	public static synchronized g a() {
		if (instance == null) {
			instance = new g(ImageLoader.getInstance());
		}
		return instance;
	}

	/** displayImage(uri, imageView, options, listener) */
	public void a(String uri, ImageView imageView, d_2 options, com.a.a.b.a.j listener) {
		loader.displayImage(uri, imageView, options == null ? null : options.options, listener);
	}
}
