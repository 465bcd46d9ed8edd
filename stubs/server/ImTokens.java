/*
 * Part of the back-end stand-in (see StubServer): the IM tokens it issues, so that the IM server stand-in
 * (io.rong.imlib.NativeObject in stubs/) can tell which member a token belongs to.
 */
package server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ImTokens {

	private static final Map<String, String> members = new ConcurrentHashMap<String, String>();

	public static String issue(String memberId) {
		String token = UUID.randomUUID().toString();
		members.put(token, memberId);
		return token;
	}

	/** The member the token was issued to, or null for an unknown token. */
	public static String memberOf(String token) {
		return token == null ? null : members.get(token);
	}
}
