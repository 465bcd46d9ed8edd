/*
 * Part of the back-end stand-in (see StubServer): the form screens' calls. The area list (areas.txt) and the member
 * levels (levels.txt) are seed data; matches, events, the club / venue / merchant certifications and the real-name
 * records are kept as they are sent (the "Txt_" text parts under their names without the prefix, uploaded images as
 * paths in the server's upload folder), so that each form's info call reads back what its submit stored.
 */
package server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Registers the form screens' handlers with StubServer, so register() has to run before any
 * request arrives. It first loads seed rows from the classpath files areas.txt and levels.txt,
 * splitting each line on "|" and skipping blank lines and lines starting with "#". Submitted
 * records live only in the static maps, so they last only as long as the process. Each submit
 * fills a copy of the stored record and puts it back only after every check passes, so a rejected
 * form leaves the stored record unchanged. New matches and events take ids counting up from 1001.
 * checkmobile returns its six-digit code in the reply text after "|", and also keeps it in codes.
 */
public class FormsEndpoints {

	static final List<Map<String, Object>> areas = new ArrayList<Map<String, Object>>();
	static final List<Map<String, Object>> levels = new ArrayList<Map<String, Object>>();
	/** Matches and events by id; certifications and real-name records by member id. */
	public static final Map<String, Map<String, Object>> matches = new ConcurrentHashMap<String, Map<String, Object>>();
	public static final Map<String, Map<String, Object>> events = new ConcurrentHashMap<String, Map<String, Object>>();
	public static final Map<String, Map<String, Object>> clubs = new ConcurrentHashMap<String, Map<String, Object>>();
	public static final Map<String, Map<String, Object>> venues = new ConcurrentHashMap<String, Map<String, Object>>();
	public static final Map<String, Map<String, Object>> merchants = new ConcurrentHashMap<String, Map<String, Object>>();
	public static final Map<String, Map<String, Object>> realNames = new ConcurrentHashMap<String, Map<String, Object>>();
	/** The verification code last sent, by member id and mobile. */
	public static final Map<String, String> codes = new ConcurrentHashMap<String, String>();

	static final AtomicInteger nextId = new AtomicInteger(1000);
	static final SecureRandom random = new SecureRandom();

	private static final String AUTH = "/client/AuthenticationHandler.ashx";

