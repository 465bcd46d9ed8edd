/*
 * Drives the WebView of ModifyInformationAcitvity. It tracks each page load to manage the loading
 * layout, the progress dialog and the image settings, and it intercepts every link and routes it
 * by URL content. A link is loaded in place, handed to another activity, sent to the dialer or an
 * image viewer, or turned into a thread that calls checkRealName. Routing shares fields on the
 * activity: url holds the last real page that finished, and pendingValue holds an order id taken
 * from links. Each of the flags pageLoaded, isBusy and isChecking, when set, swallows one later
 * link.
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
 * 自定义webViewClient
 */
class ModifyInfoWebViewClient extends WebViewClient {
    /**
     * Owning activity; every field read or written below lives on it, so its webView and
     * loadingLayout must exist before the first page event.
     */
    final ModifyInformationAcitvity activity;

    ModifyInfoWebViewClient(ModifyInformationAcitvity modifyInformationAcitvity) {
        activity = modifyInformationAcitvity;
    }

    /**
     * Runs after each page load: hides the loading layout, allows images again, records the URL
     * and closes the progress dialog.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.i("完成加载", url);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.webView.getSettings().setBlockNetworkImage(false);
        if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
            activity.webView.getSettings().setLoadsImagesAutomatically(true);
        }
        // The bundled failure page and the WebView's own error page are not recorded, so
        // activity.url keeps the last real page for objc:refresh and for the order and payment
        // routing below.
        if (!(url.contains("/failure.html") || url.contains("data:text/html,chromewebdata"))) {
            activity.url = url;
        }
        // progressDialog may still be null here, hence the check before isShowing.
        if (activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
        // Keeps the text after the last '=' as the order id for a later wxpay link, so
        // makeoder.aspx?oId=85 gives 85. The id is also taken in onPageStarted, because loads made
        // with loadUrl never pass through shouldOverrideUrlLoading.
        if (url.contains("order/makeoder.aspx?oId=")) {
            activity.pendingValue = url.substring(url.lastIndexOf("=") + 1);
        }
    }

    /**
     * The dialog appears only when shouldReload is true and initialized is false, and initialized
     * is then cleared. With both flags true, the first page start shows nothing and every later
     * start shows the dialog.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.i("开始加载", url);
        if (activity.progressDialog != null && activity.shouldReload) {
            if (!activity.initialized) {
                activity.progressDialog.show();
            }
        }
        activity.initialized = false;
        if (url.contains("order/makeoder.aspx?oId=")) {
            activity.pendingValue = url.substring(url.lastIndexOf("=") + 1);
        }
    }

    /**
     * Older error callback with an integer code: swaps the failed page for the bundled
     * failure.html, which onPageFinished does not record, so objc:refresh returns to the last real
     * page.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.i("onReceivedError", new StringBuilder().append(errorCode).append(":").append(description).append(":").append(failingUrl).toString());
        activity.loadingLayout.setVisibility(View.GONE);
        activity.webView.loadUrl("file:///android_asset/failure.html");
        // No null check here, so progressDialog must exist by the time a load error is reported.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Every path returns true, so the WebView never follows a link by itself; pages that stay here
     * are loaded again with loadUrl, which does not call back into this method. The first matching
     * branch wins.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("点击链接网址：", String.valueOf(url));
        // Links whose first three characters are tel go to the dialer at the end; the check needs
        // a URL at least three characters long.
        if (url == null || !"tel".equals(url.substring(0, 3))) {
            if (url.contains("/mobcenter/loginout.aspx")) {
                // Logout wipes every entry in activity.prefs with a synchronous commit, then loads
                // the logout page itself.
                activity.prefs.edit().clear().commit();
                activity.webView.loadUrl(url);
            } else if (url.contains("/mobcenter/match/list.aspx") || url.contains("mobcenter/events/list.aspx")) {
                activity.webView.loadUrl(url);
            } else if (url.equals("objc:back")) {
                Log.i("返回", "返回");
                activity.finish();
            }
            else if(url.contains("/wxpay/pay.aspx"))
            {
                // A wxpay link with its own oId replaces pendingValue, so pay.aspx?oId=85 sends
                // 85; a link without one passes on the id saved earlier from a makeoder page.
                if(url.contains("/wxpay/pay.aspx?oId="))
                {
                    activity.pendingValue = url.substring(url.lastIndexOf("=") + 1);
                }
                // PayActivity receives the id as the oId extra, and this activity finishes so it
                // is removed from the back stack.
                Intent localIntent = new Intent(activity, PayActivity.class);
                localIntent.putExtra("oId", activity.pendingValue);
                activity.startActivity(localIntent);
                activity.finish();
            }
        else if (url.contains("/mobcenter/index.aspx")) {
                activity.finish();
            } else if (url.contains("/product/shopcartlist.aspx")) {
                Intent shopIntent = new Intent(activity, Content1Acitvity.class);
                shopIntent.putExtra("url", url);
                activity.startActivity(shopIntent);
                activity.finish();
            } else if (url.contains("/authentication/realname.aspx")) {
                Intent intent = new Intent(activity, Content1Acitvity.class);
                intent.putExtra("url", url);
                activity.startActivityForResult(intent, 100);
            } else if (url.contains("/authentication/merchant.aspx")) {
                // The merchant page is not opened; a fixed notice says the feature is not yet
                // available and should be used from a computer.
                new SingleButtonDialog(activity, null, "此功能暂未开放，请在电脑上操作！", false).setConfirmListener(new MerchantNoticeCallback(this));
            } else if (url.contains("/authentication/birdlandclub.aspx")) {
                // A mid query parameter selects type 1, otherwise type 0; both start
                // BirdlandclubActivity with request code 200, and the qiuguan branch below uses
                // the same rule with code 100.
                if (url.contains("/authentication/birdlandclub.aspx?mid=")) {
                    Intent intentu = new Intent(activity, BirdlandclubActivity.class);
                    intentu.putExtra("type", 1);
                    activity.startActivityForResult(intentu, 200);
                } else {
                    Intent intentu = new Intent(activity, BirdlandclubActivity.class);
                    intentu.putExtra("type", 0);
                    activity.startActivityForResult(intentu, 200);
                }
            } else if (url.contains("/authentication/qiuguan.aspx")) {
                if (url.contains("/authentication/qiuguan.aspx?mid=")) {
                    Intent intentu = new Intent(activity, QiuguanActivity.class);
                    intentu.putExtra("type", 1);
                    activity.startActivityForResult(intentu, 100);
                } else {
                    Intent intentu = new Intent(activity, QiuguanActivity.class);
                    intentu.putExtra("type", 0);
                    activity.startActivityForResult(intentu, 100);
                }
            } else if (url.contains("mobcenter/events/add.aspx")) {
                // Event links set retryCount to 0 before their thread starts, and match links set
                // it to 1.
                activity.retryCount = 0;
                if (url.contains("mobcenter/events/add.aspx?id=")) {
                    // The text after the last '=' goes to flagText, with scoreText 0 for id links
                    // and 1 for sendid links; add.aspx?sendid=42 gives flagText 42 and scoreText
                    // 1.
                    activity.flagText = url.substring(url.lastIndexOf("=") + 1);
                    activity.scoreText = "0";
                    // The dialog is shown on the UI thread before the work moves to a new thread,
                    // and never twice.
                    if (!activity.progressDialog.isShowing()) {
                        activity.progressDialog.show();
                    }
                    new Thread(new EventAddTask(this)).start();
                } else if (url.contains("mobcenter/events/add.aspx?sendid=")) {
                    activity.flagText = url.substring(url.lastIndexOf("=") + 1);
                    activity.scoreText = "1";
                    if (!activity.progressDialog.isShowing()) {
                        activity.progressDialog.show();
                    }
                    new Thread(new EventSendTask(this)).start();
                } else {
                    // Without id or sendid, flagText becomes 0 and scoreText keeps whatever value
                    // it had.
                    activity.flagText = "0";
                    if (!activity.progressDialog.isShowing()) {
                        activity.progressDialog.show();
                    }
                    new Thread(new EventDefaultTask(this)).start();
                }
            } else if (url.contains("/mobcenter/match/add.aspx")) {
                // Same as the event branch, but the id is written to levelText.
                activity.retryCount = 1;
                if (url.contains("/mobcenter/match/add.aspx?id=")) {
                    activity.levelText = url.substring(url.lastIndexOf("=") + 1);
                    activity.scoreText = "0";
                    if (!activity.progressDialog.isShowing()) {
                        activity.progressDialog.show();
                    }
                    new Thread(new MatchAddTask(this)).start();
                } else if (url.contains("/mobcenter/match/add.aspx?sendid=")) {
                    activity.levelText = url.substring(url.lastIndexOf("=") + 1);
                    activity.scoreText = "1";
                    if (!activity.progressDialog.isShowing()) {
                        activity.progressDialog.show();
                    }
                    new Thread(new MatchSendTask(this)).start();
                } else {
                    activity.levelText = "0";
                    if (!activity.progressDialog.isShowing()) {
                        activity.progressDialog.show();
                    }
                    new Thread(new MatchDefaultTask(this)).start();
                }
            } else if (url.contains("/match/index.aspx")) {
                activity.webView.loadUrl(url);
            } else if (url.contains("/mobcenter/order/list.aspx")) {
                // isBusy, set by ModifyInfoAlertCallback, swallows one order list link and is then
                // cleared; the next such link loads normally.
                if (activity.isBusy) {
                    activity.isBusy = false;
                } else {
                    activity.webView.loadUrl(url);
                }
            } else if (url.contains("/mobile/index.aspx")) {
                Intent intent = new Intent("main");
                intent.putExtra("TAG", 0);
                activity.sendBroadcast(intent);
                activity.finish();
            } else if (url.equals("objc:refresh")) {
                // Reloads the last real page recorded in onPageFinished, not the failure page.
                activity.webView.loadUrl(activity.url);
            } else if (url.contains("/Templates/tm_mobile/circle.html")) {
                Intent intent = new Intent(activity, TalkActivity.class);
                activity.startActivityForResult(intent, 1);
            } else if (url.contains("login.aspx")) {
                // Opens LoginActivity with request code 100 and then closes this screen.
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivityForResult(intent, 100);
                activity.finish();
            }
            else if(url.contains("/product/productputong.aspx"))
            {
                activity.webView.loadUrl(url);
            }
            else if(url.contains("/partners/index.aspx"))
            {
                activity.webView.loadUrl(url);
            }
            else if (url.contains("/circle/circleinfo.aspx")) {
                // Like isBusy, pageLoaded swallows one circleinfo link and is cleared; otherwise
                // the page opens in ContentAcitvity. isChecking below does the same for the
                // partners list.
                if (activity.pageLoaded) {
                    activity.pageLoaded = false;
                } else {
                    Intent intent2 = new Intent(activity, ContentAcitvity.class);
                    intent2.putExtra("url", url);
                    activity.startActivity(intent2);
                }
            } else if (url.contains("/mobcenter/partners/list.aspx")) {
                if (activity.isChecking) {
                    activity.isChecking = false;
                } else {
                    Intent intent2 = new Intent(activity, ContentAcitvity.class);
                    intent2.putExtra("url", url);
                    activity.startActivity(intent2);
                }
            } else if (url.contains("/message/edit.aspx")) {
                Intent intent3 = new Intent(activity, PersonalInformationActivity.class);
                activity.startActivity(intent3);
            } else if (url.contains("/order/makeoder.aspx")) {
                // Routing depends on activity.url, the page the link came from, which must be
                // non-null by now. From any of these four pages the link opens in Content1Acitvity
                // and this screen closes; from anywhere else it opens in ContentAcitvity and this
                // screen stays.
                if (activity.url.contains("mobile/events/info.aspx") || activity.url.contains("mobcenter/myYuE/add.aspx") || activity.url.contains("/authpay.aspx?authtype=club") || activity.url.contains("mobcenter/order/edit.aspx")) {
                    Intent intent3 = new Intent(activity, Content1Acitvity.class);
                    intent3.putExtra("url", url);
                    activity.startActivity(intent3);
                    Log.i("/order/makeoder.aspx", "关闭");
                    activity.finish();
                } else {
                    Log.i("/order/makeoder.aspx222", "重新加载222" + url);
                    Intent intent2 = new Intent(activity, ContentAcitvity.class);
                    intent2.putExtra("url", url);
                    activity.startActivity(intent2);
                }
            } else if (url.contains("mobcenter/order/payment.aspx")) {
                // Payment opened from a makeoder or success page replaces this screen; from any
                // other page this screen stays behind it.
                if (activity.url.contains("/order/makeoder.aspx")) {
                    Intent intent3 = new Intent(activity, ContentAcitvity.class);
                    intent3.putExtra("url", url);
                    activity.startActivity(intent3);
                    Log.i("mobcenter/order/payment.aspx", "关闭");
                    activity.finish();
                } else if (activity.url.contains("/order/success.aspx")) {
                    Intent intent2 = new Intent(activity, ContentAcitvity.class);
                    intent2.putExtra("url", url);
                    activity.startActivity(intent2);
                    Log.i("mobcenter/order/payment.aspx", "关闭");
                    activity.finish();
                } else {
                    Intent intent2 = new Intent(activity, ContentAcitvity.class);
                    intent2.putExtra("url", url);
                    activity.startActivity(intent2);
                }
            } else if (url.contains("mobcenter/order/edit.aspx")) {
                // Coming from the success page closes this screen; otherwise the edit page opens
                // for a result with request code 100.
                if (activity.url.contains("/order/success.aspx")) {
                    Intent intent2 = new Intent(activity, ContentAcitvity.class);
                    intent2.putExtra("url", url);
                    activity.startActivity(intent2);
                    Log.i("mobcenter/order/edit.aspx", "关闭");
                    activity.finish();
                } else {
                    Intent intent2 = new Intent(activity, ContentAcitvity.class);
                    intent2.putExtra("url", url);
                    activity.startActivityForResult(intent2, 100);
                }
            } else if (url.toLowerCase().endsWith(".jpg") || url.toLowerCase().endsWith(".jpeg") || url.toLowerCase().endsWith(".png") || url.toLowerCase().endsWith(".bmp")) {
                Intent intent5 = new Intent("android.intent.action.VIEW");
                intent5.setDataAndType(Uri.parse(url), "image/*");
                activity.startActivity(intent5);
            } else if (url.contains("/authpay.aspx?authtype=club")) {
                activity.webView.loadUrl(url);
            } else {
                Intent intent2 = new Intent(activity, ContentAcitvity.class);
                intent2.putExtra("url", url);
                activity.startActivity(intent2);
            }
        } else {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            Intent intent6 = new Intent("android.intent.action.DIAL", Uri.parse(url));
            activity.startActivity(intent6);
        }
        return true;
    }
}
