/*
 * Receives WeChat payment results: on creation and on each new intent it passes the intent to the
 * WeChat API, which calls back onResp. For a pay response, success opens the order success page
 * using the order id held statically by PayActivity and closes both activities. The user cancel
 * code closes only this screen. Any other code shows a one-button dialog whose confirm closes it.
 */
package net.miriria.tmzyzx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.miriria.zhongyu.Content1Acitvity;
import net.miriria.zhongyu.PayActivity;
import net.miriria.zhongyu.R;
import net.miriria.widget.SingleButtonDialog;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        
    	api = WXAPIFactory.createWXAPI(this, "");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent() in step with the newest result instead of
		// the one that first launched this activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode + "openId = " + resp.openId + "transaction  = " + resp.transaction);
		
		// 5: pay-by-WeChat command
		if(resp.getType() == 5){
			if (resp.errCode == 0) {
					Intent intent = new Intent(WXPayEntryActivity.this, Content1Acitvity.class);
					intent.putExtra("url", "http://www.shop.example/mobile/order/success.aspx?oId=" + PayActivity.orderId);
					startActivity(intent);
					// PayActivity.instance may already be gone, so it is finished only when still
					// set.
					if (PayActivity.instance != null) {
						PayActivity.instance.finish();
					}
					this.finish();
			} else if (resp.errCode == -2) {
				this.finish();
			} else {
				String msg = resp.errStr;
				// A null or empty error text both end up as the empty string, so the dialog never
				// gets a null message.
				if (null == msg || msg.equals("")) {
					msg = "";
				}
				SingleButtonDialog tipDialog = new SingleButtonDialog(
						this, "", msg, true);
				tipDialog.setConfirmListener(new PayDismissListener(this));
			}
		}
	}
}
