package net.miriria.zhongyu;

import android.view.View;

/**
 * @description: Starts the Alipay account check off the main thread; the handler shows its result.
 */
class AlipayAccountCheckListener implements View.OnClickListener {
  final PayActivity activity;

  AlipayAccountCheckListener(PayActivity activity) { this.activity = activity; }

  @Override
  public void onClick(View v) { new Thread(new AlipayAccountCheckRunnable(activity)).start(); }
}
