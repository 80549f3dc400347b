/*
 * Robolectric tests for ZodiacSign built from a parsed XML element, covering the fields it reads,
 * how malformed or absent values fall back, and the range of random likeness scores its links
 * give.
 */
package com.syveno.v2.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class ZodiacSignTest {

	/**
	 * Parses the XML text into a DOM and hands its root element, with a bare Robolectric activity
	 * as context, to the ZodiacSign constructor.
	 */
	private static ZodiacSign sign(String xml) throws Exception {
		Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		return new ZodiacSign(Robolectric.buildActivity(Activity.class).get(), element);
	}

	@Test
	public void signReadsItsElementAndLinks() throws Exception {
		ZodiacSign sign = sign("<sign><name>Widder</name><englishName>Aries</englishName><startMonth>3</startMonth>"
				+ "<startDay>21</startDay><endMonth>4</endMonth><endDay>x</endDay>"
				+ "<link name=\"Leo\">100</link><link name=\"Virgo\">0</link><link name=\"Libra\">?</link></sign>");
		assertEquals("Widder", sign.getName());
		assertEquals("Aries", sign.getEnglishName());
		assertEquals(3, sign.getStartMonth());
		assertEquals(21, sign.getStartDay());
		assertEquals(4, sign.getEndMonth());
		// The non-numeric endDay text gives -1 rather than throwing.
		assertEquals(-1, sign.getEndDay());
		assertNull(sign.getDescription());
		// A named sign with no matching icon gives 0, while an unnamed sign gives -1.
		assertEquals(0, sign.getIconResId());
		// getLikeness can return a different value on each call, so the ranges are checked over
		// 100 calls: a link of 100 stays within 90 to 100 and a link of 0 within 0 to 39.
		for (int i = 0; i < 100; i++) {
			int leo = sign.getLikeness("Leo");
			int virgo = sign.getLikeness("Virgo");
			assertTrue(leo >= 90 && leo <= 100);
			assertTrue(virgo >= 0 && virgo <= 39);
			// the non-numeric link and a sign with no link count as 50
			assertTrue(sign.getLikeness("Libra") >= 50);
			assertTrue(sign.getLikeness("Pisces") >= 50);
		}
	}

	@Test
	public void signWithoutNameOrElementHasNoIconAndDefaultLikeness() throws Exception {
		ZodiacSign unnamed = sign("<sign><startMonth>3</startMonth></sign>");
		assertNull(unnamed.getName());
		assertEquals(-1, unnamed.getIconResId());
		assertTrue(unnamed.getLikeness("Leo") >= 50);
		ZodiacSign empty = new ZodiacSign(Robolectric.buildActivity(Activity.class).get(),
				DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createTextNode("sign"));
		assertTrue(empty.getLikeness("Leo") >= 50);
	}
}
