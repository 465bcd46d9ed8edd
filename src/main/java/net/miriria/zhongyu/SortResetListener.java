/*
 * Reset listener for four sort tabs. It gives the first tab the btn_sure_not background with
 * text_white text, gives the other three a white background with text_dark_nromal text, and sets
 * the fragment's sortType to -1.
 */
package net.miriria.zhongyu;

import android.view.View;
import android.widget.TextView;

class SortResetListener implements View.OnClickListener {
    final SportFragment host;
    private final TextView firstTab;
    private final TextView secondTab;
    private final TextView thirdTab;
    private final TextView fourthTab;

    SortResetListener(SportFragment host, TextView firstTab, TextView secondTab,
            TextView thirdTab, TextView fourthTab) {
        this.host = host;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.fourthTab = fourthTab;
    }

    @Override
    public void onClick(View v) {
        // Only firstTab gets a drawable background; the other three get a plain color, which
        // replaces whatever background they had before.
        firstTab.setBackgroundDrawable(host.getResources().getDrawable(
                R.drawable.btn_sure_not));
        secondTab.setBackgroundColor(host.getResources().getColor(
                R.color.white));
        thirdTab.setBackgroundColor(host.getResources().getColor(
                R.color.white));
        fourthTab.setBackgroundColor(host.getResources().getColor(
                R.color.white));
        firstTab.setTextColor(host.getResources().getColor(
                R.color.text_white));
        secondTab.setTextColor(host.getResources().getColor(
                R.color.text_dark_nromal));
        thirdTab.setTextColor(host.getResources().getColor(
                R.color.text_dark_nromal));
        fourthTab.setTextColor(host.getResources().getColor(
                R.color.text_dark_nromal));
        // sortType is appended as the ptype parameter when sorting is confirmed, so after a reset
        // a confirm sends ptype=-1.
        host.sortType = -1;
    }
}
