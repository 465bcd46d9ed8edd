package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * Dialog callback whose confirm does nothing; the dialog simply closes with no further action.
 */
class EmptyDialogCallback2 implements SingleButtonCallback {
    final InformationHandler handler;

    EmptyDialogCallback2(InformationHandler informationHandler) {
        handler = informationHandler;
    }

    @Override
    public void onConfirm() {
    }
}
