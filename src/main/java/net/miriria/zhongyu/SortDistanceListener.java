/*
 * Checkbox listener for the distance sort option. When its box becomes checked, it unchecks the
 * three boxes passed in and sets the fragment's sortQuery to sort by distance ascending.
 * Unchecking changes nothing.
 */
package net.miriria.zhongyu;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

class SortDistanceListener implements CompoundButton.OnCheckedChangeListener {
    final SportFragment host;
    private final CheckBox sortBox1;
    private final CheckBox sortBox2;
    private final CheckBox sortBox3;

    SortDistanceListener(SportFragment host, CheckBox sortBox1, CheckBox sortBox2,
            CheckBox sortBox3) {
        this.host = host;
        this.sortBox1 = sortBox1;
        this.sortBox2 = sortBox2;
        this.sortBox3 = sortBox3;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.i("点击1", isChecked + ">>");
        if (isChecked) {
            sortBox1.setChecked(false);
            sortBox2.setChecked(false);
            sortBox3.setChecked(false);
            // Example: checking cost and then distance leaves sortQuery as
            // qSort=distance&qType=asc, because the last box checked writes last.
            host.sortQuery = "qSort=distance&qType=asc";
        }

    }
}
