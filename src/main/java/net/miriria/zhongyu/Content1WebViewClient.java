/*
 * Runs the WebView of Content1Acitvity. The page callbacks toggle the loading layer and progress
 * dialog, record the last good URL and pull order ids from URLs. shouldOverrideUrlLoading matches
 * each clicked URL against a chain of patterns, and each match reloads in place, opens another
 * activity, shows a notice dialog, starts a RongIM chat, or starts a background checkRealName
 * call. The count, pageIndex, pageSize and pageTotal set here are what Content1Handler reads to
 * choose and fill the next screen.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import net.miriria.widget.SingleButtonDialog;

class Content1WebViewClient extends WebViewClient {
	/**
	 * Read by the runnables and notice listeners created here to reach the activity.
	 */
	final Content1Acitvity activity;
	
	public Content1WebViewClient(Content1Acitvity activity)
	{
		super();
		this.activity=activity;
	}
	
	/**
	 * 当页面加载结束
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Log.i("完成加载", url);
		// 隐藏加载状态显示层
		activity.loadingLayout.setVisibility(View.GONE);
		activity.webView.getSettings().setBlockNetworkImage(false);
		// 加载图片
		if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
			activity.webView.getSettings().setLoadsImagesAutomatically(true);
		}
		// 将非异常URL赋值给成员变量url
		if (!url.contains("/failure.html") && !url.contains("data:text/html,chromewebdata"))
		{
			// Kept for objc:refresh, and for the order-edit branch, which checks whether the last
			// page was /order/success.aspx.
			activity.url = url;
		}
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) { //当页面加载时，关闭进度条
			activity.progressDialog.dismiss();
		}
		//从url中截取所需信息
		if(url.contains("order/makeoder.aspx?oId=")){
			// Everything after the last '=' becomes memberId, e.g. makeoder.aspx?oId=88 gives
			// "88"; the /wxpay/pay.aspx branch later sends it to PayActivity as oId.
			activity.memberId=url.substring(url.lastIndexOf("=")+1);
		}
	}

	/**
	 * 当页面开始加载
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Log.i("开始加载"+activity.index, url);
		// index counts page starts and appears in the log tag.
		activity.index++;
		// The dialog shows only while isFirstLoad is true and isVisible is false; isVisible is
		// then cleared on each page start.
		if (activity.progressDialog != null && activity.isFirstLoad && !activity.isVisible) {
			activity.progressDialog.show();
		}
		activity.isVisible = false;
		
		//从url中截取所需信息
		if(url.contains("order/makeoder.aspx?oId=")){
			activity.memberId=url.substring(url.lastIndexOf("=")+1);
		}
	}

	/**
	 * 出错
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.i("onReceivedError", errorCode+":"+description+":"+failingUrl);
		// After the loading layer is hidden, the bundled failure page replaces the failed one;
		// onPageFinished skips that URL, so refresh still targets the last good page.
		activity.loadingLayout.setVisibility(View.GONE);
		// 加载本地错误提示页面
		activity.webView.loadUrl("file:///android_asset/failure.html");
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * 点击链接
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("点击链接网址：", url+"");
		// Branches are tested top to bottom and the first match wins, e.g. a URL containing both
		// /wxpay/pay.aspx and login.aspx goes to PayActivity. Every branch returns true, so the
		// WebView loads nothing unless a branch calls loadUrl.
		if (url != null && "tel".equals(url.substring(0, 3))) { //电话处理
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			activity.startActivity(intent);
		}  else if(url.contains("/mobcenter/loginout.aspx")){ //注销登录
			// Clearing all preferences also removes iflogin, so a later chat link sends the user
			// to LoginActivity; the logout URL itself then loads in this WebView.
			activity.prefs.edit().clear().commit();
			activity.webView.loadUrl(url);
		} else if(url.equals("objc:back")) { //返回按钮
			Log.i("返回", "返回");
			activity.finish();
		}  else if (url.contains("/wxpay/pay.aspx")) { //微信支付
			// Only a URL with ?oId= updates memberId, e.g. pay.aspx?oId=42 sends "42"; without it,
			// the id saved from an earlier order page is sent.
			if(url.contains("/wxpay/pay.aspx?oId=")){
				activity.memberId=url.substring(url.lastIndexOf("=")+1);
			}
			Intent intent=new  Intent(activity, PayActivity.class);
			intent.putExtra("oId", activity.memberId);
			activity.startActivity(intent);
			activity.finish();
		} else if (url.contains("/authentication/realname.aspx")) { //实名制认证
			activity.webView.loadUrl(url);
		} else if (url.contains("/authentication/merchant.aspx")) { //商家认证
			// Shows a fixed notice dialog and loads nothing; the listener's onConfirm is empty, so
			// the WebView stays on the current page.
			final SingleButtonDialog dialog = new SingleButtonDialog(activity, null, "此功能暂未开放，请在电脑上操作！", false);
			dialog.setConfirmListener(new MerchantNoticeListener(this));
		} else if (url.contains("/authentication/birdlandclub.aspx")) { //球会认证
			final SingleButtonDialog dialog = new SingleButtonDialog(activity, null, "此功能暂未开放，请在电脑上操作！", false);
			dialog.setConfirmListener(new BirdlandNoticeListener(this));
		} else if (url.contains("/authentication/qiuguan.aspx")) { //球馆认证
			final SingleButtonDialog dialog = new SingleButtonDialog(activity, null, "此功能暂未开放，请在电脑上操作！", false);
			dialog.setConfirmListener(new QiuguanNoticeListener(this));
		} else if(url.contains("mobcenter/events/add.aspx")){
			// count=0 marks an event for Content1Handler, and pageTotal starts at "0" for a plain
			// post.
			activity.count=0;
			activity.pageTotal="0";
			if(url.contains("mobcenter/events/add.aspx?id=")){//发活动
				// "add.aspx?id=7" sets pageIndex to "7"; only the sendid branch sets pageTotal to
				// "1".
				activity.pageIndex=url.substring(url.lastIndexOf("=")+1);
				if(!activity.progressDialog.isShowing()){activity.progressDialog.show();}
				// The progress dialog is shown first; checkRealName then runs on a new thread, and
				// Content1Handler dismisses the dialog when it handles the reply.
				new Thread(new EventLoadRunnable(this)).start();
			} else if (url.contains("mobcenter/events/add.aspx?sendid=")) { //分享活动
				// e.g. add.aspx?sendid=9 sets pageIndex to "9" and pageTotal to "1", marking a
				// shared event.
				activity.pageIndex=url.substring(url.lastIndexOf("=")+1);
				activity.pageTotal="1";
				if(!activity.progressDialog.isShowing()){activity.progressDialog.show();}
				new Thread(new EventSendLoadRunnable(this)).start();
			} else { //默认发活动
				// Without an id or sendid, pageIndex is "0".
				activity.pageIndex="0";
				if(!activity.progressDialog.isShowing()){activity.progressDialog.show();}
				new Thread(new EventDefaultLoadRunnable(this)).start();
			}
		} else if (url.contains("/mobcenter/match/add.aspx")) { //比赛
			// count=1 marks a match; here pageSize, not pageIndex, holds the id.
			activity.count=1;
			activity.pageTotal="0";
			if(url.contains("/mobcenter/match/add.aspx?id=")){
				// e.g. match/add.aspx?id=3 sets pageSize to "3", with pageTotal left at "0".
				activity.pageSize=url.substring(url.lastIndexOf("=")+1);//發起比賽
				if(!activity.progressDialog.isShowing()){activity.progressDialog.show();}
				new Thread(new MatchLoadRunnable(this)).start();
			} else if (url.contains("/mobcenter/match/add.aspx?sendid=")) { //分享比赛
				activity.pageTotal="1";
				// e.g. match/add.aspx?sendid=5 sets pageSize to "5", with pageTotal "1".
				activity.pageSize=url.substring(url.lastIndexOf("=")+1);
				if(!activity.progressDialog.isShowing()){activity.progressDialog.show();}
				new Thread(new MatchSendLoadRunnable(this)).start();
			} else { //默认比赛
				activity.pageSize="0";
				if(!activity.progressDialog.isShowing()){activity.progressDialog.show();}
				new Thread(new MatchDefaultLoadRunnable(this)).start();
			}
		} else if (url.contains("objset:")) { //聊天
			// A missing iflogin preference counts as logged out.
			if(!activity.prefs.getBoolean("iflogin", false))
			{
				Intent intent=new Intent(activity, LoginActivity.class);
				activity.startActivityForResult(intent, 100);	
				activity.finish();
			}
			else{
				String[] str=url.split(":")[1].split(",");
				String id="";
				String name="";
				String img="";
				Log.i("聊天", str[0]+">>"+str.length);
				// The logged-in user's own id, nickname and avatar from preferences are cached
				// before the chat starts, with the avatar URI built from the site root plus
				// nichenglogo.
				RongIM.getInstance().refreshUserInfoCache(new UserInfo(activity.prefs.getString("id", ""),
						activity.prefs.getString("nicheng", ""), Uri.parse("http://www.sample-app.example/" +
								activity.prefs.getString("nichenglogo", ""))));
				// With one field, the chat opens with an empty name and an empty avatar URI.
				if(str.length==1)
				{
					id=str[0];
					RongIM.getInstance().refreshUserInfoCache(new UserInfo(id, name, Uri.parse("")));
					RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE, id, name);
				}
				else if(str.length==2)
				{
					id=str[0];
					try {
						// If decoding fails, name stays empty and the chat still opens.
						name=URLDecoder.decode(str[1],"UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					RongIM.getInstance().refreshUserInfoCache(new UserInfo(id, name, Uri.parse("")));
					RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE, id, name);
					// The decoded name is also saved under setname in preferences.
					SharedPreferences.Editor editor=activity.prefs.edit();
					editor.putString("setname", name);
					editor.commit();
				}
				else{
					// With three or more fields, the third is the avatar path and any later fields
					// are ignored.
					id=str[0];
					try {
						name=URLDecoder.decode(str[1],"UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					img=str[2];
					RongIM.getInstance().refreshUserInfoCache(new UserInfo(id,
							name, Uri.parse("http://www.sample-app.example/" + img)));	
					RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE, id, name);
					SharedPreferences.Editor editor=activity.prefs.edit();
					editor.putString("setname", name);
					editor.commit();
				}
			}
		} else if(url.contains("objadd:")){
			// Shows a fixed notice dialog and loads nothing; the ObjAddNoticeListener onConfirm is
			// empty.
			final SingleButtonDialog dialog = new SingleButtonDialog(activity, null, "此功能暂未开放！", false);
			dialog.setConfirmListener(new ObjAddNoticeListener(this));
		}else if(url.contains("/match/index.aspx")){
			activity.webView.loadUrl(url);
		} else if(url.contains("/mobcenter/order/list.aspx")){ //订单管理
			// isFailed lets one order-list click through without loading; Content1AlertCallback sets it.
			if(activity.isFailed){
				activity.isFailed=false;
			}else{
				activity.webView.loadUrl(url);
			}
		} else if (url.contains("/mobile/index.aspx")) { //跳转到首页
			// Sends a broadcast with action "main" and TAG 0 and finishes this screen, without
			// loading the home page here.
			Intent intent = new Intent("main");
			intent.putExtra("TAG", 0);
			activity.sendBroadcast(intent);	
			activity.finish();
		} else if (url.equals("objc:refresh")) { //刷新按钮
			activity.webView.loadUrl(activity.url);
		} else if (url.contains("/Templates/tm_mobile/circle.html")) { //跳转到圈子
			// Opens TalkActivity with request code 1 and keeps this screen open.
			Intent intent = new Intent(activity, TalkActivity.class);
			activity.startActivityForResult(intent, 1);			
		} else if(url.contains("login.aspx")){ //登录处理
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent, 100);
			activity.finish();
		} else if(url.contains("/product/productputong.aspx")){ //再次加载webview
			activity.webView.loadUrl(url);
		}  else if(url.contains("/partners/index.aspx")){
			activity.webView.loadUrl(url);
		}  else if(url.contains("/circle/circleinfo.aspx")){
			// isLoaded, set by Content1AlertCallback, skips one circle-info click; later clicks open a
			// new screen.
			if(activity.isLoaded){
				activity.isLoaded=false;
			}else{
				Intent intent = new Intent(activity, Content1Acitvity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
			}
		}  else if(url.contains("/mobcenter/partners/list.aspx")){
			// isBusy works like isLoaded: when it is set, one partners-list click is swallowed and
			// the flag cleared; otherwise the list opens in a new Content1Acitvity.
			if(activity.isBusy){
				activity.isBusy=false;
			}else{
				Intent intent = new Intent(activity, Content1Acitvity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);	
			}
		} else if(url.contains("/message/edit.aspx")){
			Intent intent = new Intent(activity, PersonalInformationActivity.class);
			activity.startActivity(intent);	
		} else if(url.contains("mobcenter/order/edit.aspx")){
			// activity.url is the last good page. When that page is /order/success.aspx, this
			// screen closes after the edit page opens; from any other page it stays open.
			if(activity.url.contains("/order/success.aspx")){
				Intent intent = new Intent(activity, ContentAcitvity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);	
				Log.i("mobcenter/order/edit.aspx", "关闭");
				activity.finish();
			}else{
				Intent intent = new Intent(activity, ContentAcitvity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);	
			}
		}else if(url.toLowerCase().endsWith(".jpg")||
					url.toLowerCase().endsWith(".jpeg")||
						url.toLowerCase().endsWith(".png")||
							url.toLowerCase().endsWith(".bmp")){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(url); 
			intent.setDataAndType(uri, "image/*");
			activity.startActivity(intent);
		}
		else { //显示正常网页
			Log.i("aaaa", "bbbbbb");
			// Any URL not matched above loads in this same WebView, unlike CircleWebViewClient,
			// which opens ContentAcitvity.
			activity.webView.loadUrl(url);
		}
		return true;
	}
}
