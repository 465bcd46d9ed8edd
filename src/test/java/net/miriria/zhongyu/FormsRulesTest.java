package net.miriria.zhongyu;

import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.FormsEndpoints;

/** The checks the forms' submits rest on: the first wrong field stops the submit with its message. */
public class FormsRulesTest extends FormsTestSupport {

	@Test
	public void matchTimesMustFollowEachOtherOnOneDay() throws Exception {
		PostCompetitionActivity a = FormsSubmitTest.filledMatch(this, "规则赛");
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
		for (int i = 0; i < cases.length; i++) {
			fields[i].setText(cases[i][0]);
			a.submitButton.performClick();
			expectMessage(cases[i][1]);
			fields[i].setText(cases[i][2]);
		}
		assertNull(FormsSubmitTest.byName(FormsEndpoints.matches, "规则赛"));
	}

	@Test
	public void eventNeedsANameThenAnImage() throws Exception {
		ReleaseActivityActivity a = Robolectric.buildActivity(ReleaseActivityActivity.class).setup().get();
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
		a.phoneInput.setText("1391234");
		a.submitButton.performClick();
		expectMessage("请填写验证码");
		a.resendView.performClick();
		expectMessage("请填写正确的手机号码");
		settle(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return a.verifyCode.isEmpty();
			}
		});
	}
}
