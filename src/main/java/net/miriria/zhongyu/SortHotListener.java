/*
 * Checkbox listener for the hotnum sort option. When its box becomes checked, it unchecks the
 * three boxes passed in and sets sortQuery to sort by hotnum. Unlike the other sort options, this
 * one sorts descending. Unchecking changes nothing.
 */
package net.miriria.zhongyu;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

class SortHotListener implements CompoundButton.OnCheckedChangeListener {
    final SportFragment host;
    private final CheckBox sortBox1;
    private final CheckBox sortBox2;
    private final CheckBox sortBox3;

    SortHotListener(SportFragment host, CheckBox sortBox1, CheckBox sortBox2,
            CheckBox sortBox3) {
        this.host = host;
        this.sortBox1 = sortBox1;
        this.sortBox2 = sortBox2;
        this.sortBox3 = sortBox3;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.i("点击4", isChecked + ">>");
        if (isChecked) {
            sortBox1.setChecked(false);
            sortBox2.setChecked(false);
            sortBox3.setChecked(false);
            // Example: checking cost and then this box leaves sortQuery as
            // qSort=hotnum&qType=desc, because the last box checked writes last.
            host.sortQuery = "qSort=hotnum&qType=desc";

        }

    }
}
