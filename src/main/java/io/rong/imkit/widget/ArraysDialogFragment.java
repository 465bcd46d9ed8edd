/*
 * Shows an AlertDialog listing the given strings, with title and items kept in the fragment
 * arguments so the dialog is rebuilt from them each time it is created. Create it with
 * newInstance, set the item listener, then show it; clicks go to an ArraysDialogItemListener given
 * this fragment.
 */
package io.rong.imkit.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Dialog with a list of items; the chosen item goes to the listener.
 */
public class ArraysDialogFragment extends DialogFragment {

    /**
     * Told which item was chosen.
     */
    public interface OnArraysDialogItemListener {
        void onArraysDialogItemClick(DialogInterface dialog, int which);
    }

    /**
     * Not saved in the arguments, so it is null after the system recreates the fragment until set
     * again.
     */
    OnArraysDialogItemListener mItemListener;

    public static ArraysDialogFragment newInstance(String title, String[] items) {
        ArraysDialogFragment fragment = new ArraysDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        // The "items" key must match the one onCreateDialog reads.
        args.putStringArray("items", items);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnArraysDialogItemListener(OnArraysDialogItemListener listener) {
        mItemListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With setItems, the which index passed on a click is the position in the items array.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setItems(getArguments().getStringArray("items"), new ArraysDialogItemListener(this))
                .create();
    }
}
