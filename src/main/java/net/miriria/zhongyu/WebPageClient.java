/*
 * Steers the WebView inside MamagerAcitvity: it switches the loading dialog and image loading as
 * pages start, finish or fail, and routes every tapped link by URL pattern. Pattern branches are
 * tested top to bottom and the first match wins, so a new pattern must go above any broader one
 * that would also match it. State is shared through activity fields: pageUrl remembers the last
 * real page so routing can depend on where the user came from, realName carries an order id into
 * PayActivity, and three flags set by ManagerAlertCallback each suppress one later link.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import net.miriria.widget.SingleButtonDialog;

/**
 * WebViewClient，加载当前URL
 */
class WebPageClient extends WebViewClient
{
	final MamagerAcitvity activity;
	WebPageClient(MamagerAcitvity mamagerAcitvity)
	{
		activity = mamagerAcitvity;
	}

	/**
	 * WebView完成加载
	 */
	@Override
	public void onPageFinished(WebView view,final String url)
	{
		super.onPageFinished(view, url);
		Log.i("完成加载", url);

		activity.contentLayout.setVisibility(View.GONE);
		
		// Both image settings are applied on finish, so images that were held back during the load
		// start loading now.
		activity.webView.getSettings().setBlockNetworkImage(false);

		if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
			activity.webView.getSettings().setLoadsImagesAutomatically(true);
		}

		//使在加载失败的页面不用刷新，不获取failure页面的地址和在webpage中的页面地址
		if (!url.contains("/failure.html") && !url.contains("data:text/html,chromewebdata")) {
			// Because of this filter, pageUrl keeps the last real page even after the error path
			// loads failure.html, which lets objc:refresh return to it.
			activity.pageUrl = url;
		}

		if (activity.loadingDialog != null) {
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
		}

