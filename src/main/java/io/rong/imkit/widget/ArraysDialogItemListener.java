/*
 * Forwards an item click from a list dialog to the fragment's item listener, passing the dialog
 * and the clicked index.
 */
package io.rong.imkit.widget;

import android.content.DialogInterface;

class ArraysDialogItemListener implements DialogInterface.OnClickListener {
    final ArraysDialogFragment dialogFragment;

    ArraysDialogItemListener(ArraysDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no item listener set, the click is ignored here.
        if (dialogFragment.mItemListener != null) {
            dialogFragment.mItemListener.onArraysDialogItemClick(dialog, which);
        }
    }
}
