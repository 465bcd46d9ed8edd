package net.miriria.adapter;

import android.graphics.Bitmap;

import net.miriria.util.BitmapUtils;

/**
 * Gives avatars rounded corners with radius 10.0f.
 */
class FriendBlurProcessor implements com.a.a.b.e.a {

	final FriendAdapter adapter;
	
	FriendBlurProcessor(FriendAdapter a) {
		adapter = a;
	}
	@Override
	public Bitmap a(Bitmap bitmap) {
		return BitmapUtils.toRoundedCorners(bitmap, 10.0f);
	}

}
