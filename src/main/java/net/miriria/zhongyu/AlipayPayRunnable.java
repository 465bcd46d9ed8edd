package net.miriria.zhongyu;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

/**
 * @description: Calls Alipay SDK to initiate payment and sends the result via a message.
 */
class AlipayPayRunnable implements Runnable {

  final PayActivity activity;
  private final String orderInfo;

  AlipayPayRunnable(PayActivity activity, String orderInfo) {
    this.activity = activity;
    this.orderInfo = orderInfo;
  }

  /**
   * PayTask.pay blocks until the payment flow returns, so this must run off the main thread; what
   * 1 carries the raw result string to the handler.
   */
  @Override
  public void run() {
    PayTask alipay = new PayTask(activity);
    String result = alipay.pay(orderInfo);
    Log.e("Alipay_result", result);

    Message msg = new Message();
    msg.what = 1;
    msg.obj = result;
    activity.handler.sendMessage(msg);
  }
}
