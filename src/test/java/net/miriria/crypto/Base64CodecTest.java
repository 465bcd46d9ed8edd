package net.miriria.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The decoding that the payment signature's key rests on: a padded last group, and malformed input giving null. */
public class Base64CodecTest {

	@Test
	public void paddedLastGroupDecodesAndABadThirdCharacterGivesNull() {
		assertArrayEquals(new byte[] { 0x4D, 0x61 }, Base64Codec.decode("TWE="));
		// é is not in the Base64 alphabet, so a non-ASCII character must make the whole decode
		// null, not a shorter array.
		assertNull(Base64Codec.decode("TW\u00e9="));
	}
}
