/*
 * Runs the app the way a phone would and writes a PNG of each screen it reaches, so the screens
 * can be looked at without a device. Each activity is built from the intent that started it. The
 * main looper is idled until that activity starts another one or finishes. That next intent is
 * then followed, and the run ends when an activity starts nothing.
 */
package net.miriria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start class (not a test; `mvn test -Pstart` runs it): does the host's part of a phone. It starts the
 * server replacement, launches the manifest's LAUNCHER activity, follows each activity the app starts, lets
 * the main looper run, and writes a PNG of each screen (and dialog) it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * The path is relative to the working directory, so the files land under the project's target
	 * folder.
	 */
	private final File screens = new File("target/screens");
	/**
	 * Counts every file written, across screens and dialogs. The count prefixes the file names, so
	 * they sort in the order they were reached.
	 */
	private int shots;

	@Test
	public void start() throws Exception {
		// The server has to be up before the first activity is set up, since that activity may
		// make calls as soon as it is created.
		server.StubServer.start();
		screens.mkdirs();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		Intent next = launch;
		Dialog shownDialog = null;
		while (next != null) {
			Activity activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
			// Reset on each pass, so the outer loop stops unless this activity starts another one.
			next = null;
			// At most 600 rounds with a 50 ms sleep each, which gives one screen about 30 seconds
			// plus idle time.
			for (int i = 0; i < 600 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Dialog dialog = ShadowDialog.getLatestDialog();
				// getLatestDialog keeps returning the same dialog on later rounds, so comparing
				// with shownDialog saves each dialog only once.
				if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
					shownDialog = dialog;
					save(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
				}
				// Only the first started intent is followed; any later ones this activity starts
				// are left in the queue.
				next = shadowOf(activity).getNextStartedActivity();
				// A finishing activity that started nothing ends the wait early; next stays null,
				// so the whole run ends after this screenshot.
				if (next == null && activity.isFinishing()) {
					break;
				}
				Thread.sleep(50);
			}
			save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
			System.out.println("screen: " + activity.getClass().getName());
		}
	}

	/**
	 * An explicit intent names its class directly. The launcher intent has no component, so it is
	 * resolved through the manifest.
	 */
	private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
		String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
		if (name == null) {
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			name = info.activityInfo.name;
		}
		return Class.forName(name).asSubclass(Activity.class);
	}

	private void save(View view, String name) throws Exception {
		// A view that was never laid out has size 0, and createBitmap rejects 0, so the bitmap is
		// at least 1×1.
		int width = Math.max(view.getWidth(), 1), height = Math.max(view.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Gives names such as "3-LoginActivity-dialog.png".
		FileOutputStream out = new FileOutputStream(new File(screens, (++shots) + "-" + name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
