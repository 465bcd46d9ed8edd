/*
 * When the user confirms the error dialog from a failed code 0 submit, opens RealnameActivity from
 * the handler's activity without waiting for a result.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import net.miriria.widget.SingleButtonCallback;

class InformationRealnameCallback implements SingleButtonCallback {

	@Override
	public void onConfirm() {
		Intent intent = new Intent(handler.activity, RealnameActivity.class);
					handler.activity.startActivity(intent);
		
		
	}

	final InformationHandler handler;
	InformationRealnameCallback(InformationHandler informationHandler) {
		handler = informationHandler;
	}
}
