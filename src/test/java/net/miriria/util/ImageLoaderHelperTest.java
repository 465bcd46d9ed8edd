/*
 * Writes a 30×20 PNG into the stub server, asks ImageLoaderHelper to show the returned path in an
 * ImageView of a live activity, then polls until that view holds the image. Each round idles the
 * main looper and then sleeps briefly, so the image can arrive asynchronously. Only a bitmap
 * exactly 30 pixels wide counts as shown, so any other drawable set on the view earlier is
 * ignored.
 */
package net.miriria.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** ImageLoaderHelper: an image kept by the server shown (rounded) in an ImageView through the image loader. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderHelperTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once before any test in the class, so the path that store() returns can be
		// fetched when displayImage runs.
		StubServer.start();
	}

	@Test
	public void serverImageIsShown() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		// The path returned here, not the file name, is what displayImage receives.
		String path = StubServer.store("club.png", png.toByteArray());

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView view = new ImageView(activity);
		activity.setContentView(view);
		new ImageLoaderHelper().displayImage(path, view);

		Bitmap shown = null;
		// At most 200 rounds of about 50 ms each, roughly ten seconds, before the assertion below
		// fails with "image not shown".
		for (int i = 0; i < 200 && shown == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Drawable drawable = view.getDrawable();
			if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 30) {
				shown = ((BitmapDrawable) drawable).getBitmap();
			}
			Thread.sleep(50);
		}
		assertTrue("image not shown", shown != null);
		// A height of 20 together with the width of 30 confirms that the served image kept its
		// original dimensions.
		assertEquals(20, shown.getHeight());
	}
}
