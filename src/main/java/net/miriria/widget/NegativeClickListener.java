/*
 * Click handler for the dialog's negative button: it dismisses the dialog first, then calls the
 * optional NegativeCallback.
 */
package net.miriria.widget;

import android.view.View;

/**
 * 
 * @ClassName: NegativeClickListener 
 * @Description: 否定回调 
 */
class NegativeClickListener implements View.OnClickListener {

	final TwoButtonDialog dialog;
	private final NegativeCallback callback;

	NegativeClickListener(TwoButtonDialog dialog, NegativeCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		dialog.dialog.dismiss();
		if (this.callback != null) {
			this.callback.onNegative();
		}
	}

}
