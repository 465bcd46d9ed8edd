/*
 * Shows a two-button AlertDialog whose title and message travel in the fragment arguments, so they
 * are read from the same bundle each time the dialog is created. Create it with newInstance, set
 * the button listener, then show it. The OK and cancel clicks go to AlterDialogPositiveListener
 * and AlterDialogNegativeListener, each given this fragment.
 */
package io.rong.imkit.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import io.rong.imkit.R;

/**
 * OK / cancel dialog with a title and a message; the buttons go to the listener.
 */
public class AlterDialogFragment extends DialogFragment {

    /**
     * Told which button was pressed.
     */
    public interface AlterDialogBtnListener {
        void onDialogPositiveClick(AlterDialogFragment dialog);

        void onDialogNegativeClick(AlterDialogFragment dialog);
    }

    /**
     * A plain field that is not in the arguments bundle. After the system recreates the fragment
     * through its no-argument constructor, it is null until set again.
     */
    AlterDialogBtnListener mAlterDialogBtnListener;

    public static AlterDialogFragment newInstance(String title, String message) {
        AlterDialogFragment fragment = new AlterDialogFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreateDialog reads back.
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnAlterDialogBtnListener(AlterDialogBtnListener listener) {
        mAlterDialogBtnListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs the fragment to be attached, since the builder takes getActivity() as its context.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(R.string.rc_dialog_ok, new AlterDialogPositiveListener(this))
                .setNegativeButton(R.string.rc_dialog_cancel, new AlterDialogNegativeListener(this))
                .create();
    }
}
