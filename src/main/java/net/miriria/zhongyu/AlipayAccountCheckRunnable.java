package net.miriria.zhongyu;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * @description: Checks whether the Alipay account exists and sends the result to the activity's handler.
 */
class AlipayAccountCheckRunnable implements Runnable {

  final PayActivity activity;

  AlipayAccountCheckRunnable(PayActivity activity) { this.activity = activity; }

  /**
   * checkAccountIfExist blocks, so this runs off the main thread; what 2 carries a boxed Boolean
   * to the handler.
   */
  @Override
  public void run() {
    PayTask payTask = new PayTask(activity);
    boolean isExist = payTask.checkAccountIfExist();

    Message msg = new Message();
    msg.what = 2;
    msg.obj = isExist;
    activity.handler.sendMessage(msg);
  }
}
