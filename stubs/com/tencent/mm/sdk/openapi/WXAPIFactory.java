/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a billing SDK that can't be had here. There is no
 * WeChat app: a pay request is answered at once, by opening the app's own <package>.wxapi.WXPayEntryActivity
 * with a "not paid" answer (errCode -1, failed). Only a test's own call to setPaid(true) makes the next
 * answers "paid" (errCode 0). handleIntent takes only the answers that this stand-in sent (they carry its mark).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	static final String EXTRA_TYPE = "_wxapi_command_type";
	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
	static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
	static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
	static final String EXTRA_MARK = "_wxapi_standin_mark";

	/** Put on each answer this stand-in sends; an intent made elsewhere does not know it. */
	private static final String MARK = java.util.UUID.randomUUID().toString();

	private static volatile boolean paid = false;

	/** Test hook: makes the stand-in answer "paid" (true) or "not paid" (false, the default). */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context.getApplicationContext() != null ? context.getApplicationContext() : context);
	}

	private static final class StandInApi implements IWXAPI {
		private final Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			// Always true and appId is never checked, unlike the SDK, which registers it with the
			// WeChat app.
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			// Only pay requests (type 5) are taken; the SDK also sends other request types.
			if (req == null || req.getType() != 5) {
				return false;
			}
			String entry = findEntryActivity(".wxapi.WXPayEntryActivity");
			if (entry == null) {
				return false;
			}
			Intent intent = new Intent();
			intent.setClassName(context.getPackageName(), entry);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra(EXTRA_TYPE, req.getType());
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			intent.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
			intent.putExtra(EXTRA_MARK, MARK);
			if (paid) {
				intent.putExtra(EXTRA_ERR_CODE, 0);
			} else {
				intent.putExtra(EXTRA_ERR_CODE, -1);
				intent.putExtra(EXTRA_ERR_STR, "支付未完成");
			}
			context.startActivity(intent);
			return true;
		}

		private String findEntryActivity(String suffix) {
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
						PackageManager.GET_ACTIVITIES);
				if (info.activities != null) {
					for (ActivityInfo a : info.activities) {
						if (a.name.endsWith(suffix)) {
							return a.name;
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				return null;
			}
			return null;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null || !MARK.equals(intent.getStringExtra(EXTRA_MARK))) {
				return false;
			}
			if (intent.getIntExtra(EXTRA_TYPE, 0) != 5) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
			resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
			handler.onResp(resp);
			return true;
		}
	}
}
