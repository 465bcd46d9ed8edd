package net.miriria.zhongyu;

import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainDbgTest {
	static void dump(View v, String ind) {
		System.out.println(ind + v.getClass().getName() + " id=" + v.getId());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}
	@Test
	public void t() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
		System.out.println("DBG " + main.tabHost + " " + main.tabHost.getTabWidget() + " " + main.findViewById(android.R.id.tabs) + " n=" + main.tabTitleViews.size());
		dump(main.getWindow().getDecorView(), "");
	}
}
