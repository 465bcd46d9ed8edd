/*
 * Part of the back-end stand-in (see StubServer): the reply envelope that net.miriria.model.ServiceResult reads,
 * {"IsError":..,"Message":"..","Data":"<JSON text>"}.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Replies {

	public static String ok(String message, Object data) {
		return envelope(false, message, data == null ? "" : data instanceof String ? (String) data : Json.write(data));
	}

	public static String ok(Object data) {
		return ok("", data);
	}

	public static String error(String message) {
		return envelope(true, message, "");
	}

	private static String envelope(boolean isError, String message, String data) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("IsError", isError);
		reply.put("Message", message);
		reply.put("Data", data);
		return Json.write(reply);
	}
}
