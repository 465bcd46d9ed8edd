/*
 * Pages a fixed list of prebuilt Views in a ViewPager. instantiateItem adds the page to the
 * container and returns the View itself as its key, which is why isViewFromObject compares by
 * identity. destroyItem removes the page again.
 */
package net.miriria.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> pages;
	
	public ViewPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	public void destroyItem(View v, int position, Object object) {
		((ViewPager) v).removeView(this.pages.get(position));
	}

	public int getCount() {
		return this.pages.size();
	}

	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	public Object instantiateItem(View v, int position) {
		((ViewPager) v).addView(this.pages.get(position));
		return this.pages.get(position);
	}

	public boolean isViewFromObject(View v, Object object) {
		return v == object;
	}

}
