/*
 * Shows the limit and people-count rows while the box is checked and hides them when it is
 * cleared.
 */
package net.miriria.zhongyu;

class BirdlandclubShowFieldsListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final ReleaseActivityActivity activity;

	BirdlandclubShowFieldsListener(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
		// Both rows always change together, so they stay in the same state.
		if (isChecked) {
			activity.limitLayout.setVisibility(android.view.View.VISIBLE);
			activity.peopleNumLayout.setVisibility(android.view.View.VISIBLE);
		} else {
			activity.limitLayout.setVisibility(android.view.View.GONE);
			activity.peopleNumLayout.setVisibility(android.view.View.GONE);
		}
	}
}
