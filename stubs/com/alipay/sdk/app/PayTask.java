/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), a billing SDK that can't be had here. There is
 * no Alipay app: pay() answers "not paid" (resultStatus 6001, cancelled) and checkAccountIfExist() false.
 * Only a test's own call to setPaid(true) makes pay() answer "paid" (resultStatus 9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paid = false;

	/** Test hook: makes pay() answer "paid" (true) or "not paid" (false, the default). */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Blocks like the real call; answers in the "resultStatus={..};memo={..};result={..}" form. */
	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + (orderInfo == null ? "" : orderInfo) + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	public boolean checkAccountIfExist() {
		return false;
	}
}
