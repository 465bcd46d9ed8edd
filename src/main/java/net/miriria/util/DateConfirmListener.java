/*
 * Positive-button handler for DatePickerDialog. On click it copies the owner's selectedText, which
 * onDateChanged keeps current, into the target TextView.
 */
package net.miriria.util;

import android.content.DialogInterface;
import android.widget.TextView;

class DateConfirmListener implements DialogInterface.OnClickListener {
	
	final DatePickerDialog owner;
	
	private final TextView textView;
	DateConfirmListener(DatePickerDialog datePickerDialog, TextView textView) {
		owner = datePickerDialog;
		this.textView = textView;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// 单击确定，设置textview为选中的日期
		textView.setText(owner.selectedText);
	}
}
