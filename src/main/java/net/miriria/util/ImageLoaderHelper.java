/*
 * Shows remote images in ImageViews through the shared Universal Image Loader instance. Each call
 * prefixes the relative path with a fixed server base, builds options with memory and disk
 * caching, one placeholder for loading, empty and failed cases, and the shared rounding processor,
 * and passes a new ImageLoadListener. The two public methods differ only in the placeholder
 * drawable.
 */
package net.miriria.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import net.miriria.R;

public class ImageLoaderHelper {

	/**
	 * One processor serves every request from this helper, so all images it shows get the same
	 * rounded corners.
	 */
	private BitmapProcessor processor = new RoundedBitmapProcessor(this);

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private ImageLoadListener listener;

	/**
	 * 拼接URL加载图片并显示
	 * @param url 图片相对路径
	 * @param imageView 展示的Imageview
	 */
	public void displayImage(String url, ImageView imageView){

		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.photo_default_small)
				.showImageForEmptyUri(R.drawable.photo_default_small)
				.showImageOnFail(R.drawable.photo_default_small)
				.postProcessor(processor)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.build();
		// Each call replaces the stored options and listener, so these fields hold only the latest
		// request's objects.
		listener = new ImageLoadListener(this);
		try {
			imageLoader.displayImage("http://www.appserver.example/" + url, imageView, displayOptions,
					listener);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void displayAvatar(String url,ImageView avatar){
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.heart_avatar)
				.showImageForEmptyUri(R.drawable.heart_avatar)
				.showImageOnFail(R.drawable.heart_avatar)
				.postProcessor(processor)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.build();
		listener = new ImageLoadListener(this);
		try {
			imageLoader.displayImage("http://www.appserver.example/" + url, avatar, displayOptions,
					listener);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
