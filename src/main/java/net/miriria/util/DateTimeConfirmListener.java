/*
 * Positive-button handler for DateTimePickerDialog. On click it copies the owner's selectedText,
 * which onDateChanged keeps current, into the target TextView.
 */
package net.miriria.util;

import android.content.DialogInterface;
import android.widget.TextView;

class DateTimeConfirmListener implements DialogInterface.OnClickListener {
	
	final DateTimePickerDialog owner;
	
	private final TextView textView;
	DateTimeConfirmListener(DateTimePickerDialog dateTimePickerDialog, TextView textView) {
		owner = dateTimePickerDialog;
		this.textView = textView;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// 单击确定，设置textview为选中的日期时间
		textView.setText(owner.selectedText);
	}
}
