package net.miriria.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * @ClassName: LoadingDialog 
 * @Description: Loading对话框 
 */
public class LoadingDialog extends Dialog {

	/**
	 * Only the last dialog made is held; each call to show replaces it.
	 */
	private static LoadingDialog instance=null;
	private Context context=null;
	
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Builds and returns a fresh dialog each time, not yet shown: the caller shows it when its
	 * work starts and dismisses it when the work ends.
	 */
	public static LoadingDialog show(Context context, String msg,
			boolean isCanCancel) {
		instance = new LoadingDialog(context, R.style.dialog_untran);
		instance.setContentView(R.layout.dialog_loading);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		instance.setCancelable(isCanCancel);

		TextView mMsg = (TextView) instance.findViewById(R.id.loading_msg);

		// A null or empty message hides the text, leaving only the animation.
		if (msg == null || msg.equals("")) {
			mMsg.setVisibility(View.GONE);
		} else {
			mMsg.setVisibility(View.VISIBLE);
			mMsg.setText(msg);
		}
		// The background must be an AnimationDrawable, or this cast fails.
		AnimationDrawable drawable = (AnimationDrawable) ((ImageView) instance
				.findViewById(R.id.dialog_view)).getBackground();
		drawable.start();

		return instance;
	}
}
