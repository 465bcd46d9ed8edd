/*
 * Click handler for the single-button dialog: it dismisses the dialog, then calls the optional
 * SingleButtonCallback.
 */
package net.miriria.widget;

import android.view.View;

class SingleButtonClickListener implements View.OnClickListener {

	final SingleButtonDialog dialog;
	private final SingleButtonCallback callback;

	SingleButtonClickListener(SingleButtonDialog dialog,
			SingleButtonCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		dialog.dialog.dismiss();
		if (this.callback != null) {
			this.callback.onConfirm();
		}
	}

}
