/*
 * Recolors the main activity's four tab titles when the tab changes. It highlights the title whose
 * index matches the selected tab id and dims the other three. Choosing the third tab also opens
 * the login screen when the stored login flag is absent or false.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.util.Log;
import android.widget.TabHost;

class MainTabChangeListener implements TabHost.OnTabChangeListener {

	final MainActivity owner;
	
	MainTabChangeListener(MainActivity parent) {
		owner = parent;
	}
	
	@Override
	public void onTabChanged(String tabId) {
		Log.i("ssss", tabId);
		// Tab ids are compared to tabTitles in order. Indices 0 to 3 of tabTitleViews must line up
		// with the same indices of tabTitles.
		if (tabId.equals(owner.tabTitles[0])) {
			owner.tabTitleViews.get(0).setTextColor(owner.getResources().getColor(R.color.main_tab_select));
			owner.tabTitleViews.get(1).setTextColor(owner.getResources().getColor(R.color.main_tab_item));
			owner.tabTitleViews.get(2).setTextColor(owner.getResources().getColor(R.color.main_tab_item));
			owner.tabTitleViews.get(3).setTextColor(owner.getResources().getColor(R.color.main_tab_item));
		}else if (tabId.equals(owner.tabTitles[1])) {
			owner.tabTitleViews.get(0).setTextColor(owner.getResources().getColor(R.color.main_tab_item));
			owner.tabTitleViews.get(1).setTextColor(owner.getResources().getColor(R.color.main_tab_select));
			owner.tabTitleViews.get(2).setTextColor(owner.getResources().getColor(R.color.main_tab_item));
			owner.tabTitleViews.get(3).setTextColor(owner.getResources().getColor(R.color.main_tab_item));
		}else if (tabId.equals(owner.tabTitles[2])) {
			// LoginResultHandler sets iflogin to true on success. When it is not set, login opens,
			// yet the third tab is still selected and recolored.
			if (!owner.prefs.getBoolean("iflogin", false)) {
				Intent intent = new Intent(owner,LoginActivity.class);
				owner.startActivity(intent);
			}
			owner.tabTitleViews.get(0).setTextColor(owner.getResources().getColor(R.color.main_tab_item));
			owner.tabTitleViews.get(1).setTextColor(owner.getResources().getColor(R.color.main_tab_item));
			owner.tabTitleViews.get(2).setTextColor(owner.getResources().getColor(R.color.main_tab_select));
			owner.tabTitleViews.get(3).setTextColor(owner.getResources().getColor(R.color.main_tab_item));

		}else {
			owner.tabTitleViews.get(0).setTextColor(owner.getResources().getColor(R.color.main_tab_item));
			owner.tabTitleViews.get(1).setTextColor(owner.getResources().getColor(R.color.main_tab_item));
			owner.tabTitleViews.get(2).setTextColor(owner.getResources().getColor(R.color.main_tab_item));
			owner.tabTitleViews.get(3).setTextColor(owner.getResources().getColor(R.color.main_tab_select));
		}
	}

}
