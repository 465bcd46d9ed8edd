/*
 * Starts from forms that pass every check, breaks one field at a time, and expects submit to be
 * refused with that field's message while nothing reaches the stub server. It also feeds the
 * forms' handlers and geocoder listeners missing area data, null geocode results and level ids
 * that are not list positions. The screens must show a fallback text or pick the right entry
 * instead of failing. Server start-up, login, dialogs and waiting come from FormsTestSupport.
 */
package net.miriria.zhongyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.Callable;

import net.miriria.model.LevellimitModel;
import net.miriria.model.MatchInfoModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.FormsEndpoints;

/** The checks the forms' submits rest on: the first wrong field stops the submit with its message. */
public class FormsRulesTest extends FormsTestSupport {

	@Test
	public void matchTimesMustFollowEachOtherOnOneDay() throws Exception {
		PostCompetitionActivity a = FormsSubmitTest.filledMatch(this, "规则赛");
		// endTimeText appears three times because the last three cases each break the end time in
		// a different way.
		TextView[] fields = { a.nameEdit, a.regStartText, a.regEndText, a.startTimeText, a.endTimeText, a.endTimeText,
				a.endTimeText };
		// the wrong value, its message, then the value that passes
		String[][] cases = { { "", "请上输入比赛名称", "规则赛" },
				{ time(-1, 8, 0), "报名时间不得小于当前时间", time(1, 8, 0) },
				{ time(1, 7, 0), "报名结束时间不得小于开始时间", time(1, 9, 0) },
				{ time(1, 8, 30), "比赛开始时间不得小于报名时间", time(2, 10, 0) },
				{ time(2, 9, 0), "比赛结束时间不得小于开始时间", time(2, 12, 0) },
				{ time(2, 10, 30), "比赛结束时间和开始时间不得小于一小时", time(2, 12, 0) },
				{ time(3, 11, 0), "比赛必须在一天内完成", time(2, 12, 0) } };
		// Cases run in order on one form: each breaks field i, expects its message, then restores
		// a passing value so that the next case gets past this check. For example, case 5 sets the
		// end to 10:30 against a 10:00 start; it is later, but by less than an hour.
		for (int i = 0; i < cases.length; i++) {
			fields[i].setText(cases[i][0]);
			a.submitButton.performClick();
			expectMessage(cases[i][1]);
			fields[i].setText(cases[i][2]);
		}
		// None of the refused submits may have stored a match.
		assertNull(FormsSubmitTest.byName(FormsEndpoints.matches, "规则赛"));
	}

	@Test
	public void eventNeedsANameThenAnImage() throws Exception {
		ReleaseActivityActivity a = Robolectric.buildActivity(ReleaseActivityActivity.class).setup().get();
		// Submit with nothing filled: the name check must come first.
		a.submitButton.performClick();
		expectMessage("请上输入活动名称");
		a.nameEdit.setText("无图活动");
		a.submitButton.performClick();
		expectMessage("请上传活动图片");
	}

	@Test
	public void venuePhoneMustBeAMobileNumber() throws Exception {
		QiuguanActivity a = Robolectric.buildActivity(QiuguanActivity.class).setup().get();
		pickImage(a, a.logoView, Color.CYAN);
		a.nameEdit.setText("球馆");
		// An eight-digit number fails the mobile check.
		a.phoneEdit.setText("02412345");
		a.submitButton.performClick();
		expectMessage("请填写正确的手机号码");
	}

	@Test
	public void clubCodeIsNeededAndOnlySentToAMobileNumber() throws Exception {
		final BirdlandclubActivity a = Robolectric.buildActivity(BirdlandclubActivity.class).setup().get();
		pickImage(a, a.logoView, Color.GREEN);
		pickImage(a, a.chairmanPhotoView, Color.YELLOW);
		a.clubNameInput.setText("无码俱乐部");
		// With no code entered, submit reports the missing code; requesting a code checks the
		// seven-digit number and rejects it.
		a.phoneInput.setText("1391234");
		a.submitButton.performClick();
		expectMessage("请填写验证码");
		a.resendView.performClick();
		expectMessage("请填写正确的手机号码");
		// No code may be fetched for the rejected number, so verifyCode stays empty.
		settle(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return a.verifyCode.isEmpty();
			}
		});
	}

	@Test
	public void formsWithstandMissingAreasGeocodesAndSparseLevelIds() throws Exception {
		final PostCompetitionActivity match = Robolectric.buildActivity(PostCompetitionActivity.class).setup().get();
		settle(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return match.provinceText.isClickable();
			}
		});
		// Area data is removed before handler message 0 runs, and the province field must then
		// read "获取失败" instead of failing.
		match.allAreas = null;
		match.handler.sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("获取失败", match.provinceText.getText().toString());
		// A null geocode result must be handled without an exception.
		new GeoCodeResultListener(match).onGetGeoCodeResult(null);

		LevellimitModel silver = new LevellimitModel();
		silver.setId("3");
		silver.setName("银卡会员");
		LevellimitModel gold = new LevellimitModel();
		gold.setId("7");
		gold.setName("金卡会员");
		// Level ids 3 and 7 are not list positions, and matchInfo asks for id 7, so message 3 must
		// find the entry by its id.
		match.levelLimits = Arrays.asList(silver, gold);
		match.matchInfo = new MatchInfoModel();
		match.matchInfo.setLevellimit("7");
		match.handler.sendEmptyMessage(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("金卡会员", match.levelText.getText().toString());
		// levelIndex becomes 2 for gold, which sits at list position 1.
		assertEquals(2, match.levelIndex);

		final ReleaseActivityActivity event = Robolectric.buildActivity(ReleaseActivityActivity.class).setup().get();
		settle(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return event.provinceText.isClickable();
			}
		});
		// The same missing-area case for the event form, which keeps its areas in areaList.
		event.areaList = null;
		event.handler.sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("获取失败", event.provinceText.getText().toString());
		new GeoCodeResultHandler(event).onGetGeoCodeResult(null);
		new GeoCodeResultHandler(event).onGetReverseGeoCodeResult(null);
		// Each geocoder listener receives null results and must not throw.
		new QiuguanGeoCoderListener(Robolectric.buildActivity(QiuguanActivity.class).setup().get()).onGetGeoCodeResult(null);
	}
}
