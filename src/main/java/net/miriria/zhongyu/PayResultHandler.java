/*
 * Turns payment messages into user feedback: what 1 carries a raw result string that PayResult
 * parses, what 2 carries a check result that is shown in a toast, and other codes are ignored.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;
import net.miriria.pay.PayResult;

class PayResultHandler extends Handler {
    final PayActivity activity;

    PayResultHandler(PayActivity payActivity) {
        activity = payActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be a String for what 1, or the cast fails.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parse();
                String resultStatus = payResult.getResultStatus();
                // Status 9000 shows a success toast, opens the order success page for
                // PayActivity.orderId in Content1Acitvity and closes this screen. 8000 only shows
                // a toast that the result is being confirmed. Any other status, including null,
                // shows a failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, Content1Acitvity.class);
                    intent.putExtra("url", "http://www.app.example/mobile/order/success.aspx?oId=" + PayActivity.orderId);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