	public static void register() throws Exception {
		for (String[] f : read("areas.txt")) {
			Map<String, Object> area = new LinkedHashMap<String, Object>();
			area.put("id", Integer.valueOf(f[0]));
			area.put("parentid", Integer.valueOf(f[1]));
			area.put("level", Integer.valueOf(f[2]));
			area.put("name", f[3]);
			area.put("code", f[4]);
			area.put("name_en", f[5]);
			area.put("iscommend", 0);
			area.put("orderid", areas.size());
			areas.add(area);
		}
		for (String[] f : read("levels.txt")) {
			Map<String, Object> level = new LinkedHashMap<String, Object>();
			level.put("Id", f[0]);
			level.put("name", f[1]);
			level.put("minscore", f[2]);
			level.put("maxscore", f[3]);
			levels.add(level);
		}
		// the area list is read unwrapped (HttpUtils.postofData takes the body as the data)
		StubServer.register("/client/AreaHandler.ashx", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request r) {
				return Json.write(areas);
			}
		});
		StubServer.register("/client/MemberHandler.ashx", "Levellimit", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request r) {
				return Replies.ok(levels);
			}
		});
		StubServer.register("/client/MatchHandler.ashx", "MatchInfo", info(matches, "MatchId", "比赛不存在"));
		StubServer.register("/client/MatchHandler.ashx", "Match", publish(matches, "MatchId", "MatchLogo", "比赛"));
		StubServer.register("/client/EventHandler.ashx", "EventInfo", info(events, "EventId", "活动不存在"));
		StubServer.register("/client/EventHandler.ashx", "Event", publish(events, "EventId", "EventLogo", "活动"));

		StubServer.register(AUTH, "checkmobile", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request r) {
				String mobile = text(r, "mobile");
				if (text(r, "memberid").isEmpty()) {
					return Replies.error("请先登录");
				}
				if (!isMobile(mobile)) {
					return Replies.error("请填写正确的手机号码");
				}
				String code = String.valueOf(100000 + random.nextInt(900000));
				codes.put(text(r, "memberid") + "|" + mobile, code);
				return Replies.ok("验证码已发送至" + mobile + "|" + code, null);
			}
		});
		StubServer.register(AUTH, "BirdlandclubInfo", info(clubs, "memberid", "暂无认证信息"));
		StubServer.register(AUTH, "Birdlandclub", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request r) throws Exception {
				Map<String, Object> club = record(clubs, r);
				if (club == null) {
					return Replies.error("请先登录");
				}
				if (text(r, "name").isEmpty() || !isMobile(text(r, "tel"))) {
					return Replies.error(text(r, "name").isEmpty() ? "请填写俱乐部名称" : "请填写正确的手机号码");
				}
				if (!image(r, club, "logo", "birdlogo", "bLogoType") || !image(r, club, "realphotos", "BirdMemberLogo", "mLogoType")) {
					return Replies.error("请上传俱乐部Logo和会长照片");
				}
				club.put("name", text(r, "name"));
				club.put("tel", text(r, "tel"));
				club.put("iscertification", "2");
				club.put("isearnest", "0");
				clubs.put(text(r, "memberid"), club);
				return Replies.ok("提交成功，请缴纳保证金", null);
			}
		});
		StubServer.register(AUTH, "QiuGuanInfo", info(venues, "memberid", "暂无认证信息"));
		StubServer.register(AUTH, "QiuGuan", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request r) throws Exception {
				Map<String, Object> venue = record(venues, r);
				if (venue == null) {
					return Replies.error("请先登录");
				}
				for (String key : new String[] { "title", "phone", "province", "city", "area", "address", "longitude", "latitude" }) {
					if (text(r, key).isEmpty()) {
						return Replies.error("请填写完整的球馆信息");
					}
					venue.put(key, text(r, key));
				}
				if (!image(r, venue, "logo", "qiuguanlogo", "qLogoType")) {
					return Replies.error("请上传球馆照片");
				}
				venue.put("states", "0");
				venues.put(text(r, "memberid"), venue);
				return Replies.ok("提交成功，请等待审核", null);
			}
		});
		StubServer.register(AUTH, "MerchantInfo", info(merchants, "memberid", "暂无认证信息"));
		StubServer.register(AUTH, "Merchant", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request r) throws Exception {
				Map<String, Object> merchant = record(merchants, r);
				if (merchant == null) {
					return Replies.error("请先登录");
				}
				if (text(r, "name").isEmpty() || text(r, "licensenumber").isEmpty()) {
					return Replies.error("请填写商家名称和营业执照号码");
				}
				merchant.put("name", text(r, "name"));
				merchant.put("licensenumber", text(r, "licensenumber"));
				merchant.put("addres", text(r, "addres"));
				if (!image(r, merchant, "licensefb", "licensefb", null) || !image(r, merchant, "membercard", "membercard", null)
						|| !image(r, merchant, "memberlogo", "memberlogo", null)) {
					return Replies.error("请上传营业执照、身份证和会员照片");
				}
				merchant.put("iscertification", "2");
				merchant.put("isearnest", "0");
				merchants.put(text(r, "memberid"), merchant);
				return Replies.ok("提交成功，请等待审核", null);
			}
		});
		StubServer.register(AUTH, "RealNameInfo", info(realNames, "memberid", "暂无实名信息"));
		StubServer.register(AUTH, "RealName", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request r) throws Exception {
				Map<String, Object> person = record(realNames, r);
				if (person == null) {
					return Replies.error("请先登录");
				}
				if (text(r, "truename").isEmpty() || !text(r, "idcard").matches("\\d{15}|\\d{17}[\\dXx]")) {
					return Replies.error(text(r, "truename").isEmpty() ? "请填写真实姓名" : "身份证输入有误");
				}
				String birthday = time(text(r, "birthday"), "yyyy年MM月dd日");
				if (birthday == null) {
					return Replies.error("出生日期有误");
				}
				if (!image(r, person, "memberlogo", "memberlogo", "mLogoType") || !image(r, person, "idcardlogo", "idcardlogo", "iLogoType")) {
					return Replies.error("请上传本人照片和身份证照片");
				}
				person.put("truename", text(r, "truename"));
				person.put("idcard", text(r, "idcard").toUpperCase());
				person.put("sex", "1".equals(text(r, "sex")) ? "1" : "2");
				person.put("birthday", birthday);
				person.put("referrer", text(r, "referrer"));
				person.put("isrealname", "2");
				realNames.put(text(r, "memberid"), person);
				return Replies.ok("提交成功，请等待审核", null);
			}
		});
	}

	/** A stored record read back by the key the app sends. */
	static StubServer.Endpoint info(final Map<String, Map<String, Object>> store, final String key, final String missing) {
		return new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request r) {
				Map<String, Object> found = store.get(text(r, key));
				return found == null ? Replies.error(missing) : Replies.ok(found);
			}
		};
	}

	/**
	 * A match or an event: "0" (or SendId "1", a copy) makes a new one, another id changes that one, which must be the
	 * member's own. The image is stored when the image type is 1, kept otherwise.
	 */
	static StubServer.Endpoint publish(final Map<String, Map<String, Object>> store, final String idKey,
			final String fileKey, final String what) {
		return new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request r) throws Exception {
				String member = text(r, "MemberId");
				String id = text(r, idKey);
				boolean isNew = id.isEmpty() || "0".equals(id) || "1".equals(text(r, "SendId"));
				Map<String, Object> old = isNew ? null : store.get(id);
				if (member.isEmpty()) {
					return Replies.error("请先登录");
				}
				if (!isNew && (old == null || !member.equals(old.get("memberid")))) {
					return Replies.error(what + "不存在");
				}
				if (text(r, "Txt_name").isEmpty()) {
					return Replies.error("请输入" + what + "名称");
				}
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				if (isNew && !"0".equals(id) && store.containsKey(id)) {
					item.put("imgurl", store.get(id).get("imgurl"));
				} else if (old != null) {
					item.putAll(old);
				}
				for (String name : r.params.keySet()) {
					if (name.startsWith("Txt_")) {
						String value = text(r, name);
						String field = name.substring(4).toLowerCase();
						if (field.endsWith("time")) {
							value = time(value, "yyyy年MM月dd日 HH:mm");
							if (value == null) {
								return Replies.error(what + "时间有误");
							}
						}
						item.put(field, value);
					}
				}
				if (!image(r, item, "imgurl", fileKey, "ImgType")) {
					return Replies.error("请上传" + what + "图片");
				}
				String newId = isNew ? String.valueOf(nextId.incrementAndGet()) : id;
				item.put("id", newId);
				item.put("memberid", member);
				if (isNew) {
					item.put("adddate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					item.put("clicknum", "0");
					item.put("status", "1");
				}
				store.put(newId, item);
				return Replies.ok(isNew ? "发布成功" : "修改成功", null);
			}
		};
	}

	/** The member's record to fill (a copy of the stored one, or a new one); null without a member id. */
	static Map<String, Object> record(Map<String, Map<String, Object>> store, StubServer.Request r) {
		String member = text(r, "memberid");
		if (member.isEmpty()) {
			return null;
		}
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		if (store.containsKey(member)) {
			item.putAll(store.get(member));
		}
		item.put("mid", member);
		item.put("memberid", member);
		return item;
	}

	/**
	 * Stores the sent image under field when its type part is absent or "1" and a file came; else the record must
	 * already hold one. False when there is no image.
	 */
	static boolean image(StubServer.Request r, Map<String, Object> item, String field, String fileKey, String typeKey)
			throws Exception {
		List<byte[]> files = r.files.get(fileKey);
		boolean upload = typeKey == null || r.param(typeKey) == null || "1".equals(r.param(typeKey));
		if (upload && files != null && !files.isEmpty() && files.get(0).length > 0) {
			// the app shows images under its server root, so the record keeps the relative path
			item.put(field, StubServer.store(fileKey + ".jpg", files.get(0)));
		}
		Object stored = item.get(field);
		return stored != null && !stored.toString().isEmpty();
	}

	static String text(StubServer.Request r, String name) {
		String value = r.param(name);
		return value == null ? "" : value.trim();
	}

	static boolean isMobile(String mobile) {
		return mobile.matches("1\\d{10}");
	}

	/** The app's "yyyy年MM月dd日 HH:mm" text as the server's "yyyy-MM-dd HH:mm:ss"; null when it does not parse. */
	static String time(String text, String format) {
		try {
			SimpleDateFormat in = new SimpleDateFormat(format);
			in.setLenient(false);
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(in.parse(text.trim()));
		} catch (ParseException e) {
			return null;
		}
	}

	static List<String[]> read(String name) throws Exception {
		List<String[]> rows = new ArrayList<String[]>();
		BufferedReader in = new BufferedReader(new InputStreamReader(FormsEndpoints.class.getResourceAsStream(name),
				StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			if (!line.startsWith("#") && !line.trim().isEmpty()) {
				rows.add(line.split("\\|", -1));
			}
		}
		in.close();
		return rows;
	}
}
