/*
 * Robolectric tests that draw the app's custom widgets onto a bitmap-backed Canvas and read back
 * the draw calls through ShadowCanvas. The button test checks how a TPGButton splits, centres and
 * styles its text and where it places an icon, then builds one from an attribute set; the seek bar
 * test checks the number painted on its thumb.
 */
package com.syveno.v2.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syveno.v2.TPGButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	/**
	 * The bitmap takes the view's current size, so the view must already be laid out; a zero width
	 * or height makes Bitmap.createBitmap throw, which is why the button built in code is laid out
	 * to 300 by 100 first.
	 */
	private static ShadowCanvas draw(View view) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return shadowOf(canvas);
	}

	/**
	 * Reads the font family that Robolectric's shadow recorded for the paint's typeface, which
	 * these tests expect to be the asset path of the font.
	 */
	private static String family(android.graphics.Paint paint) {
		return shadowOf(paint.getTypeface()).getFontDescription().getFamilyName();
	}

	@Test
	public void tpgButtonDrawsCentredLinesAndIconOnEitherSide() {
		QuizTestActivity quiz = QuizTestActivityTest.quizFromHome("anna", "ben");
		TPGButton button = (TPGButton) quiz.findViewById(R.id.quizNextButton);
		// The Java literal holds a backslash followed by an n, not a newline, and the two asserted
		// draw calls show the button splits its text on that two-character sequence.
		button.setText("Next\\npage");
		ShadowCanvas plain = draw(button);
		assertEquals(2, plain.getTextHistoryCount());
		assertEquals("Next", plain.getDrawnTextEvent(0).text);
		assertEquals("page", plain.getDrawnTextEvent(1).text);
		assertEquals(button.getWidth() / 2, plain.getDrawnTextEvent(0).x, 0.5f);
		assertEquals("fonts/DejaVuSans-Bold.ttf", family(plain.getDrawnTextEvent(0).paint));

		button.setBitmap(R.drawable.male, TPGButton.ICON_ON_RIGHT);
		ShadowCanvas right = draw(button);
		// The icon is a square of 65 percent of the button height, truncated to an int; a
		// 100-pixel-high button gives 65 x 65.
		int icon = (int) (button.getHeight() * 0.65f);
		assertTrue(right.getDescription().contains("drawable/male scaled to " + icon + " x " + icon));
		button.setBitmap(R.drawable.male, TPGButton.ICON_ON_LEFT);
		ShadowCanvas left = draw(button);
		// The right-side canvas was recorded before the icon moved: an icon on the right pushes
		// the text left of centre, and one on the left pushes it right.
		assertTrue(right.getDrawnTextEvent(0).x < button.getWidth() / 2);
		assertTrue(left.getDrawnTextEvent(0).x > button.getWidth() / 2);

		// a layout's text may name a string resource
		TPGButton fromLayout = new TPGButton(quiz, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.text, "@string/app_title").build());
		fromLayout.layout(0, 0, 300, 100);
		assertEquals("Love Quiz", draw(fromLayout).getDrawnTextEvent(0).text);
	}

	@Test
	public void seekBarDrawsItsProgressOnTheThumb() {
		PrankActivity prank = PrankActivityTest.openFromHome();
		TextThumbSeekBar seekBar = (TextThumbSeekBar) prank.findViewById(R.id.prank_2_seekBar);
		// The thumb shows the progress as plain digits, sized by the thumb_text_size dimension and
		// in the same bold font as the button.
		seekBar.setProgress(64);
		ShadowCanvas canvas = draw(seekBar);
		assertEquals("64", canvas.getDrawnTextEvent(0).text);
		assertEquals(prank.getResources().getDimensionPixelSize(R.dimen.thumb_text_size),
				canvas.getDrawnTextEvent(0).paint.getTextSize(), 0.01f);
		assertEquals("fonts/DejaVuSans-Bold.ttf", family(canvas.getDrawnTextEvent(0).paint));
	}
}
