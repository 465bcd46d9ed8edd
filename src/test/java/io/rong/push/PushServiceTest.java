/*
 * Tests the push service's connection life cycle on Robolectric against the stub server's push
 * endpoints. Before each test the push context is cleared, PushService is started with
 * ACTION_CONNECT, and the test waits until three things hold: the shared handler reports
 * connected, the server counts the expected connects for this device id, and a heartbeat alarm is
 * scheduled. The heartbeat helper fires that alarm through PushReceiver, passes the started intent
 * back into the service and waits for the server to count a ping. Tests then run the service's
 * looper past the ping timeout to see whether the connection is kept, replaced or handed to
 * another app. Other tests check that a published message becomes a broadcast and that the version
 * query binder answers.
 */
package io.rong.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import io.rong.common.Utils;
import io.rong.imlib.IVersionHandler;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.AppVersion;
import io.rong.notification.PushNotificationMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import server.PushEndpoints;
import server.StubServer;

/**
 * Config makes the plain Android Application the test application, instead of the class named in
 * the manifest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushServiceTest {

	private Application app;
	private ServiceController<PushService> controller;
	private String deviceId;

	@Before
	public void startService() throws Exception {
		StubServer.start();
		// This static endpoint flag is set back to answering pings before every test;
		// unansweredPingReconnects turns it off.
		PushEndpoints.answerPings = true;
		// Clears the static context so each test starts uninitialised.
		// versionHandlerAnswersAnotherAppsQuery initialises it itself.
		PushContext.instance = null;
		app = RuntimeEnvironment.getApplication();
		deviceId = Utils.getDeviceId(app);
		// create, then startCommand with flags 0 and start id 1, delivers the connect intent.
		controller = Robolectric.buildService(PushService.class, new Intent(PushService.ACTION_CONNECT)).create()
				.startCommand(0, 1);
		waitUntilConnected(1);
	}

	@After
	public void stopService() {
		if (controller != null) {
			controller.destroy();
		}
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Runs up to 100 rounds, each idling the service's handler looper and then sleeping 50 ms. It
	 * then asserts connected and the server's connect count, for example 2 after one reconnect.
	 */
	private void waitUntilConnected(int connects) throws InterruptedException {
		// The heartbeat is set right after the CONNACK marks the handler connected.
		for (int i = 0; i < 100 && !(PushService.mPushHandler.connected && PushEndpoints.connects(deviceId) == connects
				&& alarms().peekNextScheduledAlarm() != null); i++) {
			shadowOf(controller.get().mServiceHandler.getLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(PushService.mPushHandler.connected);
		assertEquals(connects, PushEndpoints.connects(deviceId));
	}

	/** The alarm goes off: PushReceiver starts the service with the heartbeat, which pings. */
	private void heartbeat() throws InterruptedException {
		// The alarm's PendingIntent holds the intent PushReceiver receives. The receiver starts
		// the service, and that started intent is passed on with start id 2.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		new PushReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
		Intent started = shadowOf(app).getNextStartedService();
		controller.get().onStartCommand(started, 0, 2);
		shadowOf(controller.get().mServiceHandler.getLooper()).idle();
		// Pings are counted per device by the server, and exactly one is expected.
		for (int i = 0; i < 100 && PushEndpoints.pings(deviceId) == 0; i++) {
			Thread.sleep(50);
		}
		assertEquals(1, PushEndpoints.pings(deviceId));
	}

	@Test
	public void connectsAndSchedulesTheHeartbeat() {
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(PushService.ACTION_HEARTBEAT, shadowOf(alarm.operation).getSavedIntent().getAction());
		// The heartbeat must be due more than 170 seconds from now.
		assertTrue(alarm.triggerAtTime - SystemClock.elapsedRealtime() > 170 * 1000);
	}

	@Test
	public void answeredPingKeepsTheConnection() throws Exception {
		PushClient client = PushService.mPushHandler.pushClient;
		heartbeat();
		// Waits while the ping timeout is still posted on the service handler. The 31-second idle
		// that follows would run any timeout left over, yet the connection and client must stay
		// the same.
		for (int i = 0; i < 100 && controller.get().mServiceHandler.hasCallbacks(PushService.heartbeatTimeout); i++) {
			Thread.sleep(50);
		}
		shadowOf(controller.get().mServiceHandler.getLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(PushService.mPushHandler.connected);
		assertEquals(client, PushService.mPushHandler.pushClient);
		assertEquals(1, PushEndpoints.connects(deviceId));
	}

	@Test
	public void unansweredPingReconnects() throws Exception {
		// With pings unanswered, the timeout fires during the 31-second idle. The service should
		// then reconnect with a new PushClient, raising the server's connect count to 2.
		PushEndpoints.answerPings = false;
		PushClient client = PushService.mPushHandler.pushClient;
		heartbeat();
		shadowOf(controller.get().mServiceHandler.getLooper()).idleFor(Duration.ofSeconds(31));
		waitUntilConnected(2);
		assertNotSame(client, PushService.mPushHandler.pushClient);
	}

	@Test
	public void publishedMessageIsBroadcastToTheApp() throws Exception {
		final List<PushNotificationMessage> received = new ArrayList<PushNotificationMessage>();
		PushMessageReceiver.setOnReceivePushMessageListener(new RongIMClient.OnReceivePushMessageListener() {
			@Override
			public boolean onReceivePushMessage(PushNotificationMessage message) {
				received.add(message);
				return true;
			}
		});
		// The payload names this app's package so the broadcast is addressed to it. Fields show up
		// as extras: appData as pushData, content, fromUserId, rc.tId as tId, and timestamp as
		// receivedTime.
		PushEndpoints.publish(deviceId, "{\"timestamp\":\"1700000000\",\"objectName\":\"RC:TxtMsg\",\"packageName\":\""
				+ app.getPackageName() + "\",\"appId\":\"key1\",\"appData\":\"extra\",\"fromUserId\":\"42\","
				+ "\"title\":\"Hi\",\"content\":\"Hello\",\"channelType\":\"PRIVATE\",\"rc\":{\"tId\":\"t9\"}}");
		Intent broadcast = null;
		// Polls the sent broadcasts for the push action up to 100 times, 50 ms apart. If several
		// match, the last one wins.
		for (int i = 0; i < 100 && broadcast == null; i++) {
			for (Intent intent : shadowOf(app).getBroadcastIntents()) {
				if ("io.rong.push.message".equals(intent.getAction())) {
					broadcast = intent;
				}
			}
			Thread.sleep(50);
		}
		assertNotNull(broadcast);
		assertEquals(app.getPackageName(), broadcast.getPackage());
		assertEquals("extra", broadcast.getStringExtra("pushData"));
		assertEquals("Hello", broadcast.getStringExtra("content"));
		assertEquals("42", broadcast.getStringExtra("fromUserId"));
		assertEquals("t9", broadcast.getStringExtra("tId"));
		assertEquals("1700000000", broadcast.getStringExtra("receivedTime"));
		// The listener's call is expected only after the main looper has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, received.size());
		assertEquals("Hello", received.get(0).getContent());
		assertEquals("RC:TxtMsg", received.get(0).getObjectName());
		// The listener is static, so it is cleared to keep it out of later tests.
		PushMessageReceiver.setOnReceivePushMessageListener(null);
	}

	@Test
	public void versionHandlerAnswersAnotherAppsQuery() throws Exception {
		PushContext.init(app, "key1");
		// Binds straight to CommandService and sends transaction code 1, the first AIDL method,
		// with the IVersionHandler token. The reply is read in AIDL order: an exception header, a
		// non-null flag of 1, then the parcelled AppVersion.
		IBinder binder = Robolectric.buildService(CommandService.class).create().get()
				.onBind(new Intent(PushContext.ACTION_COMMAND));
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		data.writeInterfaceToken("io.rong.imlib.IVersionHandler");
		binder.transact(1, data, reply, 0);
		reply.setDataPosition(0);
		reply.readException();
		assertEquals(1, reply.readInt());
		AppVersion version = AppVersion.CREATOR.createFromParcel(reply);
		assertEquals("key1", version.getAppId());
		assertEquals(app.getPackageName(), version.getPackageName());
		assertEquals(PushContext.VERSION, version.getVersion());
	}

	@Test
	public void heartbeatHandsTheConnectionToANewerApp() throws Exception {
		// Registers a second package that answers the command action and binds to a handler
		// reporting a version one higher than this app's.
		ResolveInfo peer = new ResolveInfo();
		peer.serviceInfo = new ServiceInfo();
		peer.serviceInfo.packageName = "com.other.app";
		peer.serviceInfo.name = CommandService.class.getName();
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(PushContext.ACTION_COMMAND), peer);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("com.other.app", CommandService.class.getName()), new IVersionHandler.Stub() {
					@Override
					public AppVersion getVersion() {
						return new AppVersion("key2", "com.other.app", PushContext.VERSION + 1);
					}
				});
		// Firing the heartbeat makes the service ask its peers for their versions. Since the peer
		// is newer, the service is expected to start that app's service with ACTION_CONNECT, drop
		// its own connection and leave no alarm scheduled.
		new PushReceiver().onReceive(app, shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent());
		controller.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
		Intent handedOver = null;
		for (int i = 0; i < 100 && handedOver == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			Intent started = shadowOf(app).getNextStartedService();
			if (started != null && PushService.ACTION_CONNECT.equals(started.getAction())) {
				handedOver = started;
			}
		}
		assertNotNull(handedOver);
		assertEquals("com.other.app", handedOver.getComponent().getPackageName());
		shadowOf(controller.get().mServiceHandler.getLooper()).idle();
		assertFalse(PushService.mPushHandler.connected);
		assertNull(alarms().peekNextScheduledAlarm());
	}
}
