/* Part of the back-end stand-in (see StubServer): the shop's orders, seeded from orders.txt. */
package server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class OrderEndpoints {

	/** order id → amount in cents */
	public static final Map<String, String> orders = new LinkedHashMap<String, String>();

	public static void register() throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				OrderEndpoints.class.getResourceAsStream("orders.txt"), StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.startsWith("#") && line.contains(",")) {
				orders.put(line.split(",")[0], line.split(",")[1]);
			}
		}
		in.close();
		StubServer.register("/client/OrderHandler.ashx", "GetOrderInfo", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request request) {
				String price = orders.get(request.param("oId"));
				if (price == null) {
					return Replies.error("订单不存在");
				}
				Map<String, Object> order = new LinkedHashMap<String, Object>();
				order.put("orderid", request.param("oId"));
				order.put("factprice", price);
				return Replies.ok(order);
			}
		});
	}
}
