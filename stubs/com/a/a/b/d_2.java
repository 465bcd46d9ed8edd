/*
 * Stands in for the ProGuard-renamed Universal Image Loader display options (com.a.a.b.d_2 =
 * DisplayImageOptions): carries the real UIL 1.9.5 options built by com.a.a.b.f.
 */
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {

	final DisplayImageOptions options;

	d_2(DisplayImageOptions options) {
		this.options = options;
	}
}
