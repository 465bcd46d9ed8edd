/*
 * Part of the back-end stand-in (see StubServer): the members, their friendships and friend requests, in memory,
 * seeded from members.txt.
 */
package server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Members {

	public static final String[] FIELDS = { "id", "mobile", "password", "nicheng", "nichenglogo", "sex", "signed",
			"isrealname", "isbirdlandclub", "isqiuguan", "ismerchant", "iscoach" };

	/** id → field → value */
	public static final Map<String, Map<String, String>> members = new LinkedHashMap<String, Map<String, String>>();
	/** "a,b": a and b are friends (both orders stored) */
	public static final List<String> friends = new ArrayList<String>();
	/** "a,b": a asked b to be friends; accepted requests stay, with the answer in answers (a deleted one goes) */
	public static final List<String> requests = new ArrayList<String>();
	public static final Map<String, String> answers = new LinkedHashMap<String, String>();

	static synchronized void load() throws Exception {
		if (!members.isEmpty()) {
			return;
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(
				Members.class.getResourceAsStream("members.txt"), StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] cells = line.split(",", -1);
			if (line.startsWith("#") || cells.length < 3) {
				continue;
			}
			if (cells[0].equals("friend")) {
				befriend(cells[1], cells[2]);
			} else if (cells[0].equals("request")) {
				requests.add(cells[1] + "," + cells[2]);
			} else {
				Map<String, String> member = new LinkedHashMap<String, String>();
				for (int i = 0; i < FIELDS.length; i++) {
					member.put(FIELDS[i], i < cells.length ? cells[i] : "");
				}
				members.put(cells[0], member);
			}
		}
		in.close();
	}

	public static synchronized Map<String, String> get(String id) {
		return id == null ? null : members.get(id);
	}

	public static synchronized Map<String, String> byMobile(String mobile) {
		for (Map<String, String> member : members.values()) {
			if (member.get("mobile").equals(mobile)) {
				return member;
			}
		}
		return null;
	}

	static synchronized void befriend(String a, String b) {
		if (!friends.contains(a + "," + b)) {
			friends.add(a + "," + b);
			friends.add(b + "," + a);
		}
	}

	/** The short form the friend lists and the IM user info read: id, nicheng, nichenglogo. */
	static Map<String, Object> brief(Map<String, String> member) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("id", member.get("id"));
		row.put("nicheng", member.get("nicheng"));
		row.put("nichenglogo", member.get("nichenglogo"));
		return row;
	}
}
