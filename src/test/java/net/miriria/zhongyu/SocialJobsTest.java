/*
 * These tests drive the app's social screens under Robolectric against an in-process stub server,
 * seeding its member store (Members) directly instead of going through sign-up. Each test writes a
 * member id into the "TMZYZX" preferences, builds the screen, and then pumps the main looper with
 * settle or confirm until work from worker threads has landed. pickPicture fakes the gallery
 * through the Gallery provider that start registers, and answers the pick and crop intents the
 * screen starts. Every write to the shared Members collections happens inside a lock on
 * Members.class.
 */
package net.miriria.zhongyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.miriria.adapter.FriendListAdapter;
import net.miriria.model.FriendModel;
import net.miriria.widget.AlphabetBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.MemberEndpoints;
import server.Members;
import server.StubServer;

/** Profile, avatar, location picker, contacts, friend requests and circle posts, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

	/** The gallery: answers the DATA column with the file path the uri names. */
	public static class Gallery extends ContentProvider {
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return "image/png"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { uri.getPath() });
			return cursor;
		}
	}

	/**
	 * Set fresh in start before each test, and used for the preferences file and the cache
	 * directory.
	 */
	Application app;

	@Before
	public void start() throws Exception {
		// The server is started before any screen is built, so the first request a screen sends
		// has something to answer it.
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		// Reports external storage as mounted to any storage-state check the screens make.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Gallery.class, "social.gallery");
	}

	/** A new member of the server's store; its id becomes the logged-in member. */
	String login(String nicheng) {
		// nanoTime normally gives a different numeric string on each call, so members created
		// within one run get distinct keys in the shared store.
		String id = String.valueOf(System.nanoTime());
		Map<String, String> member = new LinkedHashMap<String, String>();
		// Every known field starts as "", so fields a test does not set read back empty rather
		// than absent; id and nicheng are overwritten just below.
		for (String field : Members.FIELDS) {
			member.put(field, "");
		}
		member.put("id", id);
		member.put("nicheng", nicheng);
		synchronized (Members.class) {
			Members.members.put(id, member);
		}
		// The id stored here is the one the screens take as the logged-in member, so this member
		// is the one being tested.
		app.getSharedPreferences("TMZYZX", 0).edit().putString("id", id).commit();
		return id;
	}

	/**
	 * Adds a member to the store without logging it in, for use as a friend or an inviter. Only
	 * id, nicheng and an empty nichenglogo are set, not the full Members.FIELDS list.
	 */
	public static String member(String nicheng) {
		String id = String.valueOf(System.nanoTime());
		Map<String, String> member = new LinkedHashMap<String, String>();
		member.put("id", id);
		member.put("nicheng", nicheng);
		member.put("nichenglogo", "");
		synchronized (Members.class) {
			Members.members.put(id, member);
		}
		return id;
	}

	/**
	 * Runs up to 500 rounds of main-looper idle, then check, then a 20 ms sleep, which is about 10
	 * seconds in all. The sleep gives worker threads time to post their results. On timeout it
	 * fails with the current dialog message, which is often the screen's error text, or null.
	 */
	static void settle(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("the screen did not settle; the dialog says: " + message());
	}

	static String message() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the latest dialog counts, and only while it is showing. A dialog without the
		// single_dialog_msg view also yields null.
		TextView msg = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.single_dialog_msg);
		return msg == null ? null : msg.getText().toString();
	}

	/** Waits for the dialog with this message and confirms it. */
	static void confirm(final String text) throws Exception {
		settle(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(message());
			}
		});
		// Clicks the dialog's own confirm button, then idles once so that work posted by the click
		// handler runs before the test goes on.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view, chooses "本地上传" and a gallery picture, and crops it when the screen asks. */
	void pickPicture(Activity activity, View view) throws Exception {
		// The 80×60 PNG is written to the cache directory, and Gallery later hands that path back
		// as the picked image.
		File file = new File(app.getCacheDir(), "gallery" + System.nanoTime() + ".png");
		Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFF3366CC);
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		view.performClick();
		// Item 1 is the second entry of the chooser dialog, and the test expects it to lead to a
		// GET_CONTENT pick.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://social.gallery" + file.getPath())));
		Intent crop = shadowOf(activity).getNextStartedActivity();
		// The crop step is optional. If the screen starts no crop intent, the picked file is used
		// as it is; otherwise the decoded file is returned in the "data" extra.
		if (crop != null) {
			assertEquals("com.android.camera.action.CROP", crop.getAction());
			shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", BitmapFactory.decodeFile(file.getPath())));
		}
	}

	/**
	 * getNextStartedActivity takes the intent off the queue, so each call sees only the screen
	 * opened by its own click. The method returns that intent's "url" extra.
	 */
	static String clickUrl(Activity activity, int row, Class<?> screen) {
		activity.findViewById(row).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next.getStringExtra("url");
	}

	@Test
	public void profileShowsTheReloadedMemberWithItsBadgesAndOpensEachEdit() throws Exception {
		String id = login("球友甲");
		Map<String, String> member = Members.get(id);
		// These fields are set after login but before the screen is built, so the screen must
		// fetch them from the server to show them.
		member.put("sex", "1");
		member.put("signed", "每天练球");
		member.put("isrealname", "1");
		member.put("iscoach", "1");
		ActivityController<PersonalInformationActivity> controller = Robolectric.buildActivity(PersonalInformationActivity.class).setup();
		final PersonalInformationActivity profile = controller.get();
		// The extra pass through pause, stop, restart and resume makes the screen reload the
		// member, and settle waits until the nickname shows.
		controller.pause().stop().restart().start().resume();
		settle(new Callable<Boolean>() {
			public Boolean call() {
				return profile.nicknameView.getText().toString().equals("球友甲");
			}
		});
		// The sex field "1" is expected to show as "男" along with the male icon.
		assertEquals("男", profile.sexView.getText().toString());
		assertEquals(View.VISIBLE, profile.maleIcon.getVisibility());
		assertEquals("每天练球", profile.signedView.getText().toString());
		assertEquals(View.VISIBLE, profile.realnameIcon.getVisibility());
		// The birdland badge stays hidden because its field was left at "" by login.
		assertEquals(View.GONE, profile.birdlandIcon.getVisibility());
		assertEquals(View.VISIBLE, profile.coachIcon.getVisibility());

		assertTrue(clickUrl(profile, R.id.personaltemp_rl_nicheng, ModifyInformationAcitvity.class).endsWith("editname.aspx?name=球友甲"));
		assertTrue(clickUrl(profile, R.id.personaltemp_rl_sex, ModifyInformationAcitvity.class).endsWith("editsex.aspx?sex=男"));
		assertTrue(clickUrl(profile, R.id.personaltemp_rl_singed, ModifyInformationAcitvity.class).endsWith("editsigned.aspx?signed="));
		assertTrue(clickUrl(profile, R.id.personaltemp_rl_receiptaddress, ContentAcitvity.class).endsWith("/receaddress/list.aspx"));
		assertEquals("https://www.club-portal.example/mobcenter/accounts/alipayPassWord.aspx",
				clickUrl(profile, R.id.personaltemp_rl_alipay, ContentAcitvity.class));
		profile.findViewById(R.id.personaltemp_rl_avatar).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(profile).getNextStartedActivity().getAction());
	}

	@Test
	public void firstLoginAvatarUploadsTheCroppedPictureThenOpensTheSexPicker() throws Exception {
		// The member starts with an empty nickname, as on a first login.
		String id = login("");
		final ModifyAvatarActivity avatar = Robolectric.buildActivity(ModifyAvatarActivity.class).setup().get();
		pickPicture(avatar, avatar.findViewById(R.id.modifyAvatarImage));
		assertTrue(((ImageView) avatar.findViewById(R.id.modifyAvatarImage)).getDrawable() instanceof BitmapDrawable);
		((EditText) avatar.findViewById(R.id.modifyAvatarEdit)).setText("新球友");
		avatar.findViewById(R.id.modifyAvatarConfirmView).performClick();
		// A one-slot array lets the anonymous Callable hand the started intent back out to the
		// test.
		final Intent[] next = new Intent[1];
		settle(new Callable<Boolean>() {
			public Boolean call() {
				return (next[0] = shadowOf(avatar).getNextStartedActivity()) != null;
			}
		});
		assertEquals(ModifySexActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("新球友", Members.get(id).get("nicheng"));
		// replaceAll strips everything up to the last slash, so a logo such as "upload/x.png"
		// becomes "x.png". A non-empty file of that name in StubServer.FILES shows that the
		// cropped picture's bytes were uploaded.
		assertTrue(new File(StubServer.FILES, Members.get(id).get("nichenglogo").replaceAll(".*/", "")).length() > 0);
		// A RESULT_OK answer from the sex picker must close the avatar screen.
		shadowOf(avatar).receiveResult(next[0], Activity.RESULT_OK, null);
		assertTrue(avatar.isFinishing());
	}

	@Test
	public void locationPickerListsPlacesForTheKeywordAndSendsTheChoiceToTheSportTab() throws Exception {
		// Member id "1001" is written directly, with no store entry created by this test.
		app.getSharedPreferences("TMZYZX", 0).edit().putString("id", "1001").commit();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The sport tab is looked up by its tag, which is the first entry of tabTitles.
		final SportFragment sport = (SportFragment) main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[0]);
		settle(new Callable<Boolean>() {
			public Boolean call() {
				return sport.titleView.getText().toString().equals("周边活动-北京市");
			}
		});
		sport.titleView.performClick();
		final LocationListActivity picker = Robolectric.buildActivity(LocationListActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		picker.searchInput.setText("体育");
		settle(new Callable<Boolean>() {
			public Boolean call() {
				// Both the list and poiDetails must hold two entries before a row is clicked, so
				// that row 0 has details to send.
				return picker.resultList.getCount() == 2 && picker.poiDetails.size() == 2;
			}
		});
		View row = picker.resultList.getAdapter().getView(0, null, picker.resultList);
		assertEquals("北京工人体育馆", ((TextView) row.findViewById(R.id.poi_list_title)).getText().toString());
		assertEquals("北京市朝阳区工人体育场北路", ((TextView) row.findViewById(R.id.poi_list_address)).getText().toString());
		picker.resultList.performItemClick(row, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(picker.isFinishing());
		// The chosen place's latitude is saved in the sport tab's preferences and appears in its
		// next url, with the parameter spelled "lontitude". The title stays "周边活动-北京市".
		assertEquals("39.93049", sport.prefs.getString("latitude", ""));
		assertEquals("周边活动-北京市", sport.titleView.getText().toString());
		assertTrue(sport.currentUrl.contains("&latitude=39.93049&lontitude=116.44952&"));
	}

	@Test
	public void contactsSortByPinyinInitialJumpToTheLetterAndOpenTheMemberPage() throws Exception {
		// RongIM is initialised first because the test reads its user-info cache for member 1002.
		RongIM.init(app);
		String me = login("我");
		List<String> names = new ArrayList<String>(Arrays.asList("张三", "李雷", "9号", "白云", "Bob", "长江", "阿明", "大卫",
				"恩泽", "方舟", "高山", "和平", "金星", "康乐", "马丁", "牛牛", "欧阳", "彭湃", "秦岭", "任侠", "孙悟空", "唐僧", "王五"));
		synchronized (Members.class) {
			for (String name : names) {
				Members.friends.add(me + "," + member(name));
			}
			// Member 1002 is added by id only; its name "小飞羽" comes from the server's data, as
			// asserted below.
			Members.friends.add(me + ",1002");
		}
		final ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
		final ListView list = (ListView) contacts.findViewById(R.id.list_view);
		settle(new Callable<Boolean>() {
			public Boolean call() {
				// The list holds two fixed rows followed by the 24 friends, which are the 23 names
				// above plus 1002.
				return list.getCount() == 2 + 24;
			}
		});
		StringBuilder initials = new StringBuilder();
		for (int i = 2; i < list.getCount(); i++) {
			initials.append(((FriendModel) list.getItemAtPosition(i)).getFirstAlpha());
		}
		// The initials by pinyin are: "9号" gives "#", 阿明 gives A, 白云 and Bob both give B, 长江 gives
		// C, and so on to 王五 (W), 小飞羽 (X) and 张三 (Z). That makes 24 initials, with "#" first.
		assertEquals("#ABBCDEFGHJKLMNOPQRSTWXZ", initials.toString());
		assertEquals("小飞羽", RongContext.getInstance().getUserInfoCache().get("1002").getName());

		AlphabetBar bar = (AlphabetBar) contacts.findViewById(R.id.alphabet_view);
		// The bar has 27 slots (# then A to Z). A y at 13.5/27 of the height falls in the middle
		// of slot 13, which is M.
		float y = bar.getHeight() * (13 + 0.5f) / 27; // "M", the 14th letter of the bar (# A..Z)
		bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// Friend index 13 (after #, A, B, B, C … L) is 马丁, so the list scrolls to position 2 + 13.
		assertEquals(2 + 13, list.getFirstVisiblePosition());
		assertEquals("马丁", ((FriendModel) list.getItemAtPosition(list.getFirstVisiblePosition())).getNicheng());

		// Friend index 22 is 小飞羽 (X), so the member page opens with mid=1002. Position 1 is the
		// second fixed row, which opens the friend request list.
		list.performItemClick(null, 2 + 22, 0);
		Intent page = shadowOf(contacts).getNextStartedActivity();
		assertEquals(ContentAcitvity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").endsWith("/member/memberinfo.aspx?mid=1002"));
		list.performItemClick(null, 1, 0);
		assertEquals(FriendListActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void friendRequestListLoadsAndDeletesARequestAfterTheConfirm() throws Exception {
		String me = login("被邀请者");
		// The stored pair has the form "inviter,invitee", with the new member as invitee.
		String pair = member("邀请者") + "," + me;
		synchronized (Members.class) {
			Members.requests.add(pair);
		}
		final FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class).setup().get();
		settle(new Callable<Boolean>() {
			public Boolean call() {
				return friends.listView.getCount() == 1;
			}
		});
		// The listener is called directly because long clicks cannot be simulated on the row. Item
		// 0 of the "是否删除信息" menu is the delete action.
		friends.listView.getOnItemLongClickListener().onItemLongClick(friends.listView, null, 0, 0);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否删除信息", shadowOf(menu).getTitle().toString());
		shadowOf(menu).clickOnItem(0);
		confirm("操作成功");
		settle(new Callable<Boolean>() {
			public Boolean call() {
				// The test also waits for the loading dialog to close, so the reload that follows
				// the delete has finished before the store is checked.
				return friends.listView.getCount() == 0 && !friends.loadingDialog.isShowing();
			}
		});
		assertFalse(Members.requests.contains(pair));
	}

	@Test
	public void acceptedRequestRowStaysUnclickableAndARecycledRowDropsTheOldAvatar() throws Exception {
		login("被邀请者");
		FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class).setup().get();
		FriendModel accepted = new FriendModel();
		accepted.setNicheng("邀请者");
		accepted.setNichenglogo("");
		// Tag 1 marks the request as already accepted, so its button must not respond to clicks.
		accepted.setTag(1);
		FriendListAdapter adapter = new FriendListAdapter(friends, Arrays.asList(accepted), friends.imageLoader, friends);
		View row = adapter.getView(0, null, null);
		ImageView avatar = (ImageView) row.findViewById(R.id.friend_list_avatar);
		// A bitmap placed on the avatar stands for a picture left over from a previous row.
		// Passing row back as convertView reuses that view, and with an empty logo it must be
		// reset to default_image.
		avatar.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		adapter.getView(0, row, null);
		assertFalse(row.findViewById(R.id.add_or_agree_friend).isClickable());
		assertEquals(R.drawable.default_image, shadowOf(avatar.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void circlePostWithTextAndPictureIsSentAndItsResultShown() throws Exception {
		final String id = login("发帖人");
		final TalkActivity talk = Robolectric.buildActivity(TalkActivity.class).setup().get();
		((EditText) talk.findViewById(R.id.edt_talk_content)).setText("今晚一起打球");
		pickPicture(talk, talk.findViewById(R.id.imgv_talk_imageslot1));
		// Filling slot 1 makes slot 2 visible for another picture.
		assertEquals(View.VISIBLE, talk.findViewById(R.id.imgv_talk_imageslot2).getVisibility());
		talk.findViewById(R.id.tv_talk_submit).performClick();
		confirm("发表成功");
		assertTrue(talk.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(talk).getResultCode());
		// The newest post is the last entry in MemberEndpoints.circles, and it must carry the
		// member id, the text and exactly one picture.
		Map<String, Object> post = MemberEndpoints.circles.get(MemberEndpoints.circles.size() - 1);
		assertEquals(id, post.get("memberid"));
		assertEquals("今晚一起打球", post.get("content"));
		assertEquals(1, ((List<?>) post.get("pictures")).size());
	}

	@Test
	public void emptyCirclePostIsRefusedWithTheMessage() throws Exception {
		login("发帖人");
		TalkActivity talk = Robolectric.buildActivity(TalkActivity.class).setup().get();
		// The post count is taken before the click, so the unchanged size shows that nothing was
		// sent.
		int posts = MemberEndpoints.circles.size();
		talk.findViewById(R.id.tv_talk_submit).performClick();
		confirm("发表内容不能为空！");
		assertFalse(talk.isFinishing());
		assertEquals(posts, MemberEndpoints.circles.size());
	}

	@Test
	public void friendInitialsSortWithHashFirstAndAtLastKeepingTheComparisonContract() {
		List<FriendModel> friends = new ArrayList<FriendModel>();
		// The initials cycle through six values over 200 items. Since 200 = 33×6 + 2, "#" (slots 0
		// and 4) occurs 34 + 33 = 67 times, "@" occurs 34 times, and A, B and Z occur 33 times
		// each.
		for (int i = 0; i < 200; i++) {
			FriendModel f = new FriendModel();
			f.setFirstAlpha(new String[] { "#", "@", "B", "A", "#", "Z" }[i % 6]);
			friends.add(f);
		}
		FriendAlphaComparator cmp = new FriendAlphaComparator(null);
		// At 200 elements the list is well above TimSort's 32-element run threshold, so an
		// inconsistent comparator can make Collections.sort throw.
		java.util.Collections.sort(friends, cmp);
		assertEquals("#", friends.get(0).getFirstAlpha());
		// The 67 "#" entries fill positions 0 to 66, so the first A is at 67. The 34 "@" entries
		// fill positions 166 to 199.
		assertEquals("A", friends.get(67).getFirstAlpha());
		assertEquals("@", friends.get(199).getFirstAlpha());
		// Equal initials must compare as 0 at both ends of the sorted list.
		assertEquals(0, cmp.compare(friends.get(0), friends.get(1)));
		assertEquals(0, cmp.compare(friends.get(199), friends.get(198)));
	}
}
