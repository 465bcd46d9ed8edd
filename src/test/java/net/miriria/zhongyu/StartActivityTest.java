package net.miriria.zhongyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.VersionEndpoints;

/**
 * Start jobs: splash → version check → upgrade dialog, main screen or the server's error; the main screen's tabs
 * (by touch and by the "main" broadcast), its unread dot and double back to exit.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/**
	 * The fragment type expected at each tab index 0 to 3. assertTab looks each one up by its tab
	 * title used as the fragment tag.
	 */
	private static final Class<?>[] TAB_FRAGMENTS = { SportFragment.class, FindFragment.class, MessageFragment.class,
			MobCenterFragment.class };

	/**
	 * The version check answers off the main thread, so this polls up to 200 rounds of 50 ms
	 * (about 10 s). Idling the main looper each round lets the posted result start the next
	 * screen. Returns null if no screen starts in time.
	 */
	private static Intent waitForNext(Activity activity) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/**
	 * Waits on the same 10 s bound until the latest dialog differs from the one passed in (null
	 * for the first). Passing the earlier dialog keeps a second launch from matching the first
	 * launch's dialog. Fails if the dialog found is not showing.
	 */
	private static Dialog waitForDialog(Dialog before) throws InterruptedException {
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == before; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The selected tab: its index, title colour and fragment. */
	private static void assertTab(MainActivity main, int index) {
		// Idles first, so a tab switch posted by a broadcast or click has run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(index, main.tabHost.getCurrentTab());
		// Exactly one title carries the selected colour; the other three keep the plain tab
		// colour.
		for (int i = 0; i < 4; i++) {
			assertEquals(main.getResources().getColor(i == index ? R.color.main_tab_select : R.color.main_tab_item),
					main.tabTitleViews.get(i).getCurrentTextColor());
		}
		assertTrue(TAB_FRAGMENTS[index].isInstance(
				main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[index])));
	}

	@Test
	public void noNewerVersionOpensMainScreenWhoseTabsFollowBroadcasts() throws Exception {
		server.StubServer.start();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = waitForNext(start);
		assertNotNull("version check opened no screen", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTab(main, 0);
		// Each broadcast's TAG is the index of the tab to show.
		for (int tag : new int[] { 1, 3, 0 }) {
			main.sendBroadcast(new Intent("main").putExtra("TAG", tag));
			assertTab(main, tag);
		}

		// Saved with commit so the flag is written before the broadcast reads it. TAG 100 selects
		// no tab; it makes the screen re-read "unread" and show or hide the dot on tab 2.
		main.getSharedPreferences("TMZYZX", 0).edit().putBoolean("unread", true).commit();
		main.sendBroadcast(new Intent("main").putExtra("TAG", 100));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.tabIconViews.get(2).getVisibility());
		main.getSharedPreferences("TMZYZX", 0).edit().putBoolean("unread", false).commit();
		main.sendBroadcast(new Intent("main").putExtra("TAG", 100));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, main.tabIconViews.get(2).getVisibility());
	}

	@Test
	public void newerVersionOffersUpgradeToTheDownloadAddressOrExit() throws Exception {
		server.StubServer.start();
		// VersionEndpoints.current is shared by every test using the server, so the offered
		// version is put back in finally.
		String offered = VersionEndpoints.current.getProperty("versionname");
		VersionEndpoints.current.setProperty("versionname", "9.0");
		try {
			StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
			Dialog dialog = waitForDialog(null);
			assertEquals("发现新版本是否升级？", text(dialog, R.id.dialog_msg));
			dialog.findViewById(R.id.two_button_positive).performClick();
			// Read straight after the click without waiting, because the positive button starts
			// the download view synchronously.
			Intent download = shadowOf(start).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, download.getAction());
			// The download address is the site prefix followed by the server's filepath.
			assertEquals("http://www.sportsclub.example" + VersionEndpoints.current.getProperty("filepath"),
					download.getDataString());
			assertTrue(start.isFinishing());

			// A second launch sees the same raised version. waitForDialog(dialog) waits for this
			// launch's own dialog, not the first one.
			StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
			waitForDialog(dialog).findViewById(R.id.two_button_negative).performClick();
			assertNull(shadowOf(again).getNextStartedActivity());
			assertTrue(again.isFinishing());
		} finally {
			VersionEndpoints.current.setProperty("versionname", offered);
		}
	}

	@Test
	public void serverErrorShowsItsMessageAndFinishes() throws Exception {
		server.StubServer.start();
		String type = VersionEndpoints.current.getProperty("clienttype");
		// the server then refuses the android client's check
		VersionEndpoints.current.setProperty("clienttype", "ios");
		try {
			StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
			Dialog dialog = waitForDialog(null);
			assertEquals("参数错误", text(dialog, R.id.single_dialog_msg));
			// The screen stays open until the message is confirmed, then closes without starting
			// another screen.
			assertFalse(start.isFinishing());
			dialog.findViewById(R.id.dialog_confirm).performClick();
			assertTrue(start.isFinishing());
			assertNull(shadowOf(start).getNextStartedActivity());
		} finally {
			VersionEndpoints.current.setProperty("clienttype", type);
		}
	}

	@Test
	public void tabsSwitchByTouch() throws Exception {
		server.StubServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Robolectric's ShadowTabHost.addTab puts each indicator into the TabHost itself, not into its TabWidget;
		// move them where TabHost.addTab puts them on a phone, so a touch goes the phone's way: TabWidget click →
		// TabHost's selection listener → setCurrentTab → the app's MainTabChangeListener.
		TabWidget widget = main.tabHost.getTabWidget();
		for (TextView title : main.tabTitleViews) {
			// The title's grandparent is the indicator view that addTab inserted.
			View indicator = (View) title.getParent().getParent();
			((ViewGroup) indicator.getParent()).removeView(indicator);
			widget.addView(indicator);
		}
		widget.getChildTabViewAt(3).performClick();
		assertTab(main, 3);
		widget.getChildTabViewAt(2).performClick();
		assertTab(main, 2);
		// logged out, the message tab asks to log in
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void doubleBackExitsAndOneBackIsForgottenAfterTheCountdown() throws Exception {
		server.StubServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// One ACTION_DOWN event is reused for every press.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// Waits up to 5 s for the countdown to reset backPressCount to 0. After that the next
		// press only shows the toast again, and a second quick press exits.
		for (int i = 0; i < 100 && main.backPressCount != 0; i++) {
			Thread.sleep(50);
		}
		assertEquals(0, main.backPressCount);
		main.dispatchKeyEvent(back);
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
	}
}