		if (url.contains("order/makeoder.aspx?oId=")) {
			// Keeps the text after the last '=' as the order id, e.g.
			// ".../order/makeoder.aspx?oId=42" gives "42"; PayActivity later receives it as oId.
			activity.realName = url.substring(url.lastIndexOf("=") + 1);
		}
	}

	/**
	 * WebView开始加载
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		Log.i("开始加载", url);

		if (activity.loadingDialog != null) {
			// The dialog shows only when firstLoad is true and visible is false. Because visible
			// is cleared on every start, setting it to true suppresses the dialog for just the
			// next page start.
			if (activity.firstLoad) {
				if (!activity.visible) {
					activity.loadingDialog.show();
				}
			}
		}

		activity.visible = false;

		// Repeated at start so the order id is already set while the page loads, before
		// onPageFinished runs.
		if (url.contains("order/makeoder.aspx?oId=")) {
			activity.realName = url.substring(url.lastIndexOf("=") + 1);
		}
	}

	/**
	 * WebView加载错误
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
		String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.i("onReceivedError", errorCode + ":" + description + ":"
			+ failingUrl);
		activity.contentLayout.setVisibility(View.GONE);
		// Swaps in the bundled failure page; onPageFinished leaves pageUrl alone for it.
		activity.webView.loadUrl("file:///android_asset/failure.html");

		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		
		Log.i("点击链接网址：",url + "");

		// Compares the first three characters, e.g. "tel:400" gives "tel", and opens the dialer
		// with the number instead of loading it.
		if (url != null && "tel".equals(url.substring(0, 3))) {
			Intent intent_call_phone = new Intent(Intent.ACTION_DIAL,
				Uri.parse(url));
			activity.startActivity(intent_call_phone);
		} else if (url.contains("/mobcenter/loginout.aspx")) {
			// Clears all stored preferences synchronously with commit before the logout page loads
			// in place.
			activity.prefs.edit().clear().commit();
			activity.webView.loadUrl(url);
		} else if (url.contains("/mobcenter/match/list.aspx") ||
				   url.contains("mobcenter/events/list.aspx"))
		{
			activity.webView.loadUrl(url);
		} else if (url.equals("objc:back")) {//返回
			Log.i("返回", "返回");
			// objc:back is a page command rather than a real address; it closes the activity.
			activity.finish();
		} else if (url.contains("/wxpay/pay.aspx")){
			// Only a link with oId= updates realName; otherwise the id kept from an earlier
			// makeoder page is sent to PayActivity.
			if (url.contains("/wxpay/pay.aspx?oId=")) {
				activity.realName = url.substring(url.lastIndexOf("=") + 1);
			} 
			
			Intent intent = new Intent(activity, PayActivity.class);
			intent.putExtra("oId", activity.realName);
			activity.startActivity(intent);
			activity.finish();
		} else if (url.contains("/mobcenter/index.aspx")) {
			activity.finish();
		} else if (url.contains("/product/shopcartlist.aspx")) {
			
			Intent intent = new Intent(activity, Content1Acitvity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
			activity.finish();
			
		} else if (url.contains("/authentication/realname.aspx")) {
			Intent intent = new Intent(activity, Content1Acitvity.class);
			intent.putExtra("url", url);
			activity.startActivityForResult(intent, 100);			
			
		} else if (url.contains("/authentication/merchant.aspx")) {
			// Shows a notice only; the WebView stays on the current page.
			new SingleButtonDialog(activity, null, "此功能暂未开放，请在电脑上操作！", false).setConfirmListener(new WebClientDialogCallback(this));
			
		} else if (url.contains("/authentication/birdlandclub.aspx")) {
			if (url.contains("/authentication/birdlandclub.aspx?mid=")) {
				// type 1 marks a link carrying mid= and type 0 one without; the result returns
				// with request code 200.
				Intent intent = new Intent(activity, BirdlandclubActivity.class);
				intent.putExtra("type", 1);
				activity.startActivityForResult(intent, 200);
			} else {
				Intent intent = new Intent(activity, BirdlandclubActivity.class);
				intent.putExtra("type", 0);
				activity.startActivityForResult(intent, 200);
			}
			
		} else if (url.contains("/authentication/qiuguan.aspx")) {
			if (url.contains("/authentication/qiuguan.aspx?mid=")) {
				// Same split as the club branch, but the result returns with request code 100.
				Intent intent = new Intent(activity, QiuguanActivity.class);
				intent.putExtra("type", 1);
				activity.startActivityForResult(intent, 100);
			} else {
				Intent intent = new Intent(activity, QiuguanActivity.class);
				intent.putExtra("type", 0);
				activity.startActivityForResult(intent, 100);
			}
			
		} else if (url.contains("mobcenter/events/add.aspx")) {
			// requestStatus 0 marks an events add flow; the match branch below sets 1.
			activity.requestStatus = 0;
			if (url.contains("mobcenter/events/add.aspx?id=")) {
				// The id after the last '=' goes to friendCount and messageCount becomes "0", e.g.
				// "add.aspx?id=15" stores "15".
				activity.friendCount = url.substring(url.lastIndexOf("=") + 1);
				activity.messageCount = "0";
				if(!activity.loadingDialog.isShowing()) {
					activity.loadingDialog.show();
				}
				// The loading dialog is shown on the main thread first, then checkRealName runs on
				// a new thread.
				new Thread(new WebPageReloadTask(this)).start();
			} else if (url.contains("mobcenter/events/add.aspx?sendid=")) {
				activity.friendCount = url.substring(url.lastIndexOf("=") + 1);
				activity.messageCount = "1";
				if(!activity.loadingDialog.isShowing()) {
					activity.loadingDialog.show();
				}
				new Thread(new WebPageSendTask(this)).start();
			} else {
				// Without an id, friendCount is "0" and messageCount keeps whatever value it had
				// before.
				activity.friendCount = "0";
				if(!activity.loadingDialog.isShowing()) {
					activity.loadingDialog.show();
				}
				new Thread(new WebPageEventTask(this)).start();
			}
			
		} else if (url.contains("/mobcenter/match/add.aspx")) {
			// Same three-way split as the events branch, with pendingCount holding the id and
			// requestStatus 1.
			activity.requestStatus = 1;
			if (url.contains("/mobcenter/match/add.aspx?id=")) {
				activity.pendingCount = url.substring(url.lastIndexOf("=") + 1);
				activity.messageCount = "0";
				if(!activity.loadingDialog.isShowing()) {
					activity.loadingDialog.show();
				}
				new Thread(new WebPageMatchTask(this)).start();
			} else if (url.contains("/mobcenter/match/add.aspx?sendid=")) {
				activity.pendingCount = url.substring(url.lastIndexOf("=") + 1);
				activity.messageCount = "1";
				if(!activity.loadingDialog.isShowing()) {
					activity.loadingDialog.show();
				}
				new Thread(new WebPageMatchSendTask(this)).start();
			} else {
				activity.pendingCount = "0";
				if(!activity.loadingDialog.isShowing()) {
					activity.loadingDialog.show();
				}
				new Thread(new WebPageMatchDefaultTask(this)).start();
			}
			
		} else if (url.contains("/match/index.aspx")) {
			activity.webView.loadUrl(url);
		} else if (url.contains("/mobcenter/order/list.aspx")){
			// sendingRequest, set by ManagerAlertCallback, swallows one order list link and is
			// then cleared, so the next one loads in place.
			if(activity.sendingRequest) {
				activity.sendingRequest = false;
			}else{
				activity.webView.loadUrl(url);
			}
		}else if (url.contains("/mobile/index.aspx")) {
			// Broadcasts action "main" with TAG 0 to any registered receiver, then closes this
			// screen.
			Intent intent = new Intent("main");
			intent.putExtra("TAG", 0);
			activity.sendBroadcast(intent);
			activity.finish();
		} else if (url.equals("objc:refresh")) {//刷新网页
			// Reloads the last real page recorded in onPageFinished, which excludes failure.html.
			activity.webView.loadUrl(activity.pageUrl);
		} else if (url.contains("/Templates/tm_mobile/circle.html")) {
			Intent intent = new Intent(activity, TalkActivity.class);
			activity.startActivityForResult(intent, 1);
			
		} else if(url.contains("login.aspx")) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent, 100);
			activity.finish();
		} else if(url.contains("/product/productputong.aspx")) {
			activity.webView.loadUrl(url);
		} else if(url.contains("/partners/index.aspx")){
			activity.webView.loadUrl(url);
		} else if(url.contains("/circle/circleinfo.aspx")) {
			// realNameChecked makes one circle info link do nothing, then resets so the next one
			// opens normally.
			if(activity.realNameChecked){
				activity.realNameChecked = false;
			}else{
				Intent intent = new Intent(activity, ContentAcitvity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
			}
		} else if(url.contains("/mobcenter/partners/list.aspx")) {
			// enabled likewise swallows one partners list link before resetting.
			if(activity.enabled) {
				activity.enabled = false;
			}else{
				Intent intent = new Intent(activity, ContentAcitvity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
			}
			
		} else if(url.contains("/message/edit.aspx")) {
			Intent intent = new Intent(activity, PersonalInformationActivity.class);
			activity.startActivity(intent);
		}  else if(url.contains("/order/makeoder.aspx")) {
			// pageUrl is the page the link was tapped on; from any of these four pages the order
			// opens in Content1Acitvity and this screen closes, otherwise it opens in
			// ContentAcitvity on top.
			if (activity.pageUrl.contains("mobile/events/info.aspx") ||
				activity.pageUrl.contains("mobcenter/myYuE/add.aspx")|| 
				activity.pageUrl.contains("/authpay.aspx?authtype=club")|| 
				activity.pageUrl.contains("mobcenter/order/edit.aspx")) {
				
				Intent intent = new Intent(activity, Content1Acitvity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
				Log.i("/order/makeoder.aspx", "关闭");
				activity.finish();
			} else {
				Log.i("/order/makeoder.aspx222", "重新加载222" + url);
				Intent intent = new Intent(activity, ContentAcitvity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
			}
		}  else if (url.contains("mobcenter/order/payment.aspx")) {
			// Coming from a makeoder or success page closes this screen behind the payment page;
			// from anywhere else it stays open.
			if (activity.pageUrl.contains("/order/makeoder.aspx")) {
				Intent intent = new Intent(activity, ContentAcitvity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
				Log.i("mobcenter/order/payment.aspx", "关闭");
				activity.finish();
			} else if (activity.pageUrl.contains("/order/success.aspx")) {
				Intent intent = new Intent(activity, ContentAcitvity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
				Log.i("mobcenter/order/payment.aspx", "关闭");
				activity.finish();
			} else {
				Intent intent = new Intent(activity, ContentAcitvity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
			}
		} else if (url.contains("mobcenter/order/edit.aspx")) {
			// From the success page this screen closes; otherwise the edit page opens for a result
			// with request code 100.
			if (activity.pageUrl.contains("/order/success.aspx")) {
				Intent intent = new Intent(activity, ContentAcitvity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
				Log.i("mobcenter/order/edit.aspx", "关闭");
				activity.finish();
			} else {
				Intent intent = new Intent(activity, ContentAcitvity.class);
				intent.putExtra("url", url);
				activity.startActivityForResult(intent, 100);
			}
		} else {
			// The extension is the URL's end. Query strings stop a match, e.g. "a.jpg?x=1".
			if (url.toLowerCase().endsWith(
				".jpg")
				|| url.toLowerCase().endsWith(
					".jpeg")
				|| url.toLowerCase().endsWith(
					".png")
				|| url.toLowerCase().endsWith(
					".bmp"))
			{
				Intent intent = new Intent(
					android.content.Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), "image/*");
				activity.startActivity(intent);
			} else if(url.contains("/authpay.aspx?authtype=club")) {
				// Reached only when no earlier pattern matched and the URL does not end in an
				// image extension.
				activity.webView.loadUrl(url);
			} else {
				// Any other link opens in a new ContentAcitvity, leaving this page as it is.
				Intent intent = new Intent(activity, ContentAcitvity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
			}
		}
		// Returning true means the WebView never navigates on its own; each branch that should
		// stay in place calls loadUrl itself.
		return true;
	}
}
