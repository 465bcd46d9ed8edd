package net.miriria.util;

import android.widget.ImageView;

import com.a.a.b.d_2;

import net.miriria.R;

/**
 * Loads images from the fixed server root into views, using rounded corners and a placeholder
 * drawable.
 */
public class ImageLoaderHelper {

	private com.a.a.b.e.a processor = new RoundedBitmapProcessor(this);

	private com.a.a.b.g imageLoader;
	private d_2 displayOptions;
	private ImageLoadListener listener;

	/**
	 * 拼接URL加载图片并显示
	 * @param url 图片相对路径
	 * @param imageView 展示的Imageview
	 */
	public void displayImage(String url, ImageView imageView){

		imageLoader = com.a.a.b.g.a();
		// The same placeholder covers the three image slots the builder sets.
		displayOptions = new com.a.a.b.f()
				.a(R.drawable.photo_default_small)
				.b(R.drawable.photo_default_small)
				.c(R.drawable.photo_default_small)
				.a(processor)
				.b()
				.c()
				.a()
				.d();
		listener = new ImageLoadListener(this);
		try {
			// url is relative and is added straight after the server root with its trailing slash.
			imageLoader.a("http://www.appserver.example/" + url, imageView, displayOptions,
					listener);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Same as displayImage but uses the avatar placeholder.
	 */
	public void displayAvatar(String url,ImageView avatar){
		imageLoader = com.a.a.b.g.a();
		displayOptions = new com.a.a.b.f()
				.a(R.drawable.heart_avatar)
				.b(R.drawable.heart_avatar)
				.c(R.drawable.heart_avatar)
				.a(processor)
				.b()
				.c()
				.a()
				.d();
		listener = new ImageLoadListener(this);
		try {
			imageLoader.a("http://www.appserver.example/" + url, avatar, displayOptions,
					listener);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
