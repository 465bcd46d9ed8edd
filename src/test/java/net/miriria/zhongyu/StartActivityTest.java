package net.miriria.zhongyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start jobs: splash → version check → main screen with four tabs, switched by the "main" broadcast. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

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

	@Test
	public void noNewerVersionOpensMainScreenWhoseTabsFollowBroadcasts() throws Exception {
		server.StubServer.start();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = waitForNext(start);
		assertNotNull("version check opened no screen", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[0]) instanceof SportFragment);

		main.sendBroadcast(new Intent("main").putExtra("TAG", 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, main.tabHost.getCurrentTab());
		assertEquals(main.getResources().getColor(R.color.main_tab_select), main.tabTitleViews.get(1).getCurrentTextColor());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[1]) instanceof FindFragment);

		main.getSharedPreferences("TMZYZX", 0).edit().putBoolean("unread", true).commit();
		main.sendBroadcast(new Intent("main").putExtra("TAG", 100));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.tabIconViews.get(2).getVisibility());
	}
}
