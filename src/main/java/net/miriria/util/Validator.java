/*
 * Static checks on user input. Every check returns false, including for null, instead of throwing.
 * isPhoneValid runs the same test as isValidMobile.
 */
package net.miriria.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 输入校验：手机号码、身份证号码
 */
public class Validator {

	/**
	 * 大陆手机号码：1开头的11位数字，第二位为3-9
	 */
	public static boolean isValidMobile(String mobile) {
		return mobile != null && mobile.matches("1[3-9][0-9]{9}");
	}

	public static boolean isPhoneValid(String phone) {
		return isValidMobile(phone);
	}

	/**
	 * 居民身份证号码：18位(末位校验码，可为X)或15位，出生日期须有效
	 */
	public static boolean isValidIdCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		// A 15-digit number holds a two-digit year at positions 6 to 11, so "19" is put in front
		// to form yyyyMMdd. This form has no check digit to test.
		if (idCard.matches("[0-9]{15}")) {
			return isValidDate("19" + idCard.substring(6, 12));
		}
		if (!idCard.matches("[0-9]{17}[0-9Xx]")) {
			return false;
		}
		if (!isValidDate(idCard.substring(6, 14))) {
			return false;
		}
		// The check digit: multiply each of the first 17 digits by its weight, add them up, and
		// look up the sum mod 11 in codes. A remainder of 2 requires a final X, and 0 requires a
		// 1. A lower-case x passes because it is upper-cased first.
		int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		String codes = "10X98765432";
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * weights[i];
		}
		return codes.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
	}

	private static boolean isValidDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing, so month 13 or day 32 fails instead of rolling over.
		format.setLenient(false);
		try {
			format.parse(yyyyMMdd);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
