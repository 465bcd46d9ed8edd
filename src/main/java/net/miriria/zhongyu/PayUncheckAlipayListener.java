package net.miriria.zhongyu;

import android.widget.CompoundButton;

/**
 * @description: Unchecks the Alipay radio when its counterpart is checked.
 */
class PayUncheckAlipayListener implements CompoundButton.OnCheckedChangeListener {
  final PayActivity activity;

  PayUncheckAlipayListener(PayActivity activity) { this.activity = activity; }

  /**
   * Only a check clears the Alipay radio; an uncheck leaves both radios as they are, so the pair
   * stays mutually exclusive.
   */
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Clearing the Alipay radio reports false to its own listener, and such an uncheck is ignored,
    // so the two listeners cannot ping-pong.
    if (isChecked)
      activity.alipayRadio.setChecked(false);
  }
}
