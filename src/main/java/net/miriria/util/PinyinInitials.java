/*
 * Maps a string to an uppercase index letter for alphabetical grouping: a first character in the
 * checked numeric range gives the first letter of its first pinyin reading, a Latin letter gives
 * itself, and anything else gives #.
 */
package net.miriria.util;

import android.annotation.SuppressLint;

import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

@SuppressLint("DefaultLocale")
public class PinyinInitials {

	/**
	 * 取字符串首字的大写拼音首字母，首字为英文字母时返回其大写，其他字符返回#
	 * @param chinese 汉字
	 * @return 首字母
	 */
	public static String getPinyinInitial(String chinese) {
		String pinyinName = "";
		// 类型检查
		if(null == chinese)
			return "#";
		if(chinese.trim().length() == 0)
			return "#";
		// This is the untrimmed first character, while the letter branch uses the trimmed one: for
		// " 张" the space fails the range test and the trimmed 张 fails the letter test, so the
		// result is #.
		char firstChar = chinese.charAt(0);

		// 先对“长”手动归类为C
		if(firstChar == 38271){
			pinyinName = "C";
		}else{
			HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
			format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
			format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);

			String[] pinyinArray = null;

			try {
				if(firstChar >= 19968 && firstChar <= 40869){
					pinyinArray = PinyinHelper.toHanyuPinyinStringArray(firstChar, format);
					if(null != pinyinArray){
						// Only the first reading is used for a character with several, and a null
						// result leaves the answer as an empty string.
						pinyinName = String.valueOf(pinyinArray[0].charAt(0));
					}
				}else{
					char firstTrimmedChar = chinese.trim()
							.substring(0, 1).charAt(0);
					Pattern pattern = Pattern.compile("^[A-Za-z]+$");
					if (pattern.matcher(firstTrimmedChar + "").matches()) {
						pinyinName = (firstTrimmedChar + "");
					} else {
						return "#";
					}
				}
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			pinyinName = pinyinName.toUpperCase();
		}
		return pinyinName;
	}
}
