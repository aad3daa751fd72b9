/*
 * Checks MaskUtil's masking helpers against fixed examples: names, emails, addresses and numbers
 * come back with part or all of the text replaced by "***", and null or empty input comes back as
 * "".
 */
package com.evbedex.common.utility;

import static org.junit.Assert.*;

import org.junit.Test;

public class MaskUtilTest {

	@Test
	public void masksNamesEmailsAndAddresses() {
		assertEquals("\ud64d\uae38***", MaskUtil.getMaskedName("\ud64d\uae38\ub3d9"));
		// Elizabeth keeps five of its nine characters, the three-character name above keeps two,
		// and the one-character K keeps none, so "***" is all that is left.
		assertEquals("Eliza***", MaskUtil.getMaskedName("Elizabeth"));
		assertEquals("***", MaskUtil.getMaskedName("K"));
		assertEquals("", MaskUtil.getMaskedName(null));
		assertEquals("hon***@example.com", MaskUtil.getMaskedEmail("hong@example.com"));
		assertEquals("\uc11c\uc6b8\uc2dc \uac15\ub0a8\uad6c *** 123-4",
				MaskUtil.getMaskedAddr("\uc11c\uc6b8\uc2dc \uac15\ub0a8\uad6c \uc5ed\uc0bc\ub3d9 123-4"));
		assertEquals("***", MaskUtil.getAllMasked("01012345678"));
		assertEquals("01***", MaskUtil.getLastCharMasked("010"));
	}

	@Test
	public void anEmailWithoutAtIsMaskedAsItsIdPart() {
		assertEquals("nomai***", MaskUtil.getMaskedEmail("nomail"));
		assertEquals("", MaskUtil.getMaskedEmail(""));
	}
}
