package net.miriria.adapter;

import android.graphics.Bitmap;

import net.miriria.util.BitmapUtils;

/**
 * Gives avatars in the request list rounded corners with radius 10.0f.
 */
class FriendListBlurProcessor implements com.a.a.b.e.a {
	final FriendListAdapter adapter;
	FriendListBlurProcessor(FriendListAdapter a) {
		adapter = a;
	}

	@Override
	public Bitmap a(Bitmap bitmap) {
		return BitmapUtils.toRoundedCorners(bitmap, 10.0f);
	}
}
