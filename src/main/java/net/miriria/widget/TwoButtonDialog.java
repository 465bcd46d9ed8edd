/*
 * Builds and shows a centred confirm dialog with positive and negative buttons as soon as it is
 * constructed. Null or empty title and button labels keep the layout's own text, while the message
 * is always set. setPositiveListener and setNegativeListener attach click handlers that each
 * dismiss the dialog before calling their optional callback.
 */
package net.miriria.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

/**
 * 
 * @ClassName: TwoButtonDialog 
 * @Description: 确认框,带确定取消按钮 
 */
public class TwoButtonDialog {

	Dialog dialog;
	Button positiveButton, negativeButton;

	public TwoButtonDialog(Context context, String title, String msg,
			String positive, String negative, boolean isCanCancel) {
		dialog = new Dialog(context, R.style.dialog_untran);
		dialog.setContentView(R.layout.dialog_two_button);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		// isCanCancel decides whether the back key can close the dialog.
		dialog.setCancelable(isCanCancel);

		TextView mTitle = (TextView) dialog.findViewById(R.id.dialog_title);
		TextView mMsg = (TextView) dialog.findViewById(R.id.dialog_msg);
		positiveButton = (Button) dialog.findViewById(R.id.two_button_positive);
		negativeButton = (Button) dialog.findViewById(R.id.two_button_negative);

		if (title != null && !title.equals("")) {
			mTitle.setText(title);
		}

		mMsg.setText(msg);

		// Null or empty button labels leave the layout's defaults in place.
		if (positive != null && !positive.equals("")) {
			positiveButton.setText(positive);
		}

		if (negative != null && !negative.equals("")) {
			negativeButton.setText(negative);
		}

		dialog.show();
	}

	/**
	 * Each call replaces the button's earlier listener; a null callback still makes the button
	 * dismiss the dialog.
	 */
	public void setPositiveListener(PositiveCallback callback) {
		positiveButton.setOnClickListener(new PositiveClickListener(this,
				callback));
	}

	public void setNegativeListener(NegativeCallback callback) {
		negativeButton.setOnClickListener(new NegativeClickListener(this,
				callback));
	}
}
