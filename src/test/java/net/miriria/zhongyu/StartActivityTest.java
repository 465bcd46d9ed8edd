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
		org.robolectric.shadows.ShadowLog.stream = System.out;
		long t0 = System.currentTimeMillis();
		server.StubServer.start();
		System.out.println("DBG server " + (System.currentTimeMillis() - t0));
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = waitForNext(start);
		assertNotNull("version check opened no screen", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		System.out.println("DBG start done " + (System.currentTimeMillis() - t0));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		System.out.println("DBG main " + (System.currentTimeMillis() - t0) + " " + main.tabHost.getTabWidget().getChildCount() + " " + main.tabHost.getTabWidget().getTabCount()+" "+main.tabHost.getCurrentTab());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, main.tabHost.getTabWidget().getTabCount());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[0]) instanceof SportFragment);

		main.sendBroadcast(new Intent("main").putExtra("TAG", 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, main.tabHost.getCurrentTab());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[1]) instanceof FindFragment);

		main.getSharedPreferences("TMZYZX", 0).edit().putBoolean("unread", true).commit();
		main.sendBroadcast(new Intent("main").putExtra("TAG", 100));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.tabIconViews.get(2).getVisibility());
	}
}
