/*
 * Positive-button callback for the confirm dialog from CircleChromeClient; confirming the JsResult
 * makes the page's JavaScript confirm() return true.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;

import net.miriria.widget.PositiveCallback;

class CircleConfirmOkListener implements PositiveCallback  {
	final CircleChromeClient chromeClient;
	private final JsResult result;
	CircleConfirmOkListener(CircleChromeClient chromeClient,JsResult result)
	{
		this.chromeClient =chromeClient;
		this.result=result;
	}

	@Override
	public void onPositive() {
		result.confirm();
	}
}
