/*
 * WebViewClient for ContentAcitvity that tracks page loads and routes tapped links by URL pattern.
 * Page start and page finish toggle the spinner and loading layout, record the last real page URL
 * in activity.url, and pull an order id into memberId. shouldOverrideUrlLoading tests each URL
 * against a long, ordered chain of substring checks where the first match wins. The matching
 * branch opens another activity, reloads in place, closes the screen or starts a background task.
 * The method always returns true, so the page only changes when a branch calls loadUrl itself.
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
import io.rong.imlib.model.Conversation.ConversationType;

import net.miriria.widget.SingleButtonDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 设置WebView的说明，该扩展改变了某些链接的行为，使得在重新的activity打开该链接
 */
class UrlRouteWebViewClient extends WebViewClient {
    /**
     * The shared activity. This client reads and writes its url, memberId, count, pageIndex,
     * pageSize, pageTotal, friendId, data and flag fields, and ContentHandler reads several of
     * them later.
     */
    final ContentAcitvity activity;

    UrlRouteWebViewClient(ContentAcitvity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.i("完成加载", url);
        activity.loadingLayout.setVisibility(View.GONE);
        // Network images and automatic image loading are switched on at the end of every load.
        activity.webView.getSettings().setBlockNetworkImage(false);
        if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
            activity.webView.getSettings().setLoadsImagesAutomatically(true);
        }
        // The bundled failure page and the built-in Chromium error data URL are not recorded. That
        // way activity.url keeps the last real page, and objc:refresh reloads that page instead of
        // the error page.
        if (!url.contains("/failure.html")) {
            if (!url.contains("data:text/html,chromewebdata")) {
                activity.url = url;
            }
        }
        if (activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
        // The order id is the text after the last '='. For example,
        // ".../order/makeoder.aspx?oId=123" gives memberId "123", but "?oId=5&x=7" would give "7".
        if (url.contains("order/makeoder.aspx?oId=")) {
            int index = url.lastIndexOf("=");
            activity.memberId = url.substring(index + 1);
        }
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.i("开始加载", url);
        if (activity.progressDialog != null) {
            // The spinner shows only while isFirstLoad is set and isVisible is false. isVisible is
            // then cleared on every start, so a true value suppresses the spinner for one load
            // only.
            if (activity.isFirstLoad && !activity.isVisible) {
                activity.progressDialog.show();
            }
        }
        activity.isVisible = false;
        // This repeats the page-finish extraction so that memberId is set even before the order
        // page finishes loading.
        if (url.contains("order/makeoder.aspx?oId=")) {
            int index = url.lastIndexOf("=");
            activity.memberId = url.substring(index + 1);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.loadingLayout.setVisibility(View.GONE);
        Log.i("onReceivedError", errorCode + ":" + description + ":"
                + failingUrl);
        // This loads the bundled failure page. onPageFinished does not record its URL, so
        // activity.url still points at the page that failed.
        activity.webView.loadUrl("file:///android_asset/failure.html");
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * The order of the checks matters: a URL that matches several patterns takes the first branch.
     * For instance, an image link whose path also contains one of the earlier patterns is routed
     * by that pattern rather than opened as an image.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Log.i("点击链接网址：", "" + url);
        if (url != null && "tel".equals(url.substring(0, 3))) {
            // 用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse(url));
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            activity.startActivity(intent);
        } else if (url.contains("/mobcenter/loginout.aspx")) {
            // Logging out clears every stored preference, including the iflogin flag that the
            // objset and objadd branches check, and then loads the logout page in place.
            activity.prefs.edit().clear().commit();
            activity.webView.loadUrl(url);
        } else if (url.equals("objc:back")) {
            Log.i("返回", "返回");
            // The exact pseudo-URL objc:back closes this screen instead of loading anything.
            activity.finish();
        } else if (url.contains("/wxpay/pay.aspx")) {
            // An oId in the link takes priority. Otherwise the memberId recorded earlier from a
            // makeoder page is sent to PayActivity.
            if (url.contains("/wxpay/pay.aspx?oId=")) {
                int index = url.lastIndexOf("=");
                activity.memberId = url.substring(index + 1);
            }
            Intent eventIntent = new Intent(activity,
                    PayActivity.class);
            eventIntent.putExtra("oId", activity.memberId);
            activity.startActivity(eventIntent);
            activity.finish();
        }  else if (url.contains("/mobcenter/index.aspx")) {
            // The member-center index closes this screen rather than loading.
            activity.finish();
        } else if (url.contains("/product/shopcartlist.aspx")) {
            // The cart list replaces this screen in Content1Acitvity, while the myYuE list below
            // opens on top and keeps this screen.
            Intent intent = new Intent(activity, Content1Acitvity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
            activity.finish();
        } else if (url.contains("mobcenter/myYuE/list.aspx")) {
            Intent dfdfIntent = new Intent(activity, Content1Acitvity.class);
            dfdfIntent.putExtra("url", url);
            activity.startActivity(dfdfIntent);
        } else if (url.contains("mobcenter/events/list.aspx")
                || url.contains("mobcenter/match/list.aspx")
                ) {
            // The event and match list pages open in MamagerAcitvity with the full URL.
            Intent eventIntent = new Intent(activity,
                    MamagerAcitvity.class);
            eventIntent.putExtra("url", url);
            activity.startActivity(eventIntent);
        } else if (url.contains("/authentication/realname.aspx")) {
            Intent realnameIntent = new Intent(activity, Content1Acitvity.class);
            realnameIntent.putExtra("url", url);
            // This uses request code 100, like most screens launched for a result here.
            activity.startActivityForResult(realnameIntent, 100);
        } else if (url.contains("/authentication/merchant.aspx")) {
            // Merchant authentication is not opened; only a notice saying the feature must be used
            // on a computer is shown.
            SingleButtonDialog singleButtonDialog = new SingleButtonDialog(activity, null, "此功能暂未开放，请在电脑上操作！", false);
            singleButtonDialog.setConfirmListener(new MerchantDialogCallback(this));

        } else if (url.contains("/authentication/birdlandclub.aspx")) {
            // The type is 1 when the link carries ?mid= and 0 otherwise. For example,
            // ".../birdlandclub.aspx?mid=8" opens BirdlandclubActivity with type 1; the mid value
            // itself is not passed on.
            if (url.contains("/authentication/birdlandclub.aspx?mid=")) {
                Intent clubIntent = new Intent(activity, BirdlandclubActivity.class);
                clubIntent.putExtra("type", 1);
                activity.startActivityForResult(clubIntent, 100);
            } else {
                Intent clubIntent = new Intent(activity, BirdlandclubActivity.class);
                clubIntent.putExtra("type", 0);
                activity.startActivityForResult(clubIntent, 100);
            }

        } else if (url.contains("/authentication/qiuguan.aspx")) {
            // This follows the same ?mid= rule for QiuguanActivity.
            if (url.contains("/authentication/qiuguan.aspx?mid=")) {
                Intent clubIntent = new Intent(activity, QiuguanActivity.class);
                clubIntent.putExtra("type", 1);
                activity.startActivityForResult(clubIntent, 100);
            } else {
                Intent clubIntent = new Intent(activity, QiuguanActivity.class);
                clubIntent.putExtra("type", 0);
                activity.startActivityForResult(clubIntent, 100);
            }

        } else if (url.contains("mobcenter/events/add.aspx")) {
            //活动
            activity.count = 0;
            // Together with count 0 just above, this prepares ContentHandler's code 0 to open
            // ReleaseActivityActivity with pageIndex as EventId and pageTotal as SendId.
            activity.pageTotal = "0";
            // All three forms store an id in pageIndex, show the spinner and run checkRealName on
            // a worker thread. For example, "?id=42" and "?sendid=42" both give "42", and no
            // parameter gives "0".
            if (url.contains("mobcenter/events/add.aspx?id=")) {
                int index = url.lastIndexOf("=");
                activity.pageIndex = url.substring(index + 1);
                // 显示加载动画
                if (!activity.progressDialog.isShowing()) {
                    activity.progressDialog.show();
                }
                // LoadEventRunnable, LoadEventSendRunnable and LoadEventDefaultRunnable all call
                // checkRealName; the three cases differ only in the fields set here.
                new Thread(new LoadEventRunnable(this)).start();
            } else if(url.contains("mobcenter/events/add.aspx?sendid=")) {
                int index = url.lastIndexOf("=");
                activity.pageIndex = url.substring(index + 1);
                // pageTotal "1" marks the sendid form; the other forms reset it to "0" above.
                activity.pageTotal = "1";
                // 显示加载动画
                if (!activity.progressDialog.isShowing()) {
                    activity.progressDialog.show();
                }
                new Thread(new LoadEventSendRunnable(this)).start();
            }else{
                activity.pageIndex = "0";
                // 显示加载动画
                if (!activity.progressDialog.isShowing()) {
                    activity.progressDialog.show();
                }
                new Thread(new LoadEventDefaultRunnable(this)).start();
            }
        } else if (url.contains("/mobcenter/match/add.aspx")) {
            // Match forms mirror the event forms, but with count 1 and the id stored in pageSize,
            // which ContentHandler passes as MatchId.
            activity.count = 1;
            activity.pageTotal = "0";
            if (url.contains("/mobcenter/match/add.aspx?id=")) {
                int index = url.lastIndexOf("=");
                activity.pageSize = url.substring(index + 1);
                // 显示加载动画
                if (!activity.progressDialog.isShowing()) {
                    activity.progressDialog.show();
                }
                new Thread(new LoadMatchRunnable(this)).start();
            }else if(url.contains("/mobcenter/match/add.aspx?sendid=")) {
                int index = url.lastIndexOf("=");
                activity.pageSize = url.substring(index + 1);
                activity.pageTotal = "1";
                // 显示加载动画
                if (!activity.progressDialog.isShowing()) {
                    activity.progressDialog.show();
                }
                new Thread(new LoadMatchSendRunnable(this)).start();
            } else {
                activity.pageSize = "0";
                // 显示加载动画
                if (!activity.progressDialog.isShowing()) {
                    activity.progressDialog.show();
                }
                // Only the no-parameter match form starts CheckRealNameRunnable instead of one of
                // the Load tasks.
                new Thread(new CheckRealNameRunnable(this)).start();
            }

        } else if (url.contains("objset:")) {
            // Chat links take the form objset:<id>[,<encoded nickname>[,<avatar path>]] and need a
            // logged-in user; without one, the login screen opens and this screen closes.
            if (activity.prefs.getBoolean("iflogin", false)) {

                // split(":")[1] keeps only the text between the first and second colons, so any
                // field containing a colon is cut off there.
                String strObject = url.split(":")[1];
                String[] textArr = strObject.split(",");
                Log.i("聊天", textArr[0] + ">>" + textArr.length);
                // This refreshes the signed-in user's own name and avatar in RongIM's cache from
                // stored preferences before a chat opens.
                io.rong.imlib.model.UserInfo dfdfUser = new io.rong.imlib.model.UserInfo(
                        activity.prefs.getString("id", ""),
                        activity.prefs.getString("nicheng", ""),Uri.parse("http://www.site.example/"+ activity.prefs.getString("nichenglogo", "")));
                RongIM.getInstance().refreshUserInfoCache(dfdfUser);

                String _userNickname = "";
                // With one field, the chat opens with an empty nickname and an empty avatar URI.
                // With two fields, the decoded nickname is used and saved under setname. With
                // three or more, the third field is also appended to the site base as the avatar.
                // For example, "objset:15,Tom,img/a.png" chats with user 15, named Tom, with the
                // avatar at site base plus "img/a.png"; any extra fields are ignored.
                if (textArr.length == 1) {
                    io.rong.imlib.model.UserInfo info = new io.rong.imlib.model.UserInfo(textArr[0],
                            _userNickname, Uri.parse(""));
                    RongIM.getInstance().refreshUserInfoCache(info);
                    RongIM.getInstance().startConversation(activity,
                            ConversationType.PRIVATE, textArr[0], _userNickname);
                } else if (textArr.length == 2) {
                    try {
                        // If decoding throws, the nickname stays empty but the chat still opens.
                        _userNickname = URLDecoder.decode(textArr[1],
                                "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    io.rong.imlib.model.UserInfo info = new io.rong.imlib.model.UserInfo(textArr[0],
                            _userNickname, Uri.parse(""));
                    RongIM.getInstance().refreshUserInfoCache(info);
                    RongIM.getInstance().startConversation(activity,
                            ConversationType.PRIVATE, textArr[0], _userNickname);
                    SharedPreferences.Editor fghg = activity.prefs.edit();
                    fghg.putString("setname", _userNickname);
                    fghg.commit();
                } else {
                    try {
                        _userNickname = URLDecoder.decode(textArr[1],
                                "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    io.rong.imlib.model.UserInfo info = new io.rong.imlib.model.UserInfo(textArr[0],
                            _userNickname, Uri.parse("http://www.site.example/" + textArr[2]));
                    RongIM.getInstance().refreshUserInfoCache(info);
                    RongIM.getInstance().startConversation(activity,
                            ConversationType.PRIVATE, textArr[0], _userNickname);
                    SharedPreferences.Editor fghg = activity.prefs.edit();
                    fghg.putString("setname", _userNickname);
                    fghg.commit();
                }
            } else {
                // 未登录跳转到登录的界面
                Intent intent = new Intent(activity,
                        LoginActivity.class);
                activity.startActivityForResult(intent, 100);
                activity.finish();
            }

        } else if (url.contains("objadd:")) {
            // objadd:<friend id>,<encoded text> stores the id and the decoded text on the activity
            // and then sends the request on a worker thread. For example, "objadd:15,hi" sets
            // friendId "15" and data "hi". A missing text field is caught by the catch-all, so
            // data keeps its previous value. Without a login, nothing happens.
            if (activity.prefs.getBoolean("iflogin", false)) {

                String strObject = url.split(":")[1];
                String[] dataArr = strObject.split(",");
                activity.friendId = dataArr[0];
                try {
                    activity.data = URLDecoder.decode(dataArr[1], "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != activity.progressDialog) {
                    activity.progressDialog.show();
                }
                new Thread(new SendFriendRequestRunnable(this)).start();
            }
        } else if (url.contains("/match/index.aspx")) {
            // The match index, product, partners and club auth-pay pages load in this same
            // WebView.
            activity.webView.loadUrl(url);
        } else if (url.contains("/mobcenter/order/list.aspx")) {

            // A set isFailed swallows exactly one order-list load and is then cleared, so the next
            // tap loads normally.
            if (activity.isFailed) {
                activity.isFailed = false;
            } else {
                activity.webView.loadUrl(url);
            }
        } else if (url.contains("/mobile/index.aspx")) {

            // This sends a broadcast with action "main" and TAG 0, then closes this screen.
            Intent gotoMobile = new Intent(
                    "main");
            gotoMobile.putExtra("TAG", 0);
            activity.sendBroadcast(gotoMobile);
            activity.finish();
        } else if (url.equals("objc:refresh")) {
            // This reloads activity.url, the last real page recorded by onPageFinished.
            activity.webView.loadUrl(activity.url);
        } else if (url.contains("/Templates/tm_mobile/circle.html")) {
            Intent circleIntent = new Intent(activity,
                    TalkActivity.class);
            // Unlike the other screens launched for a result here, the circle screen uses request
            // code 1.
            activity.startActivityForResult(circleIntent, 1);
        } else if (url.contains("login.aspx")) {
            // The check is a broad substring match, so any URL containing login.aspx lands here;
            // "/mobcenter/loginout.aspx" does not contain it, and logout was handled earlier in
            // any case.
            Intent intent = new Intent(activity,
                    LoginActivity.class);
            activity.startActivityForResult(intent, 100);
            activity.finish();
        } else if (url.contains("/circle/circlecomment.aspx")) {
            Intent atIntent = new Intent(activity,
                    ContentAcitvity.class);
            atIntent.putExtra("url", url);
            activity.startActivityForResult(atIntent, 100);
        } else if (url.contains("mobcenter/receaddress/list.aspx")) {

            // The isLoading flag, like isLoaded and isBusy below, swallows one matching tap. Here
            // it also closes the screen, then the flag is cleared.
            if (activity.isLoading) {
                activity.isLoading = false;
                activity.finish();
            } else {
                Intent www = new Intent(activity, ContentAcitvity.class);
                www.putExtra("url", url);
                activity.startActivity(www);
            }
        } else if (url.contains("/mobcenter/receaddress/edit.aspx")) {
            Intent www = new Intent(activity, ContentAcitvity.class);
            www.putExtra("url", url);
            activity.startActivityForResult(www, 100);

        } else if (url.contains("/product/productputong.aspx")) {
            activity.webView.loadUrl(url);
        } else if (url.contains("/partners/index.aspx")) {
            activity.webView.loadUrl(url);
        } else if (url.contains("/circle/circleinfo.aspx")) {

            if (activity.isLoaded) {
                activity.isLoaded = false;
            } else {
                Intent www = new Intent(activity, ContentAcitvity.class);
                www.putExtra("url", url);
                activity.startActivity(www);
            }
        } else if (url.contains("/mobcenter/partners/list.aspx")) {
            if (activity.isBusy) {
                activity.isBusy = false;
            } else {
                Intent www = new Intent(activity, ContentAcitvity.class);
                www.putExtra("url", url);
                activity.startActivity(www);
            }
        } else if (url.contains("/message/edit.aspx")) {

            Intent www = new Intent(activity, PersonalInformationActivity.class);
            activity.startActivity(www);
        } else if (url.contains("/order/makeoder.aspx")) {

            // Where the order page goes depends on the page that was showing. From event info,
            // myYuE add, club auth pay or order edit, it opens in Content1Acitvity and this screen
            // closes. From any other page, a new ContentAcitvity is stacked on top.
            if (activity.url.contains("mobile/events/info.aspx")
                    || activity.url.contains("mobcenter/myYuE/add.aspx")
                    || activity.url.contains("/authpay.aspx?authtype=club")
                    || activity.url.contains("mobcenter/order/edit.aspx")) {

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
        } else if (url.contains("mobcenter/order/payment.aspx")) {

            // Payment replaces this screen when it is reached from a makeoder or success page;
            // otherwise it opens on top.
            if (activity.url.contains("/order/makeoder.aspx")) {
                Intent circleIntent = new Intent(activity, ContentAcitvity.class);
                circleIntent.putExtra("url", url);
                activity.startActivity(circleIntent);
                Log.i("mobcenter/order/payment.aspx", "关闭");
                activity.finish();
            } else if (activity.url.contains("/order/success.aspx")) {
                Intent circleIntent2 = new Intent(activity, ContentAcitvity.class);
                circleIntent2.putExtra("url", url);
                activity.startActivity(circleIntent2);
                Log.i("mobcenter/order/payment.aspx", "关闭");
                activity.finish();
            } else {
                Intent eventIntent = new Intent(activity, ContentAcitvity.class);
                eventIntent.putExtra("url", url);
                activity.startActivity(eventIntent);
            }
        } else if (url.contains("mobcenter/order/edit.aspx")) {
            // Order edit replaces this screen only when it comes from the success page; otherwise
            // it opens for a result with code 100.
            if (activity.url.contains("/order/success.aspx")) {
                Intent eventIntent = new Intent(activity, ContentAcitvity.class);
                eventIntent.putExtra("url", url);
                activity.startActivity(eventIntent);
                Log.i("mobcenter/order/edit.aspx", "关闭");
                activity.finish();
            } else {
                Intent eventIntent = new Intent(activity, ContentAcitvity.class);
                eventIntent.putExtra("url", url);
                activity.startActivityForResult(eventIntent, 100);
            }

        }
        else if (url.toLowerCase().endsWith(".jpg") ||
                url.toLowerCase().endsWith(".jpeg") ||
                url.toLowerCase().endsWith(".png") ||
                url.toLowerCase().endsWith(".bmp")
                ) {
            // Links ending in .jpg, .jpeg, .png or .bmp in any letter case go to an external
            // viewer. For example, "a.PNG" matches, but "a.png?x=1" does not and falls through to
            // the default branch.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "image/*");
            activity.startActivity(intent);
        } else if (url.contains("/authpay.aspx?authtype=club")) {
            activity.webView.loadUrl(url);
        }
        else {
            // Any other link opens in a new ContentAcitvity, leaving the current page underneath.
            Intent eventIntent = new Intent(activity,
                    ContentAcitvity.class);
            eventIntent.putExtra("url", url);
            activity.startActivity(eventIntent);
        }

        return true;
    }




}
