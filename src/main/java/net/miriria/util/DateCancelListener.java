/*
 * Negative-button handler for DatePickerDialog; clicking cancel leaves the target TextView
 * unchanged.
 */
package net.miriria.util;

import android.content.DialogInterface;

class DateCancelListener implements DialogInterface.OnClickListener {
	
	final DatePickerDialog owner;
	
	DateCancelListener(DatePickerDialog datePickerDialog) {
		owner = datePickerDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// 单击取消，不进行操作
	}
}
