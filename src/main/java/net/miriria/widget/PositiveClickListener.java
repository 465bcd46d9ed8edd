/*
 * Click handler for the dialog's positive button: it dismisses the dialog, then calls the optional
 * PositiveCallback.
 */
package net.miriria.widget;

import android.view.View;

/**
 * 
 * @ClassName: PositiveClickListener 
 * @Description: 肯定回调
 */
class PositiveClickListener implements View.OnClickListener{

	final TwoButtonDialog dialog;
	private final PositiveCallback callback;
	
	PositiveClickListener(TwoButtonDialog dialog,PositiveCallback callback){
		this.dialog = dialog;
		this.callback=callback;
	}

	@Override
	public void onClick(View view) {
		// 按钮点击后,退出
		dialog.dialog.dismiss();
		// A null callback still leaves the dialog dismissed.
		if(this.callback!=null){
			this.callback.onPositive();
		}
	}
}
