/*
 * Checks Validator with accepted and rejected samples. Eleven-digit mobiles with an accepted
 * prefix pass; a wrong second digit, ten digits or twelve digits fail. ID cards of 18 characters
 * (with a final X in either case) or 15 digits pass; a wrong final character, month 13 or 17
 * characters fail.
 */
package net.miriria.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

	@Test
	public void mobileNumbers() {
		assertTrue(Validator.isValidMobile("13812345678"));
		assertTrue(Validator.isPhoneValid("18900001111"));
		assertFalse(Validator.isValidMobile("12812345678"));
		assertFalse(Validator.isValidMobile("1381234567"));
		assertFalse(Validator.isPhoneValid("138123456789"));
		assertFalse(Validator.isPhoneValid(""));
	}

	@Test
	public void idCards() {
		assertTrue(Validator.isValidIdCard("11010519491231002X"));
		assertTrue(Validator.isValidIdCard("11010519491231002x"));
		assertTrue(Validator.isValidIdCard("440524188001010014"));
		assertTrue(Validator.isValidIdCard("110105491231002"));
		assertFalse(Validator.isValidIdCard("110105194912310021"));
		assertFalse(Validator.isValidIdCard("110105194913310027"));
		assertFalse(Validator.isValidIdCard("11010519491231002"));
		assertFalse(Validator.isValidIdCard(""));
	}
}
