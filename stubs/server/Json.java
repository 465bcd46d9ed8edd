/* Part of the back-end stand-in (see StubServer): writes maps, lists, text, numbers and booleans as JSON. */
package server;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Json {

	public static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(value, out);
		return out.toString();
	}

	@SuppressWarnings("unchecked")
	private static void write(Object value, StringBuilder out) {
		if (value == null) {
			out.append("null");
		} else if (value instanceof Map) {
			out.append('{');
			Iterator<Map.Entry<String, Object>> it = ((Map<String, Object>) value).entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Object> entry = it.next();
				quote(entry.getKey(), out);
				out.append(':');
				write(entry.getValue(), out);
				out.append(it.hasNext() ? "," : "");
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			List<Object> list = (List<Object>) value;
			for (int i = 0; i < list.size(); i++) {
				out.append(i > 0 ? "," : "");
				write(list.get(i), out);
			}
			out.append(']');
		} else if (value instanceof Number || value instanceof Boolean) {
			out.append(value);
		} else {
			quote(value.toString(), out);
		}
	}

	private static void quote(String text, StringBuilder out) {
		out.append('"');
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		out.append('"');
	}
}
