/*
 * Registers a receiver for the "Page1" and "location" actions, creates a LocationStarter in a
 * given mode, drains the main looper, then checks what was broadcast. Mode 0 sends the fix under
 * "Page1" with TAG 1 and the address parts. Mode 1 sends it under "location". In both modes the
 * application's location client is no longer started once the looper is idle.
 */
package net.miriria.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import net.miriria.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LocationStarter mode 0 / 1: the fix is broadcast as "Page1" / "location" and the client stops. */
@RunWith(RobolectricTestRunner.class)
public class LocationStarterTest {

	/**
	 * Collects every broadcast the receiver sees. JUnit builds a new instance for each test, so
	 * each test counts from zero.
	 */
	private final List<Intent> received = new ArrayList<Intent>();

	private void locate(int mode) {
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		};
		// One filter covers both actions, so a broadcast sent under the other mode's action is
		// still caught and then fails the action check.
		IntentFilter filter = new IntentFilter("Page1");
		filter.addAction("location");
		app.registerReceiver(receiver, filter);
		new LocationStarter(app, mode);
		// Idling the main looper delivers the fix and the resulting broadcasts before the checks
		// run.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.locationClient.isStarted());
	}

	@Test
	public void homePageGetsTheFix() {
		locate(0);
		assertEquals(1, received.size());
		Intent fix = received.get(0);
		assertEquals("Page1", fix.getAction());
		// 100 is only the fallback for a missing TAG, so reading 1 shows that the extra was set.
		assertEquals(1, fix.getIntExtra("TAG", 100));
		assertEquals("39.915119", fix.getStringExtra("latitude"));
		assertEquals("116.403963", fix.getStringExtra("lontitude"));
		assertEquals("北京市", fix.getStringExtra("city"));
		assertEquals("131", fix.getStringExtra("citycode"));
		assertEquals("东城区", fix.getStringExtra("district"));
		assertEquals("1号", fix.getStringExtra("streetnumber"));
	}

	@Test
	public void locationPickerGetsTheFix() {
		locate(1);
		assertEquals(1, received.size());
		assertEquals("location", received.get(0).getAction());
		assertEquals("北京市", received.get(0).getStringExtra("province"));
	}
}
