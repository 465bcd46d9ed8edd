/*
 * Covers the payment screens under Robolectric. An order page's pay link starts PayActivity, which
 * loads the order from server.StubServer and sends a prepay request whose answer is shown in a
 * dialog. The result paths through WXPayEntryActivity and AlipayPayRunnable are driven with
 * WXAPIFactory and PayTask, whose static setPaid switch decides whether a payment counts as done.
 * Waiting means polling the main looper for an expected dialog message or toast.
 */
package net.miriria.zhongyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.miriria.tmzyzx.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pay jobs: pay link → order shown; WeChat and Alipay end "not paid" unless a test sets the stand-in paid. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

	/**
	 * Order id used in the pay link, and expected back in the views, in the static orderId and in
	 * both success URLs.
	 */
	private static final String ORDER = "201612010001";

	@After
	public void notPaid() {
		// Runs after each test, failing or not, so a paid switch never carries into the next one.
		WXAPIFactory.setPaid(false);
		PayTask.setPaid(false);
	}

	private static String dialogText(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Yields null rather than throwing when no dialog is shown or it lacks the view.
		TextView view = dialog == null ? null : (TextView) dialog.findViewById(id);
		return view == null ? null : view.getText().toString();
	}

	private static void waitFor(String dialogMsg, String toast) throws InterruptedException {
		// Returns on the first match of either target. A null target never matches. After 200
		// rounds of 50 ms it returns silently, so the caller's own assertion reports the failure.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (dialogMsg != null && dialogMsg.equals(dialogText(R.id.single_dialog_msg))
					|| toast != null && toast.equals(ShadowToast.getTextOfLatestToast())) {
				return;
			}
			Thread.sleep(50);
		}
	}

	/** A web page's pay link opens PayActivity, which loads the order and asks WeChat for a prepay order. */
	private static PayActivity openPay() throws Exception {
		server.StubServer.start();
		Content1Acitvity page = Robolectric.buildActivity(Content1Acitvity.class,
				new Intent().putExtra("url", "http://www.shop.example/mobile/order/list.aspx")).setup().get();
		// The pay link's oId value is what PayActivity later shows. The page finishes itself after
		// starting pay.
		shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView,
				"http://www.shop.example/mobile/wxpay/pay.aspx?oId=" + ORDER);
		assertTrue(page.isFinishing());
		// Built from the intent the page started, so PayActivity gets whatever extras the page put
		// in.
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(page).getNextStartedActivity())
				.setup().get();
		// The prepay request ends in this dialog. Waiting for it keeps its worker from still
		// running when assertions start.
		waitFor("签名错误", null);
		return pay;
	}

	private static Intent wechatAnswer() {
		Application app = RuntimeEnvironment.getApplication();
		// The answer is the activity that sending a PayReq starts on the application.
		// WXPayEntryActivity is built from that intent.
		WXAPIFactory.createWXAPI(app, "").sendReq(new PayReq());
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void payLinkShowsOrderFromServer() throws Exception {
		PayActivity pay = openPay();
		// The same order id lands in the static orderId and in priceView, while amountView shows
		// the order's amount.
		assertEquals(ORDER, PayActivity.orderId);
		assertEquals(ORDER, pay.priceView.getText().toString());
		assertEquals("128", pay.amountView.getText().toString());
		assertTrue(pay.wechatRadio.isChecked());
	}

	@Test
	public void wechatPayIsRefusedAndConfirmClosesPay() throws Exception {
		PayActivity pay = openPay();
		// FAIL is the prepay answer's title. The pay button then starts nothing, and confirming
		// the dialog closes the screen.
		assertEquals("FAIL", dialogText(R.id.single_dialog_title));
		pay.findViewById(R.id.sendPayReq).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(pay).getNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertTrue(pay.isFinishing());
	}

	@Test
	public void alipayWithoutMerchantSettingsAsksForThemAndClosesPay() throws Exception {
		PayActivity pay = openPay();
		pay.alipayRadio.performClick();
		// The two radios exclude each other.
		assertFalse(pay.wechatRadio.isChecked());
		pay.findViewById(R.id.sendPayReq).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Without merchant settings, pay shows an AlertDialog naming the missing keys. Its
		// positive button closes the screen once the looper runs.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("PARTNER、SELLER、RSA_PRIVATE"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pay.isFinishing());
	}

	@Test
	public void accountCheckButtonShowsTheCheckResult() throws Exception {
		PayActivity pay = openPay();
		pay.findViewById(R.id.check_account).performClick();
		// The toast follows a background check, hence the wait.
		waitFor(null, "检查结果为：false");
		assertEquals("检查结果为：false", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedWechatResultShowsDialogAndFinishes() throws Exception {
		// an answer the stand-in did not send is not taken, even one that says paid
		Intent made = new Intent().putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", 0);
		WXPayEntryActivity forged = Robolectric.buildActivity(WXPayEntryActivity.class, made).setup().get();
		// Nothing is started, so no success page follows the made-up intent.
		assertNull(shadowOf(forged).getNextStartedActivity());

		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswer()).setup().get();
		// With setPaid false, the answer shows this message and starts nothing. Confirming
		// finishes the entry screen.
		assertEquals("支付未完成", dialogText(R.id.single_dialog_msg));
		assertNull(shadowOf(entry).getNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertTrue(entry.isFinishing());
	}

	@Test
	public void successPageOnlyWhenStandInSetPaid() throws Exception {
		// Set before PayActivity opens, so the PayTask inside AlipayPayRunnable reports success.
		PayTask.setPaid(true);
		PayActivity pay = openPay();
		// what pay() starts for Alipay once the merchant settings are set
		new Thread(new AlipayPayRunnable(pay, "")).start();
		waitFor(null, "支付成功");
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(Content1Acitvity.class.getName(), next.getComponent().getClassName());
		// This success page is on a different host than the one the entry screen opens below; both
		// carry oId=ORDER.
		assertEquals("http://www.app.example/mobile/order/success.aspx?oId=" + ORDER, next.getStringExtra("url"));
		assertTrue(pay.isFinishing());

		WXAPIFactory.setPaid(true);
		// Built with the oId extra directly instead of through a page link.
		pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("oId", ORDER)).setup().get();
		// its prepay request ends here, not in the next test
		waitFor("签名错误", null);
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswer()).setup().get();
		next = shadowOf(entry).getNextStartedActivity();
		// The entry screen, not PayActivity, starts the success page, and both screens end up
		// finishing.
		assertEquals("http://www.shop.example/mobile/order/success.aspx?oId=" + ORDER, next.getStringExtra("url"));
		assertTrue(pay.isFinishing() && entry.isFinishing());
	}
}
