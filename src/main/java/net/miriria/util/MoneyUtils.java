/*
 * Turns an integer amount of cents, given as text, into a yuan string.
 */
package net.miriria.util;

import java.math.BigDecimal;

public class MoneyUtils {

	public static String centsToYuan(String money) throws Exception {

		if (!money.matches("\\-?[0-9]+")) {
			throw new Exception("金额格式有误");
		}
		BigDecimal cents = BigDecimal.valueOf(Long.valueOf(money));
		// The division is exact, so "12345" gives "123.45", "5" gives "0.05" and "100" gives "1".
		BigDecimal yuan = cents.divide(new BigDecimal(100));
		return yuan.toString();
	}
}
