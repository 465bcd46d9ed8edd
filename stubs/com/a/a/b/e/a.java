/*
 * Stands in for the ProGuard-renamed Universal Image Loader bitmap processor (com.a.a.b.e.a =
 * BitmapProcessor); com.a.a.b.f hands it to the real UIL 1.9.5 as a BitmapProcessor.
 */
package com.a.a.b.e;

import android.graphics.Bitmap;

public interface a {

	/** process(bitmap) */
	Bitmap a(Bitmap bitmap);
}
