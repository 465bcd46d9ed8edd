/*
 * Forwards a dialog's positive-button click to the fragment's button listener, passing the
 * fragment itself rather than the DialogInterface.
 */
package io.rong.imkit.widget;

import android.content.DialogInterface;

class AlterDialogPositiveListener implements DialogInterface.OnClickListener {
    final AlterDialogFragment dialogFragment;

    AlterDialogPositiveListener(AlterDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button listener is optional; with none set the click does nothing here.
        if (dialogFragment.mAlterDialogBtnListener != null) {
            dialogFragment.mAlterDialogBtnListener.onDialogPositiveClick(dialogFragment);
        }
    }
}
