/*
 * Click handler for the fourth tab of SportFragment's sort popup. It highlights that tab, returns
 * the other three to the unselected style, and stores the choice in the fragment's sortType.
 */
package net.miriria.zhongyu;

import android.view.View;
import android.widget.TextView;

class SortTrainingTabListener implements View.OnClickListener {
    final SportFragment host;
    private final TextView firstTab;
    private final TextView secondTab;
    private final TextView thirdTab;
    private final TextView fourthTab;

    SortTrainingTabListener(SportFragment host, TextView firstTab, TextView secondTab, TextView thirdTab,
                         TextView fourthTab) {
        this.host = host;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.fourthTab = fourthTab;
    }

    @Override
    public void onClick(View v) {
        // All four tabs are restyled together, so whichever tab was selected before loses its
        // triangle and colour.
        this.firstTab.setBackgroundColor(this.host.getResources().getColor(R.color.gray));
        this.secondTab.setBackgroundColor(this.host.getResources().getColor(R.color.gray));
        this.thirdTab.setBackgroundColor(this.host.getResources().getColor(R.color.gray));
        // Only this tab gets the triangle drawable and the honekA text colour. The others get a
        // gray background and black text.
        this.fourthTab.setBackgroundDrawable(this.host.getResources().getDrawable(R.drawable.triangle));
        this.firstTab.setTextColor(this.host.getResources().getColor(R.color.black));
        this.secondTab.setTextColor(this.host.getResources().getColor(R.color.black));
        this.thirdTab.setTextColor(this.host.getResources().getColor(R.color.black));
        this.fourthTab.setTextColor(this.host.getResources().getColor(R.color.honekA));
        // 2 marks this tab. The event and match tab listeners store 0 and 1, and -1 stays until
        // any tab is clicked.
        this.host.sortType = 2;
    }
}
