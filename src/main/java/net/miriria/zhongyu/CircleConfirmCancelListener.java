/*
 * Negative-button callback for the confirm dialog from CircleChromeClient; cancelling the JsResult
 * makes the page's JavaScript confirm() return false.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;

import net.miriria.widget.NegativeCallback;

class CircleConfirmCancelListener implements NegativeCallback  {
	final CircleChromeClient chromeClient;
	private final JsResult result;
	CircleConfirmCancelListener(CircleChromeClient chromeClient,JsResult result)
	{
		this.chromeClient =chromeClient;
		this.result=result;
	}
	@Override
	public void onNegative() {
		result.cancel();
	}
}
