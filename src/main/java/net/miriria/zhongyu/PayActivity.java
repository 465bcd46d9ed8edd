/*
 * Pays for one order, identified by the intent's "oId" extra, through WeChat or Alipay. onCreate
 * registers the WeChat API, wires the two payment choices and the buttons, shows a loading dialog
 * and starts PayInitRunnable on a worker thread. requestOrderId loads the order and then signals
 * orderHandler. For WeChat, buildUnifiedOrderXml and parseXmlToMap form the unified-order request
 * and read its reply into prepayResult, after which prepareWechatRequest builds and signs payReq.
 * pay then sends payReq, or builds a signed Alipay order string and hands it to a thread.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import net.miriria.crypto.RsaSigner;
import net.miriria.model.OrderModel;
import net.miriria.model.ServiceResult;
import net.miriria.network.HttpUtils;
import net.miriria.util.JsonUtils;
import net.miriria.util.MoneyUtils;
import net.miriria.widget.LoadingDialog;

import org.xmlpull.v1.XmlPullParser;

/**
 * 订单支付界面：微信支付或支付宝支付
 */
public class PayActivity extends Activity {
	// 商户参数（未配置）
	private static final String APP_ID = "";
	private static final String MCH_ID = "";
	private static final String API_KEY = "";
	private static final String PARTNER = "";
	private static final String SELLER = "";
	private static final String RSA_PRIVATE = "";

	/**
	 * Static, so it is shared by every instance. It is overwritten in each onCreate and read by
	 * requestOrderId.
	 */
	public static String orderId = "";
	/**
	 * Points at the live screen for code outside this class and is cleared in onDestroy.
	 */
	public static PayActivity instance = null;

	Handler handler = new PayResultHandler(this);
	Handler orderHandler = new OrderInfoHandler(this);
	ServiceResult result = new ServiceResult();
	OrderModel order;
	TextView priceView;
	TextView amountView;
	CompoundButton wechatRadio;
	CompoundButton alipayRadio;
	LoadingDialog progressDialog;
	StringBuffer signLog = new StringBuffer();
	/**
	 * Fields of the unified-order reply. It must hold "prepay_id" before prepareWechatRequest
	 * runs.
	 */
	Map<String, String> prepayResult;
	private IWXAPI api;
	private PayReq payReq;

