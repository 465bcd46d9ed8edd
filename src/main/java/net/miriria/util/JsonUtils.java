/*
 * Fills model objects from server JSON using reflection. Every public entry point leads to
 * toObject for a single object or to toList for an array. Both call fill, which creates an
 * instance through the no-argument constructor and sets each field whose name equals a JSON key.
 * Only String, int or Integer, boolean or Boolean, and Date fields can be filled, and a key that
 * maps to any other field type fails the whole parse. Null input, malformed text, a missing
 * constructor and a bad date all end up as JSONException.
 */
package net.miriria.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将服务端返回的JSON文本转换为实体：JSON的键按名称对应实体的字段
 */
public class JsonUtils {

	/**
	 * 服务端日期格式
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	public static <T> T fromJson(String json, Class<T> type) throws JSONException {
		return toObject(json, type);
	}

	public static <T> T parseObject(String json, Class<T> type) throws JSONException {
		return toObject(json, type);
	}

	public static <T> T parse(String json, Class<T> type) throws JSONException {
		return toObject(json, type);
	}

	public static <T> T parseJson(String json, Class<T> type) throws JSONException {
		return toObject(json, type);
	}

	public static <E> List<E> fromJson(String json, Class<?> listType, Class<E> itemType)
			throws JSONException {
		return toList(json, itemType);
	}

	public static <E> List<E> parseList(String json, Class<?> listType, Class<E> itemType)
			throws JSONException {
		return toList(json, itemType);
	}

	public static <E> List<E> parseCollection(String json, Class<?> listType, Class<E> itemType)
			throws JSONException {
		return toList(json, itemType);
	}

	/**
	 * JSON对象文本转实体
	 */
	private static <T> T toObject(String json, Class<T> type) throws JSONException {
		if (json == null) {
			throw new JSONException("没有数据");
		}
		// new JSONObject throws for text that is not a JSON object, for example a JSON array.
		return fill(new JSONObject(json), type);
	}

	/**
	 * JSON数组文本转实体列表
	 */
	private static <E> List<E> toList(String json, Class<E> itemType) throws JSONException {
		if (json == null) {
			throw new JSONException("没有数据");
		}
		JSONArray array = new JSONArray(json);
		List<E> list = new ArrayList<E>();
		for (int i = 0; i < array.length(); i++) {
			// getJSONObject throws when an element is not an object, so one bad item fails the
			// whole list instead of being skipped.
			list.add(fill(array.getJSONObject(i), itemType));
		}
		return list;
	}

	private static <T> T fill(JSONObject object, Class<T> type) throws JSONException {
		T model;
		try {
			// Needs an accessible no-argument constructor. A private or missing one, or an
			// abstract type, becomes a JSONException.
			model = type.newInstance();
		} catch (Exception e) {
			throw new JSONException("无法创建" + type.getName());
		}
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Keys must match field names exactly, case included. With {"Name":"a","age":3} and
			// fields name and age, only age is set.
			Field field = findField(type, key);
			// 实体中没有的键和空值不处理，字段保持默认值
			if (field == null || object.isNull(key)) {
				continue;
			}
			try {
				// Lets private fields be written directly, so model classes need no setters.
				field.setAccessible(true);
				field.set(model, value(object, key, field.getType()));
			} catch (IllegalAccessException e) {
				throw new JSONException(key + ": " + e.getMessage());
			}
		}
		return model;
	}

	private static Field findField(Class<?> type, String name) {
		// Walks up the superclass chain so inherited fields are found. The nearest class that
		// declares the name wins.
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				int modifiers = field.getModifiers();
				if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
					return field;
				}
				// A static or final field with this name ends the search, so a field with the same
				// name higher up is not used and the key is skipped.
				return null;
			} catch (NoSuchFieldException e) {
				// 查找父类
			}
		}
		return null;
	}

	private static Object value(JSONObject object, String key, Class<?> type) throws JSONException {
		if (type == String.class) {
			// 嵌套的对象或数组保留为JSON文本
			return object.get(key).toString();
		} else if (type == int.class || type == Integer.class) {
			// getInt also accepts numeric text and truncates doubles, so "12" and 12.7 both give
			// 12. A non-numeric value throws.
			return object.getInt(key);
		} else if (type == boolean.class || type == Boolean.class) {
			// Also accepts the strings "true" and "false" in any case.
			return object.getBoolean(key);
		} else if (type == Date.class) {
			return parseDate(object.getString(key));
		}
		throw new JSONException(key + ": 不支持的类型" + type.getName());
	}

	/**
	 * 服务端日期为"yyyy-MM-ddTHH:mm:ss"
	 */
	private static Date parseDate(String text) throws JSONException {
		// Each call gets its own SimpleDateFormat, because that class keeps parse state and calls
		// on several threads must not share one.
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		// Strict parsing rejects an impossible day such as February 30 instead of rolling it over.
		// The time is read in the device's default time zone, and parse(String) ignores any text
		// after the seconds.
		format.setLenient(false);
		try {
			return format.parse(text);
		} catch (ParseException e) {
			throw new JSONException("日期格式有误: " + text);
		}
	}
}
