/*
 * Shows or hides the verification-code row while the user edits the mobile field, based on whether
 * the text still matches the stored login number.
 */
package net.miriria.zhongyu;

class BirdlandclubInputWatcher implements android.text.TextWatcher {
	final BirdlandclubActivity activity;

	BirdlandclubInputWatcher(BirdlandclubActivity activity) {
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
		char[] l = activity.loginMobile.toCharArray();
		char[] t = s.toString().toCharArray();

		// Text longer than the stored number cannot match it, so the row is shown.
		if (t.length > l.length) {
			activity.verifyCodeLayout.setVisibility(android.view.View.VISIBLE);
		} else {
			// Hides the row while each typed character matches, and shows it at the first
			// mismatch. With stored "138", typing "13" hides it and typing "14" shows it. Empty
			// text skips the loop and leaves the row as it was.
			for (int i = 0; i < t.length; i++) {
				if (t[i] == l[i]) {
					activity.verifyCodeLayout.setVisibility(android.view.View.GONE);
				} else {
					activity.verifyCodeLayout.setVisibility(android.view.View.VISIBLE);
					break;
				}
			}
		}
	}
}
