/*
 * Routes a choice in a two-item dialog to the RealnameActivity. Item 0 calls openCamera and item 1
 * calls openGallery, the same two calls as RealnameAvatarPhotoListener; the dialog is always
 * dismissed.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

class RealnameIdCardPhotoListener implements android.content.DialogInterface.OnClickListener {
    final RealnameActivity owner;

    RealnameIdCardPhotoListener(RealnameActivity realnameactivity) {
        owner = realnameactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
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
