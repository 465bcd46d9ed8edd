/*
 * Click handler for the second tab of SportFragment's sort popup. It styles that tab as selected
 * and the other three as unselected, then records the choice in the fragment's sortType.
 */
package net.miriria.zhongyu;

import android.view.View;
import android.widget.TextView;

class SortEventTabListener implements View.OnClickListener {
    final SportFragment host;
    private final TextView firstTab;
    private final TextView secondTab;
    private final TextView thirdTab;
    private final TextView fourthTab;

    SortEventTabListener(SportFragment host, TextView firstTab, TextView secondTab, TextView thirdTab,
                         TextView fourthTab) {
        this.host = host;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.fourthTab = fourthTab;
    }

    @Override
    public void onClick(View v) {
        // All four tabs are restyled on each click, so the previously selected tab loses its
        // highlight whichever tab it was.
        this.firstTab.setBackgroundColor(this.host.getResources().getColor(R.color.gray));
        // Only the selected tab gets the triangle drawable and the honekA text colour. The other
        // tabs get a gray background and black text.
        this.secondTab.setBackgroundDrawable(this.host.getResources().getDrawable(R.drawable.triangle));
        this.thirdTab.setBackgroundColor(this.host.getResources().getColor(R.color.gray));
        this.fourthTab.setBackgroundColor(this.host.getResources().getColor(R.color.gray));
        this.firstTab.setTextColor(this.host.getResources().getColor(R.color.black));
        this.secondTab.setTextColor(this.host.getResources().getColor(R.color.honekA));
        this.thirdTab.setTextColor(this.host.getResources().getColor(R.color.black));
        this.fourthTab.setTextColor(this.host.getResources().getColor(R.color.black));
        // 0 marks this tab. The match and training tab listeners store 1 and 2, and -1 is the
        // fragment's starting value.
        this.host.sortType = 0;
    }
}
