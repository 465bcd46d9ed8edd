/*
 * Builds and shows a centred message dialog with one confirm button as soon as it is constructed.
 * setConfirmListener attaches a SingleButtonClickListener, which dismisses the dialog before
 * calling its callback.
 */
package net.miriria.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

/**
 * 
 * @ClassName: SingleButtonDialog 
 * @Description: 信息提示框,只有一个确定按钮 
 */
public class SingleButtonDialog {

	Dialog dialog;
	Button confirmButton;

	public SingleButtonDialog(Context context, String title, String msg,
			boolean isCanCancel) {
		dialog = new Dialog(context, R.style.dialog_untran);
		dialog.setContentView(R.layout.dialog_single_button);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		// isCanCancel decides whether the back key can close the dialog.
		dialog.setCancelable(isCanCancel);

		TextView mTitle = (TextView) dialog.findViewById(R.id.single_dialog_title);
		TextView mMsg = (TextView) dialog.findViewById(R.id.single_dialog_msg);
		confirmButton = (Button) dialog.findViewById(R.id.dialog_confirm);

		// A null or empty title keeps the title text set in the layout.
		if (title != null && !title.equals("")) {
			mTitle.setText(title);
		}
		mMsg.setText(msg);

		// The dialog is already showing when the constructor returns, so the confirm listener is
		// attached to a visible dialog.
		dialog.show();
	}

	public void setConfirmListener(SingleButtonCallback callback) {
		confirmButton.setOnClickListener(new SingleButtonClickListener(this,
				callback));
	}

}
