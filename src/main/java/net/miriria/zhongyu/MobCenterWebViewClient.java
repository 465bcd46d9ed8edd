/*
 * Drives the activity-center WebView. It shows and hides the loading overlay and dialog as pages
 * start, finish or fail, and records the last good page in the fragment. It also routes every link
 * that is tapped. Links are matched in order against fixed paths and schemes, and the first match
 * wins. A match opens a native screen, sends a broadcast, reloads a page or starts a real-name
 * check thread. Any other address on the app server opens in ContentAcitvity. Every link returns
 * true, so the WebView never follows a tapped link by itself.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/********************************************************************************
 * Filename          : MobCenterWebViewClient
 * Function          : 活动中心网页客户端，处理网页链接
 *******************************************************************************/
class MobCenterWebViewClient extends WebViewClient {

	final MobCenterFragment owner;

	MobCenterWebViewClient(MobCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.i("onReceivedError", errorCode + ":" + description + ":" + failingUrl);
		owner.loadingLayout.setVisibility(View.GONE);
		// On a load error the bundled failure page is shown; onPageFinished never records that
		// page as currentUrl.
		owner.webView.loadUrl("file:///android_asset/failure.html");
		if (owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Log.i("完成加载", url);
		owner.loadingLayout.setVisibility(View.GONE);
		// Images that were blocked during the load are released once the page is done.
		owner.webView.getSettings().setBlockNetworkImage(false);
		if (!owner.webView.getSettings().getLoadsImagesAutomatically()) {
			owner.webView.getSettings().setLoadsImagesAutomatically(true);
		}
		// 记录页面
		if (!url.contains("/failure.html")
				&& !url.contains("data:text/html,chromewebdata")) {
			if (url.contains("http://www.appserver.example/")) {
				owner.needLoad = false;
				owner.currentUrl = url;
			}
		}
		if (owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Log.i("开始加载", url);
		// pendingRefresh, which some alerts set, picks the loading dialog over the full overlay.
		// Either way it is cleared here, and needLoad stays set until a recorded page finishes.
		if (owner.pendingRefresh) {
			owner.progressDialog.show();
		} else {
			owner.loadingIcon.setAnimation(owner.loadingAnimation);
			owner.loadingLayout.setVisibility(View.VISIBLE);
		}
		owner.needLoad = true;
		owner.pendingRefresh = false;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) {
		Log.i("点击链接网址：", url + "");
		// 电话链接不处理
		if (url != null && "tel".equals(url.substring(0, 3))) {
			return true;
		}
		// 网页回退
		if (url.equals("objc:back")) {
			// objc:back closes the hosting activity; later tests only run if no earlier one
			// matched.
			owner.getActivity().finish();
		} else if (url.contains("/mobile/index.aspx")) {// 跳转到首页
			// The home path is handed to receivers of the "main" action, with TAG 0.
			Intent intent = new Intent("main");
			intent.putExtra("TAG", 0);
			owner.getActivity().sendBroadcast(intent);
		} else if (url.contains("/mobcenter/index.aspx")) {// 活动中心
			// The index page loads in place instead of in a new screen.
			owner.webView.loadUrl(url);
		} else if (url.contains("/authentication/realname.aspx")) {// 实名认证
			Intent intent = new Intent(owner.getActivity(),
					Content1Acitvity.class);
			intent.putExtra("url", url);
			owner.getActivity().startActivity(intent);
		} else if (url.contains("/authentication/merchant.aspx")) {// 商家认证
			Intent intent = new Intent(owner.getActivity(),
					MerchantActivity.class);
			owner.getActivity().startActivity(intent);
		} else if (url.contains("/authentication/birdlandclub.aspx")) {// 俱乐部认证
			Intent intent = new Intent(owner.getActivity(),
					BirdlandclubActivity.class);
			owner.getActivity().startActivity(intent);
		} else if (url.contains("/authentication/qiuguan.aspx")) {
			Intent intent = new Intent(owner.getActivity(),
					QiuguanActivity.class);
			owner.getActivity().startActivity(intent);
		} else if (url.contains("mobcenter/events/add.aspx")) {// 发布活动
			// pendingAction tells ReleaseHandler which screen to open after the check: 0 for an
			// event, 1 for a match.
			owner.pendingAction = 0;
			if (!owner.progressDialog.isShowing()) {
				owner.progressDialog.show();
			}
			// The blocking check runs on a new thread; its result comes back through the
			// fragment's handler.
			new Thread(new EventCheckTask(this)).start();
		} else if (url.contains("/mobcenter/match/add.aspx")) {// 发布比赛
			owner.pendingAction = 1;
			if (!owner.progressDialog.isShowing()) {
				owner.progressDialog.show();
			}
			new Thread(new MatchCheckTask(this)).start();
		} else if (url.equals("objc:refresh")) {// 刷新页面
			// objc:refresh reloads the last page recorded by onPageFinished.
			owner.webView.loadUrl(owner.currentUrl);
		} else if (url.contains("objc:friends")) {// 好友
			Intent intent = new Intent(owner.getActivity(),
					ContactsActivity.class);
			owner.getActivity().startActivity(intent);
		} else if (url.contains("login.aspx")) {// 登录页面
			// Before login opens, needLoad is set and the stamp is reset to 0, so the next
			// onCreateView rebuilds the page.
			owner.needLoad = true;
			SharedPreferences.Editor editor = owner.prefs.edit();
			editor.putLong("FragmentPage4Time", 0);
			editor.commit();
			// 登录
			Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
			intent.putExtra("main", 1);
			owner.getActivity().startActivity(intent);
		} else if (url.contains("/message/edit.aspx")) {
			// 编辑个人资料
			Intent intent = new Intent(owner.getActivity(),
					PersonalInformationActivity.class);
			owner.getActivity().startActivity(intent);
		} else if (!url.contains("http://www.appserver.example/")) {
			// 其他地址
			owner.webView.loadUrl("file:///android_asset/failure.html");
		} else {
			// 正常页面
			Intent intent = new Intent(owner.getActivity(),
					ContentAcitvity.class);
			// A page on the app server that matches no earlier test opens in its own activity,
			// with the link as the "url" extra.
			intent.putExtra("url", url);
			owner.getActivity().startActivity(intent);
		}
		return true;
	}

}
