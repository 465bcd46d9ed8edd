/*
 * Exercises JsonUtils parsing into model classes and lists, its date handling, and the
 * DateFormatter helpers that render server timestamps in Chinese form. Unknown keys are ignored
 * and JSON numbers land in String fields as their text. Absent or null strings read back as empty,
 * and a nested object comes back as JSON text that can be parsed again. A date in another pattern,
 * and empty input, both surface as JSONException.
 */
package net.miriria.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.List;

import net.miriria.model.AreaModel;
import net.miriria.model.Authentication;
import net.miriria.model.ClientVersionModel;
import net.miriria.model.FriendModel;
import net.miriria.model.MemberInfoModel;
import net.miriria.model.RealNameInfoModel;

import org.json.JSONException;
import org.junit.Test;

/** JSON keys map onto fields of the same name; nested objects stay JSON text; dates are yyyy-MM-ddTHH:mm:ss. */
public class JsonUtilsTest {

	@Test
	public void keysMapOntoFieldsByName() throws Exception {
		MemberInfoModel member = JsonUtils.parseJson("{\"id\":\"9\",\"nicheng\":\"小羽\",\"giftCount\":3,"
				+ "\"unknown\":1,\"authentication\":{\"isrealname\":\"1\"}}", MemberInfoModel.class);
		assertEquals("9", member.getId());
		assertEquals("小羽", member.getNicheng());
		// giftCount arrives as the JSON number 3, but the getter returns the string "3".
		assertEquals("3", member.getGiftCount());
		// The nested authentication object is kept as text, so a second parse is needed to turn it
		// into Authentication.
		Authentication auth = JsonUtils.parseJson(member.getAuthentication(), Authentication.class);
		assertEquals("1", auth.getIsrealname());
		// iscoach is missing from the nested object and reads back as an empty string, not null.
		assertEquals("", auth.getIscoach());

		RealNameInfoModel info = JsonUtils.fromJson("{\"id\":\"5\",\"OpenId\":\"abc\",\"registerIP\":null}",
				RealNameInfoModel.class);
		assertEquals("5", info.getId());
		assertEquals("abc", info.getOpenId());
		// An explicit JSON null also reads back as an empty string.
		assertEquals("", info.getRegisterIP());
	}

	@Test
	public void listsUnderEveryName() throws Exception {
		String areas = "[{\"id\":11,\"name\":\"北京\",\"parentid\":0},{\"id\":\"1101\",\"name\":\"东城区\",\"parentid\":11}]";
		// The first area has the numeric id 11 and the second the string "1101"; both become int
		// ids, as the checks below show.
		List<AreaModel> list = JsonUtils.parseList(areas, List.class, AreaModel.class);
		assertEquals(2, list.size());
		assertEquals(1101, list.get(1).getId());
		assertEquals(11, list.get(1).getParentid());
		List<FriendModel> friends = JsonUtils.parseCollection("[{\"id\":\"1\",\"tag\":0}]", List.class, FriendModel.class);
		assertEquals("1", friends.get(0).getId());
		// An empty object still yields one element, so blank items are not dropped.
		assertEquals(1, JsonUtils.fromJson("[{}]", List.class, MemberInfoModel.class).size());
	}

	@Test
	public void serverDates() throws Exception {
		ClientVersionModel version = JsonUtils.fromJson("{\"pubdate\":\"2015-06-01T09:30:05\"}", ClientVersionModel.class);
		// The T separator is accepted on input, and the Date formats back to the same wall-clock
		// time with a space in its place.
		assertEquals("2015-06-01 09:30:05", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(version.getPubdate()));
		// formatDateTimeChinese takes a space-separated timestamp and drops the seconds.
		assertEquals("2015年06月01日 09:30", DateFormatter.formatDateTimeChinese("2015-06-01T09:30:05".replace("T", " ")));
		// formatDateChinese keeps only the year, month and day.
		assertEquals("2015年06月01日", DateFormatter.formatDateChinese("2015-06-01 09:30:05"));
		try {
			// A slash-separated day/month/year date does not fit the expected pattern, so it must
			// throw instead of producing a Date.
			JsonUtils.fromJson("{\"pubdate\":\"01/06/2015\"}", ClientVersionModel.class);
			fail();
		} catch (JSONException expected) {
		}
	}

	@Test(expected = JSONException.class)
	public void emptyDataIsAJsonError() throws Exception {
		// Empty text is not read as an empty list; it raises JSONException.
		JsonUtils.parseList("", List.class, AreaModel.class);
	}
}
