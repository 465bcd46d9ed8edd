/*
 * Fetches a WeChat prepay order off the main thread and hands the result back to the payment
 * activity. doInBackground posts the XML from buildUnifiedOrderXml to the unified order endpoint
 * and parses the reply with parseXmlToMap. onPostExecute then passes that map to
 * handlePrepayResult on the UI thread.
 */
package net.miriria.zhongyu;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Map;

import net.miriria.widget.SingleButtonDialog;

/**
 * @description: Requests WeChat unified order and prepares signature request.
 */
class PrepayAsyncTask extends AsyncTask<Void, Void, Map<String, String>> {

  final PayActivity activity;

  PrepayAsyncTask(PayActivity activity) { this.activity = activity; }

  @Override
  protected void onPreExecute() {}

  protected Map<String, String> requestPrepay(Void... voids) {
    String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
    String entity = activity.buildUnifiedOrderXml();
    Log.e("orion", entity);
    byte[] buf = net.sourceforge.gallarel.HttpUtil.httpPost(url, entity);
    // The reply bytes are decoded with the platform's default charset before parsing.
    String content = new String(buf);
    Log.e("orion", content);
    return activity.parseXmlToMap(content);
  }

  protected void handlePrepayResult(Map<String, String> result) {
    activity.signLog.append("prepay_id\n" + result.get("prepay_id") + "\n\n");
    // The map must contain return_code. On SUCCESS the map is stored in prepayResult before
    // prepareWechatRequest runs; otherwise a dialog shows the code, and confirming it finishes the
    // activity.
    if (result.get("return_code").contains("SUCCESS")) {
      activity.prepayResult = result;
      activity.prepareWechatRequest();
    } else {
      SingleButtonDialog dialog = new SingleButtonDialog(activity, result.get("return_code"), "签名错误", true);
      dialog.setConfirmListener(new PayDialogCallback(this));
    }
  }

  @Override protected Map<String, String> doInBackground(Void... voids) { return requestPrepay(voids); }

  @Override protected void onPostExecute(Map<String, String> result) { handlePrepayResult(result); }

  @Override protected void onCancelled() { super.onCancelled(); }
}
