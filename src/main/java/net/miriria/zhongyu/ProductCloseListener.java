/*
 * Click listener that finishes the product activity, closing the screen it belongs to.
 */
package net.miriria.zhongyu;

import android.view.View;

class ProductCloseListener implements View.OnClickListener {

	final PurductActivity activity;

	ProductCloseListener(PurductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
