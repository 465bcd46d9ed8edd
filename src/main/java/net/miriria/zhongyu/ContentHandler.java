/*
 * Main-thread Handler for ContentAcitvity that reacts to message codes 0, 2 and 3, using the
 * result, count and id fields stored on the activity before the message arrives. Every message
 * first dismisses a showing progress dialog. Code 0 opens the event or match form chosen by
 * activity.count, or, on error, shows the error text with a button that leads to real-name
 * verification. Code 2 shows the spinner and sends a friend request on a worker thread. Code 3
 * shows activity.result's message.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.miriria.widget.SingleButtonDialog;

class ContentHandler extends Handler {
    final ContentAcitvity activity;

    ContentHandler(ContentAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // This runs before the switch, so every message clears the spinner; case 2 shows it again.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            // UrlRouteWebViewClient sets count to 0 for the events add page and to 1 for the match
            // add page. Any other count opens nothing.
            case 0:
                if (!activity.result.GetIsError()) {
                    //这个活动
                    if (activity.count == 0) {
                        Intent eventIntent = new Intent(activity,
                                ReleaseActivityActivity.class);
                        // pageIndex holds the event id taken from the link ("0" when there is
                        // none). pageTotal is "1" for the sendid form and "0" otherwise.
                        eventIntent.putExtra("EventId",
                                activity.pageIndex);
                        eventIntent.putExtra("SendId",
                                activity.pageTotal);
                        activity.startActivityForResult(eventIntent, 100);
                    } else if (activity.count == 1) {
                        Intent eventIntent = new Intent(activity, PostCompetitionActivity.class);
                        // pageSize plays the same role for matches that pageIndex plays for
                        // events.
                        eventIntent.putExtra("MatchId",
                                activity.pageSize);
                        eventIntent.putExtra("SendId",
                                activity.pageTotal);
                        activity.startActivityForResult(eventIntent, 100);
                    }
                } else {
                    SingleButtonDialog singleButtonDialog = new SingleButtonDialog(
                            activity, "", activity.result.getMessage(), true);
                    // Confirming this error dialog opens RealnameActivity.
                    singleButtonDialog.setConfirmListener(new RealnameNavCallback(this));

                }
                break;
            case 2:
                if (activity.progressDialog != null) {
                    activity.progressDialog.show();
                }
                // The request runs off the main thread because sendFriendRequest is called
                // directly from the new thread.
                new Thread(new FriendRequestRunnable(this)).start();
                break;
            case 3:
                // Both branches show the same message and differ only in the callback they attach.
                if (!activity.result.GetIsError()) {
                    SingleButtonDialog singleButtonDialog = new SingleButtonDialog(
                            activity, "", activity.result.getMessage(), true);
                    singleButtonDialog.setConfirmListener(new SuccessDialogCallback(this));
                } else {

                    SingleButtonDialog singleButtonDialog = new SingleButtonDialog(
                            activity, "", activity.result.getMessage(), true);
                    singleButtonDialog.setConfirmListener(new FriendRequestErrorCallback(this));
                }
                break;

        }
    }
}
