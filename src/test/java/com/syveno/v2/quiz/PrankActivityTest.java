/*
 * Tests the prank settings screen, where up to three ordered slots each hold a preset result under
 * keys built from the prank type, such as type.res_N_enabled and type.res_N_value. A slot can be
 * switched on only while the slot before it is on. The screen saves all slots when it is closed
 * with back, and nextResult shifts the queue up by one.
 */
package com.syveno.v2.quiz;

import static com.syveno.v2.quiz.MainActivityTest.prefs;
import static com.syveno.v2.quiz.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrankActivityTest {

	private static CheckBox box(PrankActivity activity, int id) {
		return (CheckBox) activity.findViewById(id);
	}

	/**
	 * Opens the screen the way home does, so the prank type comes from home's intent, which is
	 * checked to be prankQuiz.
	 */
	static PrankActivity openFromHome() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.button_prank_settings).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals("prankQuiz", intent.getStringExtra("prankType"));
		return Robolectric.buildActivity(PrankActivity.class, intent).setup().get();
	}

	@Test
	public void prankSlotsAreRestoredChainedAndSavedOnBack() {
		Context context = RuntimeEnvironment.getApplication();
		// Slot 1 is stored on at 40 and slot 3 is stored on, while slot 2 stays off.
		prefs(context).edit().putBoolean("prankQuiz.res_1_enabled", true).putInt("prankQuiz.res_1_value", 40)
				.putBoolean("prankQuiz.res_3_enabled", true).commit();
		PrankActivity activity = openFromHome();
		assertTrue(box(activity, R.id.prank_1_checkbox).isChecked());
		assertEquals(40, ((TextThumbSeekBar) activity.findViewById(R.id.prank_1_seekBar)).getProgress());
		assertEquals(activity.getString(Helpers.getResultText(40)), text(activity, R.id.prank_1_text));
		assertEquals("2. Preset result", box(activity, R.id.prank_2_checkbox).getText().toString());
		// slot 3 was stored on, but slot 2 is off, so the chain drops it
		assertFalse(box(activity, R.id.prank_3_checkbox).isChecked());
		assertFalse(box(activity, R.id.prank_3_checkbox).isEnabled());

		// Switching slot 2 on enables slot 3's box, and slot 3's seek bar then updates its result
		// text as it moves.
		box(activity, R.id.prank_2_checkbox).performClick();
		assertTrue(box(activity, R.id.prank_3_checkbox).isEnabled());
		box(activity, R.id.prank_3_checkbox).performClick();
		((TextThumbSeekBar) activity.findViewById(R.id.prank_3_seekBar)).setProgress(90);
		assertEquals(activity.getString(Helpers.getResultText(90)), text(activity, R.id.prank_3_text));
		// Back finishes the screen and saves every slot; slot 2's bar was never moved, so its
		// saved value is the default 50.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertTrue(prefs(context).getBoolean("prankQuiz.res_3_enabled", false));
		assertEquals(90, prefs(context).getInt("prankQuiz.res_3_value", 0));
		assertEquals(50, prefs(context).getInt("prankQuiz.res_2_value", 0));
	}

	@Test
	public void turningASlotOffTurnsOffTheSlotsAfterIt() {
		PrankActivity activity = openFromHome();
		// With every slot off, only the first box is enabled.
		assertFalse(box(activity, R.id.prank_2_checkbox).isEnabled());
		box(activity, R.id.prank_1_checkbox).performClick();
		box(activity, R.id.prank_2_checkbox).performClick();
		box(activity, R.id.prank_3_checkbox).performClick();
		// Turning slot 1 off again unchecks and disables the boxes after it, and it disables slot
		// 1's own seek bar.
		box(activity, R.id.prank_1_checkbox).performClick();
		assertFalse(box(activity, R.id.prank_2_checkbox).isChecked());
		assertFalse(box(activity, R.id.prank_3_checkbox).isChecked());
		assertFalse(box(activity, R.id.prank_2_checkbox).isEnabled());
		assertFalse(box(activity, R.id.prank_3_checkbox).isEnabled());
		assertFalse(activity.findViewById(R.id.prank_1_seekBar).isEnabled());
	}

	@Test
	public void withoutPrankTypeTheScreenCloses() {
		// Without a prankType extra, the screen finishes during setup.
		assertTrue(Robolectric.buildActivity(PrankActivity.class).setup().get().isFinishing());
	}

	@Test
	public void nextResultMovesTheQueueUp() {
		Context context = RuntimeEnvironment.getApplication();
		prefs(context).edit().putBoolean("p.res_1_enabled", true).putInt("p.res_1_value", 80)
				.putBoolean("p.res_2_enabled", true).putInt("p.res_2_value", 60)
				.putBoolean("p.res_3_enabled", false).putInt("p.res_3_value", 30).commit();
		// nextResult drops slot 1 and moves the others up: slot 2's on state and 60 go to slot 1,
		// slot 3's off state and 30 go to slot 2, and slot 3 ends off at the default 50.
		PrankActivity.nextResult(context, "p");
		assertTrue(prefs(context).getBoolean("p.res_1_enabled", false));
		assertEquals(60, prefs(context).getInt("p.res_1_value", 0));
		assertFalse(prefs(context).getBoolean("p.res_2_enabled", true));
		assertEquals(30, prefs(context).getInt("p.res_2_value", 0));
		assertFalse(prefs(context).getBoolean("p.res_3_enabled", true));
		assertEquals(50, prefs(context).getInt("p.res_3_value", 0));
	}
}
