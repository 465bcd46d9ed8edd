/*
 * Records, for FriendAdapter, each image URI that finishes loading with a non-null bitmap. Each
 * URI is added once to a synchronized list that other code can read.
 */
package net.miriria.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LoadedImageListener extends SimpleImageLoadingListener {
	
	final FriendAdapter adapter;

	/**
	 * Nothing in this class removes entries, so the list grows with each distinct URI.
	 */
	public final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

	public LoadedImageListener( FriendAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			boolean firstDisplay = !loadedUris.contains(imageUri);
			if (firstDisplay) {
				loadedUris.add(imageUri);
			}
			if(loadedImage.isRecycled()){
				loadedImage.recycle();
			}
		}
	}

}
