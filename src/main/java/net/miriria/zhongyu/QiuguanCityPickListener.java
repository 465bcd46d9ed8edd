/*
 * Handles a pick in the city list dialog. The chosen entry of owner.cities is shown, and its index
 * and id are stored. The city and area views are made clickable, and the area view is reset to the
 * same prompt text that the province listener sets.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

class QiuguanCityPickListener implements android.content.DialogInterface.OnClickListener {
    final QiuguanActivity owner;

    QiuguanCityPickListener(QiuguanActivity qiuguanactivity) {
        owner = qiuguanactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.cityView.setText(owner.cities.get(i).getName());
        owner.cityIndex = i;
        owner.cityId = owner.cities.get(i).getId();
        owner.cityView.setClickable(true);
        owner.areaView.setClickable(true);
        owner.areaView.setText("\u8bf7\u9009\u62e9...");
        dialoginterface.dismiss();
    }
}
