/*
 * Rounds each avatar that FriendAdapter loads through BitmapUtils.toRoundedCorners with radius
 * 10.0. The adapter field is not read here.
 */
package net.miriria.adapter;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import net.miriria.util.BitmapUtils;

class FriendRoundedBitmapProcessor implements BitmapProcessor {

	final FriendAdapter adapter;
	
	FriendRoundedBitmapProcessor(FriendAdapter a) {
		adapter = a;
	}
	@Override
	public Bitmap process(Bitmap bitmap) {
		return BitmapUtils.toRoundedCorners(bitmap, 10.0f);
	}

}
