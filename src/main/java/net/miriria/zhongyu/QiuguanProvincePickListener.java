/*
 * Handles a pick in the province dialog. The chosen entry of owner.provinces is shown, and its
 * index and id are stored. The city view becomes clickable and the area view unclickable, and both
 * show the same prompt text. The city listener is what makes the area view clickable again.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

class QiuguanProvincePickListener implements android.content.DialogInterface.OnClickListener {
    final QiuguanActivity owner;

    QiuguanProvincePickListener(QiuguanActivity qiuguanactivity) {
        owner = qiuguanactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.provinceView.setText(owner.provinces.get(i).getName());
        owner.provinceIndex = i;
        owner.provinceId = owner.provinces.get(i).getId();
        owner.cityView.setClickable(true);
        owner.cityView.setText("\u8bf7\u9009\u62e9...");
        owner.areaView.setClickable(false);
        owner.areaView.setText("\u8bf7\u9009\u62e9...");
        dialoginterface.dismiss();
    }
}
