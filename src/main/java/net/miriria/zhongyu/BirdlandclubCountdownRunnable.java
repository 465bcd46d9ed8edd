package net.miriria.zhongyu;

class BirdlandclubCountdownRunnable
  implements Runnable
{
  final BirdlandclubActivity activity;

  BirdlandclubCountdownRunnable(BirdlandclubActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Sleeps a second on each tick, so it must not run on the UI thread.
   */
  @Override
  public void run()
  {
    while (this.activity.isFirstRequest)
    {
      try {
        Thread.sleep(1000L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      if (this.activity.resendCountdown <= 0)
      {
        this.activity.isFirstRequest = false;
      }

      // Starting from 60, the handler gets 59 down to -1. The tick that goes below zero is the
      // last.
      this.activity.resendCountdown -= 1;
      this.activity.handler.sendEmptyMessage(0);
      // The handler sets the flag back to true for the next request, so the end is decided here.
      if (this.activity.resendCountdown < 0) break;
    }
  }
}
