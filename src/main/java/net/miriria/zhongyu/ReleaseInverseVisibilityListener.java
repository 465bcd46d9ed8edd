/*
 * Hides the privacy row while the box is checked and shows it when the box is cleared.
 */
package net.miriria.zhongyu;

class ReleaseInverseVisibilityListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final ReleaseActivityActivity activity;

	ReleaseInverseVisibilityListener(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
		// This is the reverse of the toggle listener, which shows the row when the box is checked.
		if (isChecked) {
			activity.privacyLayout.setVisibility(android.view.View.GONE);
		} else {
			activity.privacyLayout.setVisibility(android.view.View.VISIBLE);
		}
	}
}
