/*
 * Lets other screens switch the main activity's tab with TAG 0 to 4. TAG 100 instead shows or
 * hides the third tab icon based on the stored unread flag.
 */
package net.miriria.zhongyu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class MainTabSwitchReceiver extends BroadcastReceiver {

	final MainActivity owner;
	
	MainTabSwitchReceiver(MainActivity parent) {
		owner = parent;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing TAG defaults to 100, so a broadcast without it refreshes the badge.
		int tag = intent.getIntExtra("TAG", 100);
		switch (tag) {
		case 0:
			owner.tabHost.setCurrentTab(0);
			
			break;
		case 1:
			owner.tabHost.setCurrentTab(1);
			break;
		case 2:
			owner.tabHost.setCurrentTab(2);
			break;
		case 3:
			owner.tabHost.setCurrentTab(3);
			break;
		case 4:
			owner.tabHost.setCurrentTab(4);
			break;
		case 100:
			if (owner.prefs.getBoolean("unread", false)) {//有未读消息
				
				// The size check guards index 2 while the icon list is null or not yet filled.
				if (owner.tabIconViews != null&&owner.tabIconViews.size()>2) {
					owner.tabIconViews.get(2).setVisibility(View.VISIBLE);
				}
			}else {
				if (owner.tabIconViews != null&&owner.tabIconViews.size()>2) {
					owner.tabIconViews.get(2).setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}

	}

}
