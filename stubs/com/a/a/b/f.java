/*
 * Stands in for the ProGuard-renamed Universal Image Loader options builder (com.a.a.b.f =
 * DisplayImageOptions.Builder): hands each call on to the real UIL 1.9.5 builder.
 */
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class f {

	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/** showImageOnLoading(resId) */
	public f a(int resId) {
		builder.showImageOnLoading(resId);
		return this;
	}

	/** showImageForEmptyUri(resId) */
	public f b(int resId) {
		builder.showImageForEmptyUri(resId);
		return this;
	}

	/** showImageOnFail(resId) */
	public f c(int resId) {
		builder.showImageOnFail(resId);
		return this;
	}

	/** postProcessor(processor): the processor works on each loaded bitmap before it is shown. */
	public f a(final com.a.a.b.e.a processor) {
		builder.postProcessor(new BitmapProcessor() {
			@Override
			public Bitmap process(Bitmap bitmap) {
				return processor.a(bitmap);
			}
		});
		return this;
	}

	/** cacheInMemory(true) */
	public f b() {
		builder.cacheInMemory(true);
		return this;
	}

	/** cacheOnDisk(true) */
	public f c() {
		builder.cacheOnDisk(true);
		return this;
	}

	/** resetViewBeforeLoading(true) */
	public f a() {
		builder.resetViewBeforeLoading(true);
		return this;
	}

	/** build() */
	public d_2 d() {
		return new d_2(builder.build());
	}
}
