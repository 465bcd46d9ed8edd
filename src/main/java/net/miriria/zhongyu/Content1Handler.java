/*
 * Handles the reply to the real-name check started from Content1WebViewClient. It first dismisses
 * the progress dialog. On success, it opens the event or match posting screen chosen by
 * activity.count. On failure, it shows the server message and offers RealnameActivity.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.miriria.widget.SingleButtonDialog;

class Content1Handler extends Handler{
	final Content1Acitvity activity;
	Content1Handler(Content1Acitvity activity)
	{
		super();
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		
		if (!activity.result.GetIsError()) { //实名认证通过
			// count is 0 for event links and 1 for match links, as set in
			// shouldOverrideUrlLoading; any other value opens nothing.
			if(activity.count==0){
				Intent intent=new Intent(activity, ReleaseActivityActivity.class);
				// pageIndex holds the event id, and pageTotal is "1" for a shared event and "0"
				// otherwise.
				intent.putExtra("EventId", activity.pageIndex);//發起活動
				intent.putExtra("SendId", activity.pageTotal);//分享活動
				activity.startActivity(intent);
			} else if(activity.count==1){
				Intent intent=new Intent(activity, PostCompetitionActivity.class);
				// pageSize holds the match id, e.g. "0" for the match link without id or sendid.
				intent.putExtra("MatchId", activity.pageSize);//發起比賽
				intent.putExtra("SendId", activity.pageTotal);//分享比賽
				activity.startActivity(intent);
			}
		} else { //实名认证不通过
			final SingleButtonDialog dialog = new SingleButtonDialog(activity, "", activity.result.getMessage(), true);
			dialog.setConfirmListener(new Content1ErrorListener(this));
		}
	}
}
