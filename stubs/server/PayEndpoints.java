/*
 * Stand-in for WeChat Pay's unified-order call (https://api.mch.weixin.qq.com/pay/unifiedorder), which can't
 * be had here; stubs/hosts points that host at this server. It reads the order XML the app posts and answers
 * in WeChat's XML form. It holds no merchant accounts, so it never places an order: a request lacking a
 * field is refused for that field, any other for its unknown merchant (return_code FAIL).
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayEndpoints {

	private static final Pattern FIELD = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</\\1>", Pattern.DOTALL);

	private static final String[] REQUIRED = { "appid", "mch_id", "nonce_str", "sign", "body", "out_trade_no",
			"total_fee", "spbill_create_ip", "notify_url", "trade_type" };

	public static void register() {
		StubServer.register("/pay/unifiedorder", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request request) {
				Map<String, String> order = new HashMap<String, String>();
				Matcher m = FIELD.matcher(new String(request.body, StandardCharsets.UTF_8));
				while (m.find()) {
					order.put(m.group(1), m.group(2));
				}
				// Fields are only checked for presence; the sign is never verified, unlike WeChat
				// Pay, which checks it.
				for (String name : REQUIRED) {
					if (order.get(name) == null || order.get(name).isEmpty()) {
						return fail("缺少参数" + name);
					}
				}
				return fail("商户号mch_id不存在");
			}
		});
	}

	private static String fail(String message) {
		return "<xml><return_code><![CDATA[FAIL]]></return_code><return_msg><![CDATA[" + message
				+ "]]></return_msg></xml>";
	}
}
