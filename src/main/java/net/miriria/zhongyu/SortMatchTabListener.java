/*
 * Click handler for the third tab of SportFragment's sort popup. It highlights that tab, resets
 * the other three to the unselected style, and stores the choice in the fragment's sortType.
 */
package net.miriria.zhongyu;

import android.view.View;
import android.widget.TextView;

class SortMatchTabListener implements View.OnClickListener {
    final SportFragment host;
    private final TextView firstTab;
    private final TextView secondTab;
    private final TextView thirdTab;
    private final TextView fourthTab;

    SortMatchTabListener(SportFragment host, TextView firstTab, TextView secondTab, TextView thirdTab,
                          TextView fourthTab) {
        this.host = host;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.fourthTab = fourthTab;
    }

    @Override
    public void onClick(View v) {
        // Every tab is restyled on each click, so switching from any other tab clears that tab's
        // highlight.
        this.firstTab.setBackgroundColor(this.host.getResources().getColor(R.color.gray));
        this.secondTab.setBackgroundColor(this.host.getResources().getColor(R.color.gray));
        // The selected tab gets the triangle drawable and the honekA text colour. The rest go back
        // to a gray background and black text.
        this.thirdTab.setBackgroundDrawable(this.host.getResources().getDrawable(R.drawable.triangle));
        this.fourthTab.setBackgroundColor(this.host.getResources().getColor(R.color.gray));
        this.firstTab.setTextColor(this.host.getResources().getColor(R.color.black));
        this.secondTab.setTextColor(this.host.getResources().getColor(R.color.black));
        this.thirdTab.setTextColor(this.host.getResources().getColor(R.color.honekA));
        this.fourthTab.setTextColor(this.host.getResources().getColor(R.color.black));
        // 1 marks this tab. The event and training tab listeners store 0 and 2, and the fragment
        // starts at -1.
        this.host.sortType = 1;
    }
}
