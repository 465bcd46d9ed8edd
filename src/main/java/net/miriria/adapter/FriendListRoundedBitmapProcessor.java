/*
 * Rounds the corners of each avatar that FriendListAdapter loads, using
 * BitmapUtils.toRoundedCorners with radius 10.0. The adapter reference is kept but not read.
 */
package net.miriria.adapter;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import net.miriria.util.BitmapUtils;

class FriendListRoundedBitmapProcessor implements BitmapProcessor {
	final FriendListAdapter adapter;
	FriendListRoundedBitmapProcessor(FriendListAdapter a) {
		adapter = a;
	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		return BitmapUtils.toRoundedCorners(bitmap, 10.0f);
	}
}
