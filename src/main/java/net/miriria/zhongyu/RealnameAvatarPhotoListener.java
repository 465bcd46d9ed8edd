/*
 * Routes a choice in a two-item dialog to the RealnameActivity. Item 0 calls openCamera, item 1
 * calls openGallery, and any other index calls neither. The dialog is dismissed every time.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

class RealnameAvatarPhotoListener implements DialogInterface.OnClickListener {
    final RealnameActivity owner;

    RealnameAvatarPhotoListener(RealnameActivity realnameactivity)
    {
        owner = realnameactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
        case 1:
            owner.openGallery();
            break;

        case 0:
            owner.openCamera();
            break;
        }
        dialoginterface.dismiss();
    }
}
