/*
 * Handles a pick in the area list dialog. Index i selects an entry of owner.areas, so i must be
 * valid for that list. The entry's name is shown, its index and id are stored, and the dialog
 * closes.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

class QiuguanAreaPickListener implements android.content.DialogInterface.OnClickListener {
    final QiuguanActivity owner;

    QiuguanAreaPickListener(QiuguanActivity qiuguanactivity) {
        owner = qiuguanactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.areaView.setText(owner.areas.get(i).getName());
        owner.areaIndex = i;
        owner.areaId = owner.areas.get(i).getId();
        dialoginterface.dismiss();
    }
}
