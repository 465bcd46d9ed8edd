/*
 * Fills each form the way a member would: typing, choosing from list dialogs, picking gallery
 * images and areas. It then submits and checks the record that the stub server's FormsEndpoints
 * stored under the member id or the record's name. Where a form has an edit mode, a second
 * activity opened with the stored id or a type extra reads the record back, and the test checks
 * the refilled fields. Every wait goes through settle because loading and submitting finish off
 * the main looper. filledMatch also gives FormsRulesTest its passing starting point.
 */
package net.miriria.zhongyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import server.FormsEndpoints;

/** Each form from its start to a record the server stores (and, where the form has one, its edit mode). */
public class FormsSubmitTest extends FormsTestSupport {

	/**
	 * Linear scan for the first record whose "name" equals the given one. Returns null when none
	 * matches, which the rules test uses to show nothing was stored. A null name throws
	 * NullPointerException.
	 */
	static Map<String, Object> byName(Map<String, Map<String, Object>> store, String name) {
		for (Map<String, Object> item : store.values()) {
			if (name.equals(item.get("name"))) {
				return item;
			}
		}
		return null;
	}

	/** A match filled in the way the rules ask; the tests of the rules start from it. */
	static PostCompetitionActivity filledMatch(FormsTestSupport test, String name) throws Exception {
		final PostCompetitionActivity a = Robolectric.buildActivity(PostCompetitionActivity.class).setup().get();
		// Waits until the province field is clickable and the level limits are loaded, since both
		// come from the server.
		settle(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return a.provinceText.isClickable() && !a.levelLimits.isEmpty();
			}
		});
		a.nameEdit.setText(name);
		test.pickImage(a, a.matchImage, Color.RED);
		// The first province, city and district; the publish test expects the city 沈阳市 and the
		// stored ids "2" and "3" from these choices.
		pickArea(a.provinceText, a.cityText, a.areaText);
		a.addressEdit.setText("南京北街1号");
		// The address is geocoded asynchronously, and the coordinates must be set before submit.
		settle(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !a.longitude.isEmpty();
			}
		});
		a.arenaEdit.setText("一号场");
		a.realNameNoRadio.setChecked(true);
		a.sexLimitNoRadio.setChecked(true);
		// 10 men and 6 women; the publish test expects the total field to show 16.
		a.manNumEdit.setText("10");
		a.womanNumEdit.setText("6");
		// Item 2 of the level dialog; the publish test expects 银卡会员 on screen and levellimit "2"
		// on the server.
		choose(a.levelText, 2);
		// the date-time picker writes its choice (now, as it opens) in the field
		a.regStartText.setText("");
		a.regStartText.performClick();
		// Confirms the picker as it opened; its result must have the yyyy年MM月dd日 HH:mm form.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.regStartText.getText().toString().matches("\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}"));
		// The times are then overwritten with values that pass every rule: registration tomorrow
		// from 8:00 to 9:00, the match the day after from 10:00 to 12:00.
		a.regStartText.setText(time(1, 8, 0));
		a.regEndText.setText(time(1, 9, 0));
		a.startTimeText.setText(time(2, 10, 0));
		a.endTimeText.setText(time(2, 12, 0));
		return a;
	}

	@Test
	public void matchIsPublishedAndReadBackForEditing() throws Exception {
		PostCompetitionActivity a = filledMatch(this, "周末羽毛球赛");
		assertEquals(View.VISIBLE, a.genderCountLayout.getVisibility());
		// The total is derived from the two counts: 10 + 6 = 16.
		assertEquals("16", a.totalPeopleEdit.getText().toString());
		assertEquals("沈阳市", a.cityText.getText().toString());
		assertEquals("银卡会员", a.levelText.getText().toString());
		// Team mode item 1 reveals the team layout, whose totalTeamEdit is filled below.
		choose(a.teamModeText, 1);
		assertEquals(View.VISIBLE, a.teamLayout.getVisibility());
		choose(a.activeModeText, 1);
		assertEquals("被动模式", a.activeModeText.getText().toString());
		a.totalTeamEdit.setText("4");
		a.submitButton.performClick();
		expectMessage("发布成功");
		// A successful publish finishes the activity.
		assertTrue(a.isFinishing());

		Map<String, Object> match = byName(FormsEndpoints.matches, "周末羽毛球赛");
		assertNotNull(match);
		assertEquals("2", match.get("city"));
		assertEquals("3", match.get("area"));
		assertEquals("16", match.get("totalpeoplenum"));
		assertEquals("1", match.get("issexlimit"));
		assertEquals("1", match.get("entrytype"));
		assertEquals("1", match.get("teammodel"));
		assertEquals("4", match.get("totalteamnum"));
		assertEquals("2", match.get("levellimit"));
		// Only the time part is checked because the date depends on today; 8:00 in the form is
		// stored as " 08:00:00".
		assertTrue(match.get("regstarttime").toString().endsWith(" 08:00:00"));
		assertTrue(match.get("imgurl").toString().startsWith("upload/"));
		// The latitude of the geocoded address, compared within 1e-6.
		assertEquals(41.801012, Double.parseDouble(match.get("latitude").toString()), 1e-6);

		// Passing the stored id under "MatchId" opens the form for editing. The test waits until
		// the name and the district 和平区 are loaded.
		final PostCompetitionActivity edit = Robolectric.buildActivity(PostCompetitionActivity.class,
				new Intent().putExtra("MatchId", match.get("id").toString())).setup().get();
		settle(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return edit.nameEdit.getText().length() > 0 && edit.areaText.getText().toString().equals("和平区");
			}
		});
		assertEquals("周末羽毛球赛", edit.nameEdit.getText().toString());
		// The start time reads back in the same display form it was typed in.
		assertEquals(time(2, 10, 0), edit.startTimeText.getText().toString());
		assertTrue(edit.sexLimitNoRadio.isChecked());
	}

	@Test
	public void eventIsPublishedWithItsFee() throws Exception {
		final ReleaseActivityActivity a = Robolectric.buildActivity(ReleaseActivityActivity.class).setup().get();
		settle(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return a.provinceText.isClickable();
			}
		});
		a.nameEdit.setText("周三夜场");
		pickImage(a, a.posterImage, Color.BLUE);
		// Fee type item 1, 固定收费, reveals the extra layout with the costs field.
		choose(a.feeTypeText, 1);
		assertEquals("固定收费", a.feeTypeText.getText().toString());
		assertEquals(View.VISIBLE, a.extraLayout.getVisibility());
		a.costsEdit.setText("30");
		pickArea(a.provinceText, a.cityText, a.areaText);
		a.addressEdit.setText("青年大街200号");
		settle(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !a.longitude.isEmpty();
			}
		});
		// Turning the sex limit on shows the limit layout, and turning it off hides it again.
		a.sexLimitRadio.setChecked(true);
		assertEquals(View.VISIBLE, a.limitLayout.getVisibility());
		a.noSexLimitRadio.setChecked(true);
		assertEquals(View.GONE, a.limitLayout.getVisibility());
		a.totalNumEdit.setText("12");
		// The private radio reveals the password field; the server stores privacytype "3" for it.
		a.privateRadio.setChecked(true);
		assertEquals(View.VISIBLE, a.privacyLayout.getVisibility());
		a.passwordEdit.setText("8888");
		a.startTimeText.setText(time(1, 19, 0));
		a.endTimeText.setText(time(1, 21, 0));
		a.submitButton.performClick();
		expectMessage("发布成功");
		assertTrue(a.isFinishing());

		Map<String, Object> event = byName(FormsEndpoints.events, "周三夜场");
		assertNotNull(event);
		assertEquals("1", event.get("paymenttype"));
		assertEquals("30", event.get("costs"));
		assertEquals("12", event.get("totalpeoplenum"));
		assertEquals("3", event.get("privacytype"));
		assertEquals("8888", event.get("privacypwd"));
		assertEquals(41.787110, Double.parseDouble(event.get("latitude").toString()), 1e-6);

		// Passing "EventId" opens the form for editing. Once the address is filled, the private
		// radio must be checked again.
		ReleaseActivityActivity edit = Robolectric.buildActivity(ReleaseActivityActivity.class,
				new Intent().putExtra("EventId", event.get("id").toString())).setup().get();
		settle(filled(edit.addressEdit));
		assertTrue(edit.privateRadio.isChecked());
		assertTrue(edit.openStateRadio.isChecked());
	}

	@Test
	public void clubCertificationChecksTheCodeAndLeadsToPayment() throws Exception {
		final BirdlandclubActivity a = Robolectric.buildActivity(BirdlandclubActivity.class).setup().get();
		pickImage(a, a.logoView, Color.GREEN);
		pickImage(a, a.chairmanPhotoView, Color.YELLOW);
		a.clubNameInput.setText("飞羽俱乐部");
		a.phoneInput.setText("13900000000"); // differs from the log-in mobile 13800000000 before its last digit
		// The code field shows for a number other than the log-in mobile, and it stays shown after
		// a second, different number.
		assertEquals(View.VISIBLE, a.verifyCodeLayout.getVisibility());
		a.phoneInput.setText("13912345678");
		assertEquals(View.VISIBLE, a.verifyCodeLayout.getVisibility());
		// Requesting a code stores it on the server under member id and phone, and the activity
		// keeps a copy in verifyCode.
		a.resendView.performClick();
		settle(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !a.verifyCode.isEmpty();
			}
		});
		assertEquals(FormsEndpoints.codes.get(memberId() + "|13912345678"), a.verifyCode);
		// Picks a code that always differs from the real one, whatever that is.
		a.verifyCodeInput.setText(a.verifyCode.equals("123456") ? "654321" : "123456");
		a.submitButton.performClick();
		expectMessage("验证码不正确");
		// A wrong code must not store a club.
		assertFalse(FormsEndpoints.clubs.containsKey(memberId()));

		a.verifyCodeInput.setText(a.verifyCode);
		a.submitButton.performClick();
		expectMessage("提交成功，请缴纳保证金");
		// Success returns RESULT_OK with a url that ends in the club payment page.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(shadowOf(a).getResultIntent().getStringExtra("url").endsWith("authpay.aspx?authtype=club"));
		Map<String, Object> club = FormsEndpoints.clubs.get(memberId());
		assertEquals("飞羽俱乐部", club.get("name"));
		assertEquals("13912345678", club.get("tel"));
		assertNotNull(club.get("realphotos"));

		// type 1 opens the stored club for editing; its logo path must equal the stored logo.
		final BirdlandclubActivity edit = Robolectric.buildActivity(BirdlandclubActivity.class,
				new Intent().putExtra("type", 1)).setup().get();
		settle(filled(edit.clubNameInput));
		assertEquals("飞羽俱乐部", edit.clubNameInput.getText().toString());
		assertEquals(club.get("logo"), edit.logoPath);
	}

	@Test
	public void venueCertificationIsStoredAndReadBack() throws Exception {
		final QiuguanActivity a = Robolectric.buildActivity(QiuguanActivity.class).setup().get();
		settle(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return a.provinceView.isClickable();
			}
		});
		pickImage(a, a.logoView, Color.CYAN);
		a.nameEdit.setText("奥体羽毛球馆");
		a.phoneEdit.setText("13700001111");
		// Province 0, city 0 and district 2 give the stored area "5", and 浑南区 in edit mode.
		choose(a.provinceView, 0);
		choose(a.cityView, 0);
		choose(a.areaView, 2);
		a.addressEdit.setText("浑南中路51号");
		settle(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !a.longitude.isEmpty();
			}
		});
		a.submitButton.performClick();
		expectMessage("提交成功，请等待审核");
		assertTrue(a.isFinishing());
		Map<String, Object> venue = FormsEndpoints.venues.get(memberId());
		assertEquals("奥体羽毛球馆", venue.get("title"));
		assertEquals("5", venue.get("area"));
		assertEquals(41.746842, Double.parseDouble(venue.get("latitude").toString()), 1e-6);

		// type 1 opens the stored venue for editing. The test waits until the district and the
		// name are loaded.
		final QiuguanActivity edit = Robolectric.buildActivity(QiuguanActivity.class, new Intent().putExtra("type", 1))
				.setup().get();
		settle(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return edit.areaView.getText().toString().equals("浑南区") && edit.nameEdit.getText().length() > 0;
			}
		});
		assertEquals("13700001111", edit.phoneEdit.getText().toString());
		// Re-picking the first district and resubmitting changes the member's stored area to "3",
		// so the edit overwrites the same record.
		pickArea(edit.provinceView, edit.cityView, edit.areaView);
		edit.submitButton.performClick();
		expectMessage("提交成功，请等待审核");
		assertEquals("3", FormsEndpoints.venues.get(memberId()).get("area"));
	}

	@Test
	public void merchantCertificationSendsTheAddressApart() throws Exception {
		MerchantActivity a = Robolectric.buildActivity(MerchantActivity.class).setup().get();
		a.nameEdit.setText("羽翔体育用品店");
		a.licenseNumberEdit.setText("210102000123456");
		// The address typed into licenseCodeEdit is stored under "addres", apart from the license
		// number.
		a.licenseCodeEdit.setText("沈阳市和平区南京北街8号");
		pickImage(a, a.licenseImage, Color.MAGENTA);
		pickImage(a, a.idCardImage, Color.GRAY);
		pickImage(a, a.memberCardImage, Color.DKGRAY);
		a.submitButton.performClick();
		expectMessage("提交成功，请等待审核");
		assertTrue(a.isFinishing());
		Map<String, Object> merchant = FormsEndpoints.merchants.get(memberId());
		assertEquals("210102000123456", merchant.get("licensenumber"));
		assertEquals("沈阳市和平区南京北街8号", merchant.get("addres"));
		assertNotNull(merchant.get("memberlogo"));
	}

	@Test
	public void realNameIsSubmittedWithAValidIdCard() throws Exception {
		RealnameActivity a = Robolectric.buildActivity(RealnameActivity.class).setup().get();
		a.nameEdit.setText("张三");
		// Seventeen characters. The ID message appears even though the images are still missing,
		// so the ID is checked before them.
		a.idcardEdit.setText("11010519491231002");
		a.submitButton.performClick();
		expectMessage("身份证输入有误");

		a.idcardEdit.setText("11010519491231002X");
		// The female radio is stored as sex "2".
		a.femaleRadio.setChecked(true);
		// The Chinese-form birthday is stored as yyyy-MM-dd 00:00:00.
		a.birthdayText.setText("1949年12月31日");
		pickImage(a, a.memberLogoView, Color.WHITE);
		pickImage(a, a.idcardLogoView, Color.BLACK);
		a.submitButton.performClick();
		expectMessage("提交成功，请等待审核");
		assertTrue(a.isFinishing());
		Map<String, Object> person = FormsEndpoints.realNames.get(memberId());
		assertEquals("张三", person.get("truename"));
		assertEquals("2", person.get("sex"));
		assertEquals("1949-12-31 00:00:00", person.get("birthday"));
	}
}
