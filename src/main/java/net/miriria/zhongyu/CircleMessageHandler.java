/*
 * Handles the circle screen's messages on the handler's thread. Every message first closes an open
 * progress dialog, and then the message code picks the action. Code 0 opens the next screen or
 * shows an error. Code 2 starts background work. Code 3 reports a friend request. Any other code
 * only closes the dialog.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.miriria.widget.SingleButtonDialog;

class CircleMessageHandler
  extends Handler
{
  final CircleActivity activity;

  CircleMessageHandler(CircleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    // Checking for null lets the dialog be absent. Case 2 shows the dialog again right after this
    // dismissal.
    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
      this.activity.progressDialog.dismiss();
    }

    switch (msg.what)
    {
    // On success, count chooses the screen: 0 opens the event-release screen and 1 opens the
    // competition-post screen, both with request code 100.
    case 0:
      if (!this.activity.result.GetIsError())
      {
        if (this.activity.count == 0)
        {
          Intent intent = new Intent(this.activity, ReleaseActivityActivity.class);
          intent.putExtra("EventId", this.activity.pageIndex);
          intent.putExtra("SendId", this.activity.pageTotal);
          this.activity.startActivityForResult(intent, 100);
        }
        else
        {
          // Only a count of 1 goes on. Any other nonzero count leaves without opening a screen.
          if (this.activity.count != 1) break;
          Intent intent = new Intent(this.activity, PostCompetitionActivity.class);
          intent.putExtra("MatchId", this.activity.pageSize);
          intent.putExtra("SendId", this.activity.pageTotal);
          this.activity.startActivityForResult(intent, 100);
        }

      }
      else
      {
        SingleButtonDialog singleButtonDialog = new SingleButtonDialog(this.activity, "", this.activity.result.getMessage(), true);
        singleButtonDialog.setConfirmListener(new RealnameOpener(this));
      }break;
    // The progress dialog shown here stays up until some later message reaches this handler, whose
    // first step dismisses it.
    case 2:
      if (this.activity.progressDialog != null)
        this.activity.progressDialog.show();
      new Thread(new DeferredActionRunner(this)).start();
      break;
    case 3:
      // Success and error show the same message text and differ only in the callback run on
      // confirm.
      if (!this.activity.result.GetIsError())
      {
        SingleButtonDialog singleButtonDialog = new SingleButtonDialog(this.activity, "", this.activity.result.getMessage(), true);
        singleButtonDialog.setConfirmListener(new CircleFriendRequestSentCallback(this));
      }
      else
      {
        SingleButtonDialog singleButtonDialog = new SingleButtonDialog(this.activity, "", this.activity.result.getMessage(), true);
        singleButtonDialog.setConfirmListener(new CircleFriendRequestErrorCallback(this));
      }break;
    }
  }
}
