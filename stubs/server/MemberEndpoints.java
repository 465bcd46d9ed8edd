/*
 * Part of the back-end stand-in (see StubServer): log-in, member info and its edits, the real-name check,
 * friends and friend requests, the member list for chat, the IM token, circle posts.
 */
package server;

import io.rong.imlib.NativeObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MemberEndpoints {

	private static final String MEMBER = "/client/MemberHandler.ashx";
	private static final String SHIP = "/client/MemberShip.ashx";

	/** Circle posts as they were sent: memberid, content, place and the stored picture paths. */
	public static final List<Map<String, Object>> circles = new ArrayList<Map<String, Object>>();

	private static boolean empty(String value) {
		return value == null || value.trim().length() == 0;
	}

	public static void register() throws Exception {
		Members.load();
		StubServer.register("/filehandle/loginform.ashx", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request request) {
				if (empty(request.param("txtMobile")) || empty(request.param("txtLoginPassword"))) {
					return Replies.error("请输入手机号和密码");
				}
				Map<String, String> member = Members.byMobile(request.param("txtMobile"));
				if (member == null || !member.get("password").equals(request.param("txtLoginPassword"))) {
					return Replies.error("手机号或密码错误");
				}
				Map<String, Object> login = new LinkedHashMap<String, Object>();
				for (String key : new String[] { "id", "nicheng", "nichenglogo", "sex" }) {
					login.put(key, member.get(key));
				}
				login.put("membercode", "M" + member.get("id"));
				login.put("username", member.get("mobile"));
				return Replies.ok("登录成功", login);
			}
		});
		StubServer.register(MEMBER, "GetMemberInfo", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request request) {
				Map<String, String> member = Members.get(request.param("memberid"));
				if (member == null) {
					return Replies.error("会员不存在");
				}
				Map<String, Object> info = new LinkedHashMap<String, Object>();
				for (String key : new String[] { "id", "nicheng", "sex", "signed", "nichenglogo" }) {
					info.put(key, member.get(key));
				}
				Map<String, Object> authentication = new LinkedHashMap<String, Object>();
				for (String key : new String[] { "isbirdlandclub", "iscoach", "isqiuguan", "isrealname", "ismerchant" }) {
					authentication.put(key, member.get(key));
				}
				info.put("authentication", Json.write(authentication));
				info.put("giftCount", "0");
				info.put("memberRank", ""); // no ranking is kept here
				return Replies.ok(info);
			}
		});
		StubServer.register(MEMBER, "CheckIsRealName", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request request) {
				Map<String, String> member = Members.get(request.param("memberid"));
				if (member == null || !"1".equals(member.get("isrealname"))) {
					return Replies.error("您还没有通过实名认证，请先进行实名认证");
				}
				return Replies.ok("已通过实名认证", null);
			}
		});
		StubServer.register(MEMBER, "SetNiCheng", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request request) throws Exception {
				Map<String, String> member = Members.get(request.param("memberid"));
				if (member == null) {
					return Replies.error("会员不存在");
				}
				if (request.param("nicheng") != null) {
					member.put("nicheng", request.param("nicheng"));
				}
				if (request.files.containsKey("file")) {
					member.put("nichenglogo", StubServer.store("avatar.jpg", request.files.get("file").get(0)));
				}
				return Replies.ok("修改成功", null);
			}
		});
		StubServer.register(MEMBER, "GetToken", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request request) {
				if (Members.get(request.param("memberid")) == null) {
					return Replies.error("会员不存在");
				}
				return Replies.ok(ImTokens.issue(request.param("memberid")));
			}
		});
		StubServer.register(SHIP, "GetList", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request request) {
				String me = request.param("memberId");
				List<Object> rows = new ArrayList<Object>();
				synchronized (Members.class) {
					if ("yes".equals(request.param("type"))) {
						for (String pair : Members.friends) {
							if (pair.startsWith(me + ",")) {
								rows.add(Members.brief(Members.get(pair.substring(me.length() + 1))));
							}
						}
					} else {
						for (String pair : Members.requests) {
							if (pair.endsWith("," + me)) {
								Map<String, Object> row = Members.brief(Members.get(pair.split(",")[0]));
								row.put("tag", Members.answers.containsKey(pair) ? 1 : 0);
								rows.add(row);
							}
						}
					}
				}
				return Replies.ok(rows);
			}
		});
		StubServer.register(SHIP, "SendRequest", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request request) {
				String me = request.param("memberId"), friend = request.param("friendId");
				synchronized (Members.class) {
					if (Members.get(friend) == null || friend.equals(me)) {
						return Replies.error("该会员不存在");
					}
					if (Members.friends.contains(me + "," + friend)) {
						return Replies.error("你们已经是羽友了");
					}
					if (!Members.requests.contains(me + "," + friend)) {
						Members.requests.add(me + "," + friend);
					}
				}
				return Replies.ok("好友请求已发送", null);
			}
		});
		StubServer.register(SHIP, "HandleRequest", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request request) {
				String pair = request.param("friendId") + "," + request.param("memberId");
				synchronized (Members.class) {
					if (!Members.requests.contains(pair)) {
						return Replies.error("没有该好友请求");
					}
					Members.answers.put(pair, request.param("oper"));
					if ("yes".equals(request.param("oper"))) {
						Members.befriend(request.param("memberId"), request.param("friendId"));
						// the back-end tells the asker through the IM: a private message from the accepter
						Map<String, Object> agreed = new LinkedHashMap<String, Object>();
						agreed.put("friendId", request.param("memberId"));
						agreed.put("message", Members.get(request.param("memberId")).get("nicheng") + "同意了您的好友申请");
						NativeObject.Deliver(request.param("memberId"), 1, request.param("friendId"), "DE:AgreedFriendRequest",
								Json.write(agreed).getBytes(StandardCharsets.UTF_8));
					} else if ("no".equals(request.param("oper"))) {
						Members.requests.remove(pair);
					}
				}
				return Replies.ok("操作成功", null);
			}
		});
		StubServer.register(SHIP, "getmemberlist", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request request) {
				List<Object> rows = new ArrayList<Object>();
				for (String id : String.valueOf(request.param("memberidstr")).split(",")) {
					Map<String, String> member = Members.get(id.trim());
					if (member != null) {
						rows.add(Members.brief(member));
					}
				}
				return Replies.ok(rows);
			}
		});
		StubServer.register("/client/circleHandler.ashx", "PostCircle", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request request) throws Exception {
				if (Members.get(request.param("memberid")) == null) {
					return Replies.error("请先登录");
				}
				if (String.valueOf(request.param("content")).trim().isEmpty() && !request.files.containsKey("file")) {
					return Replies.error("发表内容不能为空！");
				}
				Map<String, Object> post = new LinkedHashMap<String, Object>();
				for (String key : new String[] { "memberid", "content", "longitude", "latitude", "province", "city" }) {
					post.put(key, request.param(key));
				}
				List<Object> pictures = new ArrayList<Object>();
				if (request.files.containsKey("file")) {
					for (byte[] picture : request.files.get("file")) {
						pictures.add(StubServer.store("circle.jpg", picture));
					}
				}
				post.put("pictures", pictures);
				synchronized (circles) {
					circles.add(post);
				}
				return Replies.ok("发表成功", null);
			}
		});
	}
}
