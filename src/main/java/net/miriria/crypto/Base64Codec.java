/*
 * Converts between bytes and standard Base64 text using the A-Z, a-z, 0-9, '+', '/' alphabet with
 * '=' padding. A static block fills two lookup tables once: ENCODE_TABLE maps a 6-bit value to its
 * character, and DECODE_TABLE maps an ASCII character back to its value or to -1. encode packs
 * each 3 input bytes into 4 characters and pads a 1- or 2-byte tail. decode strips whitespace,
 * checks each character against the tables, and accepts padding only in the last group. Both
 * return null for null input, and decode also returns null for malformed text instead of throwing.
 */
package net.miriria.crypto;

/**
 * 提供Base64编解码的能力。
 */
public final class Base64Codec {
	/** 编码时使用的填充字符 */
	private static char PAD_CHAR = '=';
	/** 一个解码表，用于基于索引查找解码值 */
	private static byte[] DECODE_TABLE = new byte[128];
	/** 一个编码表，用于基于索引查找编码值 */
	private static char[] ENCODE_TABLE = new char[64];
	static {
		// Every ASCII slot starts at -1, so any character not set below is rejected by
		// isBase64Char.
		for (int i = 0; i < DECODE_TABLE.length; i++) {
			DECODE_TABLE[i] = -1;
		}
		// --------------------------------------------------------
		// A-Z的索引表，对应的值为0-25
		// --------------------------------------------------------
		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		// --------------------------------------------------------
		// a-z的索引表，对应的值为26-51
		// --------------------------------------------------------
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}
		// --------------------------------------------------------
		// 0-9的索引表，对应的值为52-61
		// --------------------------------------------------------
		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}

		// --------------------------------------------------------
		// '+'的索引表，对应的值为62
		// --------------------------------------------------------
		DECODE_TABLE['+'] = 62;

		// --------------------------------------------------------
		// '/'的索引表，对应的值为63
		// --------------------------------------------------------
		DECODE_TABLE['/'] = 63;

		// --------------------------------------------------------
		// 对应于A-Z的值为0~25，使用ASCII码从65到90
		// --------------------------------------------------------
		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}
		// --------------------------------------------------------
		// 对应于a-z的值为26~51，使用ASCII码从97到122
		// --------------------------------------------------------
		for (int i = 26, d = 0; i <= 51; i++, d++) {
			ENCODE_TABLE[i] = (char) ('a' + d);
		}
		// --------------------------------------------------------
		// 对应于0~9的值为52~61，使用ASCII码从48到57
		// --------------------------------------------------------
		for (int i = 52, d = 0; i <= 61; i++, d++) {
			ENCODE_TABLE[i] = (char) ('0' + d);
		}
		// --------------------------------------------------------
		// 对应于+的值为62，使用ASCII码的43
		// --------------------------------------------------------
		ENCODE_TABLE[62] = '+';
		// --------------------------------------------------------
		// 对应于/的值为63，使用ASCII码的47
		// --------------------------------------------------------
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * 去除字符数组中的空白字符
	 * 
	 * @param data
	 *            字符数组
	 * @return 去除空白字符后的字符长度
	 */
	private static int removeWhitespace(char[] data) {
		// Null or empty input yields 0, so decode then sees zero groups.
		if (data == null || data.length == 0) {
			return 0;
		}

		// 标记数组当前写的位置
		int p = 0;
		// 逐个字符扫描数组
		for (char c : data) {
			// Compacts in place: kept characters are shifted left over the gaps, and p marks where
			// valid data ends. Slots after p keep leftover characters that callers must ignore.
			// Example: "QU\nJD" leaves "QUJD" in the first four slots and returns 4.
			boolean f = isWhitespace(c);
			if (!f) {
				data[p] = c;
				p++;
			}
		}
		return p;
	}

	/**
	 * 将一个字节数组转换为base64字符串
	 * 
	 * @param buffer
	 *            字节数组
	 * @return 编码后的base64字符串
	 */
	public static String encode(byte[] buffer) {
		// Null maps to null, while an empty array falls through to the empty-string branch at the
		// end.
		if (buffer == null) {
			return null;
		}
		// Work is counted in bits. BIT_LENGTH % 24 is 0, 8 or 16, meaning the tail has zero, one
		// or two leftover bytes.
		final int BIT_LENGTH = buffer.length * 8;
		// --------------------------------------------------------
		// 如果待转换的二进制长度不为零，则继续
		// --------------------------------------------------------
		if (BIT_LENGTH != 0) {
			// --------------------------------------------------------
			// 剩余的比特数
			// --------------------------------------------------------
			int remain_bits = BIT_LENGTH % 24;
			// --------------------------------------------------------
			// 3个字节（24位）转换为4个Base64字符，计算共重复的次数
			// --------------------------------------------------------
			int repeat_count = BIT_LENGTH / 24;
			// --------------------------------------------------------
			// 计算缓冲区长度
			// --------------------------------------------------------
			if (remain_bits != 0) {
				// A partial group still takes a full 4 characters. For example, 4 bytes (32 bits)
				// give repeat_count 2 and an 8-character buffer.
				repeat_count++;
			}
			// The loop below handles only complete groups. Its bound y leaves out the last group
			// when that group is partial, and x steps through buffer three bytes at a time.
			char[] base64_buffer = new char[repeat_count * 4];
			// --------------------------------------------------------
			// 每3个完整字节转换为4个字符
			// --------------------------------------------------------
			for (int i = 0, x = 0, y = repeat_count - (remain_bits == 0 ? 0 : 1); i < y; i++) {
				// --------------------------------------------------------
				// 读取三个字节
				// --------------------------------------------------------
				byte b1 = buffer[x++];
				byte b2 = buffer[x++];
				byte b3 = buffer[x++];
				// --------------------------------------------------------
				// 抽取索引值4-8位
				// --------------------------------------------------------
				byte i1 = (byte) (b2 & 0x0F);
				// --------------------------------------------------------
				// 抽取索引值6-8+2位
				// --------------------------------------------------------
				byte i2 = (byte) (b1 & 0x03);
				// --------------------------------------------------------
				// 抽取索引值0-6位
				// --------------------------------------------------------
				byte i4 = (b1 & -128) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xC0);
				// --------------------------------------------------------
				// 抽取索引值0-4位
				// --------------------------------------------------------
				byte i3 = (b2 & -128) == 0 ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xF0);
				// Java bytes are signed, so >> copies the sign bit into the high bits. For a
				// negative byte the XOR clears those copied bits, here and for i4 and i3 above.
				// That leaves the top 6, 4 or 2 bits as a value 0..63, 0..15 or 0..3. Example: b1
				// = -1 gives (-1 >> 2) ^ 0xC0, whose low byte is 0x3F = 63.
				byte i5 = (b3 & -128) == 0 ? (byte) (b3 >> 6) : (byte) ((b3 >> 6) ^ 0xFC);

				// --------------------------------------------------------
				// 填充缓冲区
				// --------------------------------------------------------
				base64_buffer[i * 4] = ENCODE_TABLE[i4];
				// Each index is a 6-bit value. Char 1 is b1's top 6 bits; char 2 joins b1's low 2
				// bits with b2's top 4; char 3 joins b2's low 4 bits with b3's top 2; char 4 is
				// b3's low 6. Trace for 0x4D 0x61 0x6E: 19 gives 'T', 6 | (1 << 4) = 22 gives 'W',
				// 1 | (1 << 2) = 5 gives 'F', and 0x6E & 0x3F = 46 gives 'u', so the result is
				// "TWFu".
				base64_buffer[i * 4 + 1] = ENCODE_TABLE[i3 | (i2 << 4)];
				base64_buffer[i * 4 + 2] = ENCODE_TABLE[i5 | (i1 << 2)];
				base64_buffer[i * 4 + 3] = ENCODE_TABLE[b3 & 0x3F];
			}
			// --------------------------------------------------------
			// 剩余的比特数
			// --------------------------------------------------------
			if (remain_bits == 8) {
				// One leftover byte: its 8 bits fill two characters, with the second zero in its
				// low 4 bits, followed by two pads. For example, 0x4D alone encodes to "TQ==".
				byte b1 = buffer[buffer.length - 1];
				// --------------------------------------------------------
				// 抽取索引值6-8+2位
				// --------------------------------------------------------
				byte i2 = (byte) (b1 & 0x03);
				// --------------------------------------------------------
				// 抽取索引值0-6位
				// --------------------------------------------------------
				byte i4 = (b1 & -128) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xC0);

				base64_buffer[base64_buffer.length - 4] = ENCODE_TABLE[i4];
				base64_buffer[base64_buffer.length - 3] = ENCODE_TABLE[i2 << 4];
				base64_buffer[base64_buffer.length - 2] = PAD_CHAR;
				base64_buffer[base64_buffer.length - 1] = PAD_CHAR;
			} else if (remain_bits == 16) {
				// --------------------------------------------------------
				// 读取两个字节
				// --------------------------------------------------------
				byte b1 = buffer[buffer.length - 2];
				// Two leftover bytes: 16 bits fill three characters, then one pad. The third
				// character carries b2's low 4 bits shifted up past two zero bits.
				byte b2 = buffer[buffer.length - 1];
				// --------------------------------------------------------
				// 抽取索引值4-8位
				// --------------------------------------------------------
				byte i1 = (byte) (b2 & 0x0F);
				// --------------------------------------------------------
				// 抽取索引值6-8+2位
				// --------------------------------------------------------
				byte i2 = (byte) (b1 & 0x03);
				// --------------------------------------------------------
				// 抽取索引值0-6位
				// --------------------------------------------------------
				byte i4 = (b1 & -128) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xC0);
				// --------------------------------------------------------
				// 抽取索引值0-4位
				// --------------------------------------------------------
				byte i3 = (b2 & -128) == 0 ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xF0);

				base64_buffer[base64_buffer.length - 4] = ENCODE_TABLE[i4];
				base64_buffer[base64_buffer.length - 3] = ENCODE_TABLE[i3 | (i2 << 4)];
				base64_buffer[base64_buffer.length - 2] = ENCODE_TABLE[i1 << 2];
				base64_buffer[base64_buffer.length - 1] = PAD_CHAR;
			}
			return new String(base64_buffer);
		} else {
			// An empty array encodes to the empty string, not to null.
			return "";
		}
	}

	/**
	 * 检测一个字符是否为空白字符。空白字符定义为：<br/>
	 * (1) 空格字符<br/>
	 * (2) 制表符<br/>
	 * (3) 回车字符<br/>
	 * (4) 换行字符<br/>
	 * 
	 * @param c
	 *            字符
	 * @return true为空白字符， false为不是空白字符
	 */
	private static boolean isWhitespace(char c) {
		// Only these four characters are skipped. Any other space or control character reaches the
		// alphabet check and makes decode return null.
		return c == 0x20 || c == '\r' || c == '\n' || c == '\t';
	}

	/**
	 * 检测字符是否在Base64字符索引表中
	 * 
	 * @param c
	 *            字符
	 * @return 是否为Base64字符
	 */
	private static boolean isBase64Char(char c) {
		// The c < 128 test runs first, so a non-ASCII character is rejected before it could index
		// past the 128-entry table.
		return c < 128 && DECODE_TABLE[c] != -1;
	}

	/**
	 * 检测字符是否为补齐字符
	 * 
	 * @param c
	 *            字符
	 * @return 是否为补齐字符
	 */
	private static boolean isPadChar(char c) {
		return c == PAD_CHAR;
	}

	/**
	 * 解码BASE64编码的数据
	 * 
	 * @param text
	 *            编码的文本
	 * @return 解码的字节数组
	 */
	public static byte[] decode(String text) {
		if (text != null) {
			// --------------------------------------------------------
			// 将文本转换为字符数组，并过滤空白符
			// --------------------------------------------------------
			char[] base64_buffer = text.toCharArray();
			// From here on only the first base64_length characters count; the rest of the array is
			// leftover from compaction.
			int base64_length = removeWhitespace(base64_buffer);
			// --------------------------------------------------------
			// 检测字符串是有效的Base64字符串
			// 一个全局正确的Base64字符串，其长度肯定为4的倍数
			// --------------------------------------------------------
			if (base64_length % 4 == 0) {
				// Empty or whitespace-only text gives zero groups and so an empty array below, not
				// null.
				int base64_count = base64_length / 4;
				// --------------------------------------------------------
				// 检测Base64缓冲区中有效字符的个数
				// --------------------------------------------------------
				if (base64_count != 0) {
					// --------------------------------------------------------
					// 分配同样多的解码缓冲区字节数
					// --------------------------------------------------------
					byte[] decode_buffer = new byte[base64_count * 3];
					// --------------------------------------------------------
					// 循环检测数据是否合法
					// --------------------------------------------------------
					int p = 0;
					// Every group before the last must be four alphabet characters. '=' is not in
					// DECODE_TABLE, so padding in an early group rejects the whole input.
					for (int i = 0; i < (base64_count - 1); i++) {
						// --------------------------------------------------------
						// 扫描四个Base64字符，如果其中发现错误字符，则返回错误
						// --------------------------------------------------------
						char c1 = base64_buffer[p++];
						if (!isBase64Char(c1)) {
							return null;
						}
						char c2 = base64_buffer[p++];
						if (!isBase64Char(c2)) {
							return null;
						}
						char c3 = base64_buffer[p++];
						if (!isBase64Char(c3)) {
							return null;
						}
						char c4 = base64_buffer[p++];
						if (!isBase64Char(c4)) {
							return null;
						}
						// --------------------------------------------------------
						// 转换为码值
						// --------------------------------------------------------
						byte b1 = DECODE_TABLE[c1];
						byte b2 = DECODE_TABLE[c2];
						byte b3 = DECODE_TABLE[c3];
						byte b4 = DECODE_TABLE[c4];
						// --------------------------------------------------------
						// 转换为三个标准字节
						// --------------------------------------------------------
						decode_buffer[i * 3 + 0] = (byte) ((b1 << 2) | (b2 >> 4));
						decode_buffer[i * 3 + 1] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
						// Table values are 0..63 and never negative, so the shifts spread no sign
						// bits. The casts keep only the low 8 bits. In (b3 << 6) | b4 that drops
						// b3's top 4 bits, which the previous line already placed via (b3 >> 2) &
						// 0xf.
						decode_buffer[i * 3 + 2] = (byte) ((b3 << 6) | b4);
					}
					// --------------------------------------------------------
					// 处理最后一组码值
					// --------------------------------------------------------
					{
						// --------------------------------------------------------
						// 扫描四个Base64字符，如果其中发现错误字符，则返回错误
						// --------------------------------------------------------
						char c1 = base64_buffer[p++];
						if (!isBase64Char(c1)) {
							return null;
						}
						char c2 = base64_buffer[p++];
						if (!isBase64Char(c2)) {
							return null;
						}
						// c3 and c4 are not checked yet because either may be the pad character.
						// The branches below accept three endings: four alphabet characters, two
						// pads, or an alphabet character followed by one pad.
						char c3 = base64_buffer[p++];
						char c4 = base64_buffer[p++];
						// --------------------------------------------------------
						// 如果剩下的是四个码值字符，则处理
						// --------------------------------------------------------
						if (isBase64Char(c3) && isBase64Char(c4)) {
							// --------------------------------------------------------
							// 转换为码值
							// --------------------------------------------------------
							byte b1 = DECODE_TABLE[c1];
							byte b2 = DECODE_TABLE[c2];
							byte b3 = DECODE_TABLE[c3];
							byte b4 = DECODE_TABLE[c4];
							// --------------------------------------------------------
							// 转换为三个标准字节
							// --------------------------------------------------------
							decode_buffer[base64_count * 3 - 3] = (byte) ((b1 << 2) | (b2 >> 4));
							decode_buffer[base64_count * 3 - 2] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
							decode_buffer[base64_count * 3 - 1] = (byte) ((b3 << 6) | b4);
						} else if (isPadChar(c3) && isPadChar(c4)) {
							// --------------------------------------------------------
							// 转换为码值
							// --------------------------------------------------------
							byte b1 = DECODE_TABLE[c1];
							byte b2 = DECODE_TABLE[c2];
							// --------------------------------------------------------
							// 判断第二个码值的最后四位是否为0
							// 因为原始的字符被分为的是6位单元， 这里最后四位应为0
							// --------------------------------------------------------
							if ((b2 & 0xF) == 0) {
								// With "xx==" only one byte is encoded, so b2's low 4 bits must be
								// zero or the text is rejected. The result is cut to base64_count
								// * 3 - 2 bytes; for example, "TQ==" gives one byte, 0x4D. The
								// earlier full groups are copied over first.
								byte[] new_buffer = new byte[base64_count * 3 - 2];
								System.arraycopy(decode_buffer, 0, new_buffer, 0, base64_count * 3 - 3);
								new_buffer[base64_count * 3 - 3] = (byte) ((b1 << 2) | (b2 >> 4));
								return new_buffer;
							}
							return null;
						} else if (isBase64Char(c3) && isPadChar(c4)) {
							// --------------------------------------------------------
							// 转换为码值
							// --------------------------------------------------------
							byte b1 = DECODE_TABLE[c1];
							byte b2 = DECODE_TABLE[c2];
							byte b3 = DECODE_TABLE[c3];
							// --------------------------------------------------------
							// 判断第三个码值的最后二位是否为0
							// 因为原始的字符被分为的是6位单元， 这里最后两位应为0
							// --------------------------------------------------------
							if ((b3 & 0x3) == 0) {
								// With "xxx=" two bytes are encoded, so b3's low 2 bits must be
								// zero. The full groups are copied into an array one byte shorter
								// than decode_buffer.
								byte[] new_buffer = new byte[base64_count * 3 - 1];
								System.arraycopy(decode_buffer, 0, new_buffer, 0, base64_count * 3 - 3);
								new_buffer[base64_count * 3 - 3] = (byte) ((b1 << 2) | (b2 >> 4));
								new_buffer[base64_count * 3 - 2] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
								return new_buffer;
							}
							return null;
						} else {
							// Any other ending, such as '=' followed by an alphabet character,
							// returns null.
							return null;
						}
					}

					// This is reached only when the last group had no padding, so all base64_count
					// * 3 bytes are valid.
					return decode_buffer;
				} else {
					return new byte[0];
				}
			} else {
				// --------------------------------------------------------
				// 字符串长度不为4的倍数
				// --------------------------------------------------------
				return null;
			}
		} else {
			return null;
		}
	}
}
