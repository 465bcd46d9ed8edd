/*
 * Negative-button handler for DateTimePickerDialog; clicking cancel leaves the target TextView
 * unchanged.
 */
package net.miriria.util;

import android.content.DialogInterface;

class DateTimeCancelListener implements DialogInterface.OnClickListener {
	
	final DateTimePickerDialog owner;
	
	DateTimeCancelListener(DateTimePickerDialog dateTimePickerDialog) {
		owner = dateTimePickerDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// 单击取消，不进行操作
	}
}
