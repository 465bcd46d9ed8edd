/*
 * Keeps a FaceRelativeLayout's currentPage and dot indicators in step with its ViewPager, and
 * steps back off the first and last pager positions onto their neighbours.
 */
package net.miriria.widget;

import android.support.v4.view.ViewPager;

class FacePageChangeListener implements ViewPager.OnPageChangeListener {
	
	final FaceRelativeLayout faceLayout;
	
	FacePageChangeListener(FaceRelativeLayout faceLayout){
		this.faceLayout=faceLayout;
	}

	@Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    	
    }

    @Override
    public void onPageSelected(int position) {
    	// currentPage trails the pager position by one, so position 1 gives page 0.
    	faceLayout.currentPage = position - 1;
    	faceLayout.selectDot(position);
        // 选中首页或末页时，跳回相邻的页
        if (position == (faceLayout.dotViews.size() - 1) || position == 0) {
        	// With 5 dots, selecting position 0 jumps to 1 and selecting 4 jumps to 3, setting
        	// that dot's background; the jump selects a new page, so this method runs again for
        	// it.
        	if(position ==0){
        		faceLayout.viewPager.setCurrentItem(position+1);
        		faceLayout.dotViews.get(1).setBackgroundResource(R.drawable.sg);
        	}else{
        		faceLayout.viewPager.setCurrentItem(position - 1);
        		faceLayout.dotViews.get(position - 1).setBackgroundResource(R.drawable.sg);
        	}
         }
    }

}
