/*
 * Applies a loaded order to PayActivity on this handler's thread. It ignores the message content
 * and reads activity.result and activity.order instead. On success it fills the two text views and
 * starts PrepayAsyncTask; on error it closes the progress dialog and shows the result message.
 */
package net.miriria.zhongyu;

import android.os.Handler;
import android.os.Message;
import net.miriria.util.MoneyUtils;
import net.miriria.widget.SingleButtonDialog;

class OrderInfoHandler extends Handler {
    final PayActivity activity;

    OrderInfoHandler(PayActivity payActivity) {
        activity = payActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // activity.result must be set before the message arrives; a result with no error and a
        // null order leaves everything untouched.
        if (!activity.result.GetIsError()) {
            if (activity.order != null) {
                activity.priceView.setText(activity.order.getOrderid());
                // A conversion failure is caught, so the amount text stays as it was and the
                // prepay task still starts.
                try {
                    activity.amountView.setText(MoneyUtils.centsToYuan(activity.order.getFactprice()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new PrepayAsyncTask(activity).execute();
            }
        } else {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            new SingleButtonDialog(activity, "", activity.result.getMessage(), true)
                    .setConfirmListener(new OrderErrorCallback(this));
        }
    }
}
