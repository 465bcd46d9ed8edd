/*
 * Routes a choice in a two-item dialog to the QiuguanActivity. Item 0 calls takePhoto, item 1
 * calls pickImage, and any other index calls neither. The dialog is dismissed in every case.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

class QiuguanOptionDialogListener implements android.content.DialogInterface.OnClickListener {
    final QiuguanActivity owner;

    QiuguanOptionDialogListener(QiuguanActivity qiuguanactivity)
    {
        owner = qiuguanactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
        case 1:
            owner.pickImage();
            break;

        case 0:
            owner.takePhoto();
            break;
        }
        dialoginterface.dismiss();
    }
}
