/* Part of the back-end stand-in (see StubServer): the client version check. */
package server;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class VersionEndpoints {

	/** The offered version, read from version.properties beside this class. */
	public static final Properties current = new Properties();

	public static void register() throws Exception {
		current.load(new InputStreamReader(VersionEndpoints.class.getResourceAsStream("version.properties"),
				StandardCharsets.UTF_8));
		StubServer.register("/client/ClientVersionHandler.ashx", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request request) {
				String vcode = request.param("vcode");
				if (vcode == null || !current.getProperty("clienttype").equals(request.param("type"))) {
					return Replies.error("参数错误");
				}
				if (compare(current.getProperty("versionname"), vcode) <= 0) {
					return Replies.ok("0", null);
				}
				Map<String, Object> version = new LinkedHashMap<String, Object>();
				for (String key : new String[] { "versionname", "versioncode", "pubdate", "pubuser", "description",
						"filepath", "clienttype" }) {
					version.put(key, current.getProperty(key));
				}
				version.put("id", Integer.valueOf(current.getProperty("id")));
				return Replies.ok("1", version);
			}
		});
	}

	/** Compares dotted version names part by part. */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}
}
