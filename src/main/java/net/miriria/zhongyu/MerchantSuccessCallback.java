/*
 * On confirm after a successful merchant submit, returns RESULT_OK to the calling screen and
 * closes the activity.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.Intent;
import net.miriria.widget.SingleButtonCallback;

class MerchantSuccessCallback implements SingleButtonCallback {

	@Override
	public void onConfirm() {
					Intent intent = new Intent(handler.activity, ContentAcitvity.class);
					// The intent is only result data for the caller's onActivityResult;
					// ContentAcitvity is not started here.
					handler.activity.setResult(Activity.RESULT_OK, intent );
					handler.activity.finish();
		
	};
	final MerchantHandler handler;
	MerchantSuccessCallback(MerchantHandler merchantHandler) {
		handler = merchantHandler;
	}
}