	/**
	 * Runs on the calling thread. order becomes null when the service reports an error or the JSON
	 * does not parse. Message 0 is sent in every case, so its handler must handle a null order.
	 */
	final void requestOrderId() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "GetOrderInfo");
		params.put("oId", orderId);
		result = HttpUtils.post("http://www.shop.example/client/OrderHandler.ashx", params);
		order = null;
		if (!result.GetIsError()) {
			try {
				order = JsonUtils.parseJson(result.getData(), OrderModel.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		orderHandler.sendEmptyMessage(0);
	}

	/** 微信统一下单请求 */
	final String buildUnifiedOrderXml() {
		// TreeMap keeps keys in alphabetical order, which sign relies on to build its string.
		// "sign" is added after signing, so it is not part of its own input. Because the map is
		// sorted, it lands between out_trade_no and spbill_create_ip in the XML.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("appid", APP_ID);
		params.put("body", "订单" + order.getOrderid());
		params.put("mch_id", MCH_ID);
		params.put("nonce_str", nonceStr());
		params.put("notify_url", "http://www.shop.example/mobile/wxpay/notify.aspx");
		params.put("out_trade_no", order.getOrderid());
		params.put("spbill_create_ip", "127.0.0.1");
		params.put("total_fee", order.getFactprice());
		params.put("trade_type", "APP");
		params.put("sign", sign(params));
		StringBuilder sb = new StringBuilder("<xml>");
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append("<").append(e.getKey()).append(">").append(e.getValue())
					.append("</").append(e.getKey()).append(">");
		}
		return sb.append("</xml>").toString();
	}

	/**
	 * Collects only the direct children of the root element. For example,
	 * "<xml><return_code>SUCCESS</return_code><prepay_id>p1</prepay_id></xml>" gives
	 * {return_code=SUCCESS, prepay_id=p1}. Deeper tags are skipped, a repeated tag keeps its last
	 * value, and a parse error returns whatever was read so far.
	 */
	final Map<String, String> parseXmlToMap(String content) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
					map.put(parser.getName(), parser.nextText());
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.e("orion", e.toString());
		}
		return map;
	}

	/** 统一下单成功后生成支付请求 */
	final void prepareWechatRequest() {
		payReq = new PayReq();
		payReq.appId = APP_ID;
		payReq.partnerId = MCH_ID;
		payReq.prepayId = prepayResult.get("prepay_id");
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr = nonceStr();
		payReq.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// A second signature over the lower-case client keys, again in sorted order. timeStamp is
		// in whole seconds.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("appid", payReq.appId);
		params.put("noncestr", payReq.nonceStr);
		params.put("package", payReq.packageValue);
		params.put("partnerid", payReq.partnerId);
		params.put("prepayid", payReq.prepayId);
		params.put("timestamp", payReq.timeStamp);
		payReq.sign = sign(params);
		signLog.append("sign\n" + payReq.sign + "\n\n");
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Hashes a random number from 0 to 9999, giving 32 lower-case hex characters.
	 */
	private static String nonceStr() {
		return md5(String.valueOf(new Random().nextInt(10000)));
	}

	/**
	 * Joins the entries in iteration order as "k=v&", adds "key=" plus API_KEY, and returns the
	 * upper-case MD5 hex. For example, {a=1, b=2} is hashed as "a=1&b=2&key=" followed by the key.
	 * Empty values still appear as "k=".
	 */
	private static String sign(Map<String, String> sortedParams) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : sortedParams.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		sb.append("key=").append(API_KEY);
		return md5(sb.toString()).toUpperCase();
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking to 0 to 255 prints each byte as two hex digits, so byte -1 becomes "ff"
				// and a digest always yields 32 characters. Any failure returns "".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** 支付宝订单信息 */
	private String buildAlipayOrderInfo() {
		String price = "";
		try {
			price = MoneyUtils.centsToYuan(order.getFactprice());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Quoted key="value" pairs joined by "&". A failed price conversion leaves total_fee as
		// "".
		String orderInfo = "partner=\"" + PARTNER + "\"";
		orderInfo += "&seller_id=\"" + SELLER + "\"";
		orderInfo += "&out_trade_no=\"" + order.getOrderid() + "\"";
		orderInfo += "&subject=\"订单" + order.getOrderid() + "\"";
		orderInfo += "&body=\"订单" + order.getOrderid() + "\"";
		orderInfo += "&total_fee=\"" + price + "\"";
		orderInfo += "&notify_url=\"http://www.app.example/mobile/alipay/notify.aspx\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"30m\"";
		// Only the fields above are signed. A null signature becomes "" and is URL-encoded before
		// sign and sign_type are appended.
		String sign = RsaSigner.signWithRsa(orderInfo, RSA_PRIVATE);
		try {
			sign = URLEncoder.encode(sign == null ? "" : sign, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
	}

	private void pay() {
		// Does nothing until an order has loaded. A failed load also leaves order null.
		if (order == null) {
			return;
		}
		if (alipayRadio.isChecked()) {
			if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(SELLER) || TextUtils.isEmpty(RSA_PRIVATE)) {
				new AlertDialog.Builder(this).setTitle("提示").setMessage("请先设置支付宝商户参数：PARTNER、SELLER、RSA_PRIVATE")
						.setPositiveButton("确定", new PayDialogFinishListener(this)).show();
				return;
			}
			// The order string is built on this thread and then handed to a new thread.
			new Thread(new AlipayPayRunnable(this, buildAlipayOrderInfo())).start();
		} else if (wechatRadio.isChecked() && payReq != null) {
			api.sendReq(payReq);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		instance = this;
		orderId = getIntent().getStringExtra("oId");
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.registerApp(APP_ID);

		priceView = (TextView) findViewById(R.id.order_number);
		amountView = (TextView) findViewById(R.id.order_money);
		wechatRadio = (CompoundButton) findViewById(R.id.pay_weixin);
		alipayRadio = (CompoundButton) findViewById(R.id.pay_zhifubao);
		wechatRadio.setOnCheckedChangeListener(new PayUncheckAlipayListener(this));
		alipayRadio.setOnCheckedChangeListener(new PayUncheckWechatListener(this));
		((ImageButton) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.sendPayReq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});

		findViewById(R.id.check_account).setOnClickListener(new AlipayAccountCheckListener(this));

		progressDialog = LoadingDialog.show(this, null, true);
		progressDialog.show();
		new Thread(new PayInitRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The static is cleared only if it still refers to this screen, so a newer PayActivity
		// that set itself keeps its entry.
		if (instance == this) {
			instance = null;
		}
	}
}
