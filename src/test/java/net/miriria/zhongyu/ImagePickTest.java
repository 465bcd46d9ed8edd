/*
 * Checks how the form screens handle an image picked from the gallery or taken with the camera,
 * driving Robolectric activities in place of a device. pickUnreadable chooses option 1 of an image
 * slot's menu and answers the pick intent it started with a content Uri. It then reads the toast
 * and checks that nothing else was started. One test registers a provider whose only row throws on
 * read, to check that the cursor is still closed. Another feeds a camera result straight into
 * onActivityResult, and the last edits a published match so that an image picked after a refused
 * submit replaces the stored one.
 */
package net.miriria.zhongyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.FormsEndpoints;

/** Images the screens get from the gallery and the camera. */
public class ImagePickTest extends FormsTestSupport {

	/** Picks "本地上传" and a picture whose provider answers no cursor: the screen says so and goes no further. */
	static void pickUnreadable(Activity activity, View slot) {
		// Clears earlier toasts, so the assertion below can only match a toast raised by this
		// pick.
		ShadowToast.reset();
		choose(slot, 1);
		// The pick intent the slot started is handed back as the request, so receiveResult reaches
		// the onActivityResult with the matching request code.
		Intent pick = shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://no.such.gallery/1.png")));
		assertEquals("选择图片文件出错", ShadowToast.getTextOfLatestToast());
		// A missing path must stop the flow here: the queue of started activities stays empty
		// after the toast.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * setup() runs create, start, resume and visible, and each call returns a fresh instance, so
	 * no screen state carries between picks.
	 */
	static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	@Test
	public void galleryPickWithoutAFilePathIsRefusedOnEveryScreen() {
		ModifyAvatarActivity avatar = start(ModifyAvatarActivity.class);
		pickUnreadable(avatar, avatar.findViewById(R.id.modifyAvatarImage));
		BirdlandclubActivity club = start(BirdlandclubActivity.class);
		pickUnreadable(club, club.logoView);
		MerchantActivity merchant = start(MerchantActivity.class);
		pickUnreadable(merchant, merchant.licenseImage);
		PersonalInformationActivity profile = start(PersonalInformationActivity.class);
		pickUnreadable(profile, profile.findViewById(R.id.personaltemp_rl_avatar));
		RealnameActivity realName = start(RealnameActivity.class);
		pickUnreadable(realName, realName.memberLogoView);
		PostCompetitionActivity match = start(PostCompetitionActivity.class);
		pickUnreadable(match, match.matchImage);
		TalkActivity talk = start(TalkActivity.class);
		pickUnreadable(talk, talk.findViewById(R.id.imgv_talk_imageslot1));
		QiuguanActivity venue = start(QiuguanActivity.class);
		pickUnreadable(venue, venue.logoView);
		ReleaseActivityActivity event = start(ReleaseActivityActivity.class);
		pickUnreadable(event, event.posterImage);
	}

	/** A gallery whose one row can't be read as text. */
	public static class UnreadableRowGallery extends Gallery {
		/**
		 * Static so that the test can reach the cursor the activity queried and inspect it after
		 * the exception has escaped.
		 */
		static MatrixCursor last;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every getString on this cursor throws, as a column holding bytes rather than text
			// would.
			last = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA }) {
				@Override
				public String getString(int column) {
					throw new IllegalStateException("blob column");
				}
			};
			// One row, so that moving to the first row succeeds and the failing read is actually
			// attempted.
			last.addRow(new Object[] { new byte[] { 1 } });
			return last;
		}
	}

	@Test
	public void avatarPickWhoseRowCantBeReadClosesItsCursor() {
		// Registers the provider under the authority used in the Uri below, so the activity's
		// query reaches UnreadableRowGallery.
		Robolectric.setupContentProvider(UnreadableRowGallery.class, "unreadable.gallery");
		ModifyAvatarActivity avatar = start(ModifyAvatarActivity.class);
		choose(avatar.findViewById(R.id.modifyAvatarImage), 1);
		Intent pick = shadowOf(avatar).getNextStartedActivity();
		try {
			shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://unreadable.gallery/1.png")));
			// Reached only if the result was handled without the read's exception escaping.
			fail("the unreadable row was taken as a path");
		} catch (IllegalStateException expected) {
		}
		// The exception escaped and the cursor is still closed, so the screen closes it on the
		// failing path too.
		assertTrue(UnreadableRowGallery.last.isClosed());
	}

	@Test
	public void cameraThumbnailOfTheProfileAvatarGoesOnToTheCrop() {
		PersonalInformationActivity profile = start(PersonalInformationActivity.class);
		// the camera's own start fails under Robolectric (file uri in EXTRA_OUTPUT), so its answer comes straight in
		profile.onActivityResult(100, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		Intent crop = shadowOf(profile).getNextStartedActivity();
		// A null intent is mapped to a null action, so a dropped thumbnail gives a failed equality
		// instead of a NullPointerException.
		assertEquals("com.android.camera.action.CROP", crop == null ? null : crop.getAction());
	}

	@Test
	public void editedMatchUploadsTheLogoPickedAfterARefusedSubmit() throws Exception {
		// Publishes a fresh match first, so the edit below has a stored imgurl to compare against.
		PostCompetitionActivity a = FormsSubmitTest.filledMatch(this, "换图比赛");
		a.submitButton.performClick();
		expectMessage("发布成功");
		Map<String, Object> match = FormsSubmitTest.byName(FormsEndpoints.matches, "换图比赛");
		Object logo = match.get("imgurl");

		final PostCompetitionActivity edit = Robolectric.buildActivity(PostCompetitionActivity.class,
				new Intent().putExtra("MatchId", match.get("id").toString())).setup().get();
		// The MatchId extra makes the screen load an existing match. Submitting before these
		// fields are filled would test an empty form.
		settle(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return edit.totalPeopleEdit.getText().length() > 0 && edit.areaText.getText().toString().equals("和平区");
			}
		});
		// time(-1, 8, 0) gives a registration start in the past, which the date check refuses.
		edit.regStartText.setText(time(-1, 8, 0));
		edit.submitButton.performClick();
		expectMessage("报名时间不得小于当前时间");
		// The image is picked only after the refusal, which checks that a pick made between
		// submits is still sent with the next one.
		pickImage(edit, edit.matchImage, Color.BLUE);
		edit.regStartText.setText(time(1, 8, 0));
		edit.submitButton.performClick();
		expectMessage("修改成功");
		// A changed imgurl means the new image, not the original logo, was saved with the edit.
		assertFalse(logo.equals(FormsEndpoints.matches.get(match.get("id").toString()).get("imgurl")));
	}
}
