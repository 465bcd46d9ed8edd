package net.miriria.zhongyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.StubServer;

/** What the form tests share: the server, a logged-in member, a gallery, dialogs and waiting for the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class FormsTestSupport {

	/** The gallery: answers the DATA column with the file path the uri names. */
	public static class Gallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only the DATA column is answered, whatever projection or selection is asked for.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			// The uri path is the file path, because pickImage builds the uri as the authority
			// plus the absolute file path.
			cursor.addRow(new Object[] { uri.getPath() });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are ignored; the screens only read from the gallery.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	Application app;

	@Before
	public void startForms() throws Exception {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		// Code that checks external storage sees it mounted under Robolectric.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The loader is a singleton that outlives a single test in the process, so it is set up
		// only once.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
		}
		// A new member id for each test keeps records stored per member by earlier tests from
		// meeting this one; "13800000000" is the log-in mobile that the club test's phone is
		// compared with.
		app.getSharedPreferences("TMZYZX", 0).edit().putString("id", "m" + System.nanoTime())
				.putString("loginmobile", "13800000000").commit();
		// The authority pickImage's uris name; without it the screens get no cursor.
		Robolectric.setupContentProvider(Gallery.class, "forms.gallery");
	}

	String memberId() {
		return app.getSharedPreferences("TMZYZX", 0).getString("id", "");
	}

	/** Runs the main looper until the condition holds (the forms load and submit on threads). */
	static void settle(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds, at least 20 ms each, so about 10 s. The looper is idled before each
		// check so that results posted from threads are delivered.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("the screen did not settle; the dialog says: " + message());
	}

	/** The message of the single-button dialog on top, or null. */
	static String message() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a showing dialog with the single-message view counts; list or other dialogs give
		// null.
		TextView msg = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.single_dialog_msg);
		return msg == null ? null : msg.getText().toString();
	}

	/** Waits for the dialog with this message, then confirms it. */
	static void expectMessage(final String text) throws Exception {
		settle(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(message());
			}
		});
		// Confirming lets the screen go on, since several finish on it, and the idle runs what the
		// click posts.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view and chooses an item of the list dialog it opens. */
	static void choose(View view, int which) {
		view.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The list dialog must be the latest AlertDialog; the idle runs what the item's click
		// posts.
		shadowOf(dialog).clickOnItem(which);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the image slot, picks "本地上传" and a gallery image; crops it when the screen asks. */
	void pickImage(Activity activity, View slot, int color) throws Exception {
		// A new name for each call, so pictures from earlier picks are not reused.
		File file = new File(app.getCacheDir(), "gallery" + System.nanoTime() + ".png");
		Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Item 1 of the slot's list is "本地上传".
		choose(slot, 1);
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://forms.gallery" + file.getPath())));
		// Only some screens ask for a crop; the crop's answer carries the decoded picture as
		// "data".
		Intent crop = shadowOf(activity).getNextStartedActivity();
		if (crop != null) {
			assertEquals("com.android.camera.action.CROP", crop.getAction());
			shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
					new Intent().putExtra("data", BitmapFactory.decodeFile(file.getPath())));
		}
	}

	/** Picks the first province, city and district of the area lists. */
	static void pickArea(View province, View city, View district) {
		choose(province, 0);
		choose(city, 0);
		choose(district, 0);
	}

	/** "yyyy年MM月dd日 HH:mm" of today plus days, at hour:minute. */
	static String time(int days, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		// Calendar.add rolls over month and year ends; negative days give past dates. Seconds are
		// left as they are but don't show in the format.
		c.add(Calendar.DATE, days);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(c.getTime());
	}

	static Callable<Boolean> filled(final TextView view) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return view.getText().length() > 0;
			}
		};
	}
}
