/*
 * Click listener that finishes its Content1Acitvity, closing that screen when the attached view is
 * tapped.
 */
package net.miriria.zhongyu;

import android.view.View;

class Content1CloseListener implements View.OnClickListener {
	final Content1Acitvity activity;
	Content1CloseListener(Content1Acitvity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
