/*
 * Keeps the total-count field equal to the male count plus the female count, and recomputes it on
 * every text change.
 */
package net.miriria.zhongyu;

class PointsSumWatcher implements android.text.TextWatcher {
	final ReleaseActivityActivity activity;

	PointsSumWatcher(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(android.text.Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

		// An empty field counts as 0, so "3" and "" give a total of 3.
		int num1 = 0;
		int num2 = 0;
		if (!this.activity.manNumEdit.getText().toString().equals("")) {
			num1 = Integer.parseInt(this.activity.manNumEdit.getText().toString());
		}
		if (!this.activity.womanNumEdit.getText().toString().equals("")) {
			num2 = Integer.parseInt(this.activity.womanNumEdit.getText().toString());
		}
		// The two numbers are added before the empty string is appended, so 3 and 4 give "7", not
		// "34".
		this.activity.totalNumEdit.setText(num1 + num2 + "");
	}
}
