/*
 * Robolectric tests of AsyncImageView's loading. One test serves a small red PNG from StubServer
 * and checks that the view shows the default drawable first and then the decoded picture. The
 * other runs ResourceLoadTask directly, once on a path with no scheme and once after the view's
 * resource is cleared, and checks that the default stays. The settle helper drains the main looper
 * and pauses so background loads can finish.
 */
package com.renrelor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;

import com.renrelor.resource.Resource;
import com.renrelor.resource.ResourceHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AsyncImageViewTest {

	@Test
	public void showsDefaultUntilThePictureIsDownloadedFromTheServer() throws Exception {
		StubServer.start();
		// Six by four, so the width assertion proves the served picture was decoded rather than
		// some other drawable shown.
		Bitmap picture = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		String path = StubServer.store("avatar.png", png.toByteArray());

		Activity activity = Robolectric.setupActivity(Activity.class);
		AsyncImageView view = new AsyncImageView(activity);
		ColorDrawable defaultDrawable = new ColorDrawable(Color.GRAY);
		view.setDefaultDrawable(defaultDrawable);
		activity.setContentView(view);
		view.setResource(new Resource("http://www.app-server.example/" + path));

		// Waits at most 200 rounds of settle, about four seconds or more, for any drawable to
		// appear. The default must be the first one seen.
		for (int i = 0; i < 200 && view.getDrawable() == null; i++)
			settle();
		assertSame(defaultDrawable, view.getDrawable());
		// A second bounded wait, this time until the download has replaced the default with a
		// bitmap.
		for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++)
			settle();
		assertTrue(view.getDrawable() instanceof BitmapDrawable);
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(6, shown.getWidth());
		assertEquals(Color.RED, shown.getPixel(1, 1));
	}

	@Test
	public void noHttpSchemeOrNoResourceLeavesTheDefault() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		AsyncImageView view = new AsyncImageView(activity);
		ColorDrawable defaultDrawable = new ColorDrawable(Color.GRAY);
		view.setDefaultDrawable(defaultDrawable);
		activity.setContentView(view);
		ResourceHandler handler = ResourceHandler.getInstance(activity);
		// A plain local path has no scheme.
		new ResourceLoadTask(view, handler, new Resource("/sdcard/avatar.png")).runImpl();
		settle();
		assertSame(defaultDrawable, view.getDrawable());

		// A stored picture whose load ends after the view was given no resource.
		Bitmap picture = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
		File file = new File(activity.getCacheDir(), "red.png");
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The resource is cleared before the load runs, so the finished load finds no resource on
		// the view and must leave the default in place.
		view.setResource(null);
		new ResourceLoadTask(view, handler, new Resource(Uri.fromFile(file))).runImpl();
		settle();
		assertSame(defaultDrawable, view.getDrawable());
	}

	/**
	 * Runs the main-thread tasks queued so far, then sleeps 20 ms so the loader's worker threads
	 * can make progress before the next check.
	 */
	private static void settle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(20);
	}
}
