/*
 * Shows the privacy row while the box is checked and hides it when the box is cleared.
 */
package net.miriria.zhongyu;

class ReleaseToggleVisibilityListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final ReleaseActivityActivity activity;

	ReleaseToggleVisibilityListener(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.privacyLayout.setVisibility(android.view.View.VISIBLE);
		} else {
			activity.privacyLayout.setVisibility(android.view.View.GONE);
		}
	}
}
