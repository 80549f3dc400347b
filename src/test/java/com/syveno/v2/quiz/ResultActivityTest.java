/*
 * Tests the result screen both after a real quiz, through its timed reveal, and when it is
 * reopened from results stored under lastQuizTest_ keys in the default preferences. revealed()
 * drives the reveal with real sleeps mixed with looper idling, and stored() seeds a saved result.
 * created() builds an intent from hand-made answer bundles so that calcResult and getResultTexts
 * can be called by reflection. The tests cover the score range, prank slots replacing the score,
 * back storing the result, restart and clearResult removing it, and the share panel.
 */
package com.syveno.v2.quiz;

import static com.syveno.v2.quiz.MainActivityTest.prefs;
import static com.syveno.v2.quiz.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	/**
	 * The result screen of a finished quiz, after its reveal: the second start from the 150 ms
	 * timer, the 3 s shrink on the looper's clock, the blink and its 1.5 s timer, then the 30 ticks
	 * of the count-up in real time.
	 */
	static ResultActivity revealed(int... answers) throws InterruptedException {
		// The intent the quiz hands on is reused, so the screen sees the same extras as after a
		// real quiz.
		Intent intent = QuizTestActivityTest.resultIntent("anna", "ben", answers);
		ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class, intent)
				.create();
		// As on a device, the 150 ms timer's second start must come before the 3 s shrink ends.
		// Idling runs the shrink to its end at once, so the looper waits until the timer has posted.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		ResultActivity activity = controller.start().resume().visible().get();
		// 3.1 s of looper time covers the 3 s shrink, after which the blinking text must carry an
		// animation.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertNotNull(activity.findViewById(R.id.resultCalcTextBlinking).getAnimation());
		// The count-up runs on real time, so the loop sleeps and idles until the summary box
		// shows, giving up after 15 s.
		long end = System.currentTimeMillis() + 15000;
		while (activity.findViewById(R.id.summary_box).getVisibility() != View.VISIBLE
				&& System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	/**
	 * Seeds a saved result for anna and ben with one comment, and opens the screen with no extras,
	 * so it shows the stored result.
	 */
	static ResultActivity stored(int score) {
		prefs(RuntimeEnvironment.getApplication()).edit().putString("lastQuizTest_name1", "anna")
				.putString("lastQuizTest_name2", "ben").putInt("lastQuizTest_result", score)
				.putString("lastQuizTest_comment1", "Ben trusts you.").putString("lastQuizTest_comment2", "")
				.putString("lastQuizTest_comment3", "").commit();
		return Robolectric.buildActivity(ResultActivity.class).setup().get();
	}

	@Test
	public void revealShowsScoreStatusCommentsAndNames() throws Exception {
		ResultActivity activity = revealed(1, 2, 3, 1, 2, 1);
		// The score is checked only for its range and its matching status text; 23 is the same
		// floor the bounds test checks.
		int score = Integer.parseInt(text(activity, R.id.resultCalcText));
		assertTrue(score >= 23 && score <= 100);
		assertEquals(activity.getString(Helpers.getResultText(score)), text(activity, R.id.nameStatus));
		assertNotNull(activity.findViewById(R.id.nameStatus).getAnimation());
		// The names are shown capitalised and joined with " & ".
		assertEquals("Anna & Ben", text(activity, R.id.resultNames));
		String comment = text(activity, R.id.firstCommentLabel);
		// NAME in a comment is replaced with the second name.
		assertTrue(comment.contains("Ben") && !comment.contains("NAME"));
		// A screen built with no intent finishes during setup here.
		assertTrue(Robolectric.buildActivity(ResultActivity.class).setup().get().isFinishing());
	}

	@Test
	public void prankSlotReplacesTheScoreAndMovesUp() throws Exception {
		// Slot 1 of the quiz prank queue holds 42, and slot 2 holds 77.
		prefs(RuntimeEnvironment.getApplication()).edit().putBoolean("prankQuiz.res_1_enabled", true)
				.putInt("prankQuiz.res_1_value", 42).putBoolean("prankQuiz.res_2_enabled", true)
				.putInt("prankQuiz.res_2_value", 77).commit();
		ResultActivity activity = revealed(1, 2, 3, 1, 2, 1);
		// The shown score is slot 1's preset, and the queue moves up once: 77 is now in slot 1 and
		// slot 2 is off.
		assertEquals("42", text(activity, R.id.resultCalcText));
		assertEquals(77, prefs(activity).getInt("prankQuiz.res_1_value", 0));
		assertFalse(prefs(activity).getBoolean("prankQuiz.res_2_enabled", true));
	}

	@Test
	public void backKeepsTheResultAndHomeReopensIt() throws Exception {
		ResultActivity activity = revealed(2, 2, 3, 3, 1, 1);
		String score = text(activity, R.id.resultCalcText);
		String comment = text(activity, R.id.firstCommentLabel);
		// Back finishes the screen and stores the shown score as lastQuizTest_result.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(score, String.valueOf(prefs(activity).getInt("lastQuizTest_result", -1)));

		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With a stored result, home's calc button opens the result screen, which shows the stored
		// score, comment and names at once, with no reveal animation and with the face frame gone.
		home.findViewById(R.id.resultCalcResultButton).performClick();
		Intent again = shadowOf(home).getNextStartedActivity();
		ResultActivity reopened = Robolectric.buildActivity(ResultActivity.class, again).setup().get();
		assertEquals(score, text(reopened, R.id.resultCalcText));
		assertEquals(comment, text(reopened, R.id.firstCommentLabel));
		assertEquals("Anna & Ben", text(reopened, R.id.resultNames));
		assertNull(reopened.findViewById(R.id.resultCalcResultButton).getAnimation());
		assertEquals(View.GONE, reopened.findViewById(R.id.questionFaceFrame).getVisibility());
	}

	@Test
	public void restartClearsTheStoredResultAndCloses() {
		prefs(RuntimeEnvironment.getApplication()).edit().putString("quizName1", "anna").commit();
		ResultActivity activity = stored(60);
		// Restart removes the stored result and the saved names, then finishes the screen.
		activity.findViewById(R.id.resultRestart).performClick();
		assertFalse(prefs(activity).contains("lastQuizTest_result"));
		assertFalse(prefs(activity).contains("lastQuizTest_name1"));
		assertFalse(prefs(activity).contains("quizName1"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sharePanelPreviewsAndPostsOrCloses() {
		ResultActivity activity = stored(80);
		View panel = activity.findViewById(R.id.facebook_share_dialog);
		activity.findViewById(R.id.resultFaceBookShare).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// The preview joins the score and its status text; 80 falls in getResultText's 70 to 84
		// band.
		assertEquals("Our love quiz result: 80%\nThis means: Very good", text(activity, R.id.facebook_prevew_text));
		assertNotNull(((ImageView) activity.findViewById(R.id.facebook_prevew_image)).getDrawable());

		// Without the app named in the toast installed, posting shows that toast and hides the
		// panel.
		activity.findViewById(R.id.facebook_share_post).performClick();
		assertEquals("You need to install Facebook App to post!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, panel.getVisibility());
		activity.findViewById(R.id.resultFaceBookShare).performClick();
		activity.findViewById(R.id.facebook_share_cancel).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		activity.findViewById(R.id.resultFaceBookShare).performClick();
		// While the panel is open, back only hides the panel and keeps the screen.
		activity.onBackPressed();
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(activity.isFinishing());
	}

	/**
	 * Builds one answer bundle in the keys the result screen reads, with one score for every
	 * answer kind and both genders, and with both texts ending in NAME.
	 */
	private static Bundle answer(int selected, int score, String text) {
		Bundle b = new Bundle();
		b.putInt("answerSelected", selected);
		for (String key : new String[] { "boySameScore", "boySelfScore", "boyPartnerScore", "girlSameScore",
				"girlSelfScore", "girlPartnerScore" })
			b.putInt(key, score);
		b.putString("answerPositiveText", text + " NAME");
		b.putString("answerNegativeText", text + " NAME");
		return b;
	}

	/**
	 * The intent mimics the quiz's by numbering answers from answer1 up to answerCnt; create()
	 * alone runs no reveal.
	 */
	private static ResultActivity created(Bundle... answers) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
				.putExtra("quizName1", "anna").putExtra("quizName2", "ben").putExtra("isName1Female", true)
				.putExtra("isName2Male", true).putExtra("answerCnt", answers.length);
		for (int i = 0; i < answers.length; i++)
			intent.putExtra("answer" + (i + 1), answers[i]);
		return Robolectric.buildActivity(ResultActivity.class, intent).create().get();
	}

	/**
	 * Calls a private method that takes no arguments, by reflection.
	 */
	private static Object call(ResultActivity activity, String name) throws Exception {
		Method method = ResultActivity.class.getDeclaredMethod(name);
		method.setAccessible(true);
		return method.invoke(activity);
	}

	@Test
	public void scoreStaysWithinBoundsAndCommentsPutPositivesFirst() throws Exception {
		ResultActivity best = created(answer(1, 2, "a"), answer(2, 2, "b"), answer(3, 2, "c"));
		ResultActivity worst = created(answer(1, -2, "a"), answer(2, -2, "b"), answer(3, -2, "c"));
		// The calls are repeated 200 times because the score may differ between calls; all 2s must
		// give exactly 100 every time.
		for (int i = 0; i < 200; i++) {
			assertEquals(100, call(best, "calcResult"));
			int low = (Integer) call(worst, "calcResult");
			assertTrue(low >= 23 && low < 100);
		}

		// The skipped answer gives no comment; the expected texts put two of the score-2 answers
		// ahead of the negative ones, with NAME replaced by Ben.
		ResultActivity mixed = created(answer(1, -1, "bad"), answer(0, 2, "skipped"), answer(2, 2, "best1"),
				answer(3, 2, "best2"), answer(1, 2, "best3"), answer(2, 1, "good"), answer(3, -2, "worst"));
		call(mixed, "calcResult");
		assertEquals(Arrays.asList("best2 Ben", "best1 Ben", "bad Ben", "worst Ben"),
				(List<?>) call(mixed, "getResultTexts"));
	}

	@Test
	public void storeKeepsOnlyWholeResultsAndClearResultRemovesNames() {
		Context context = RuntimeEnvironment.getApplication();
		prefs(context).edit().putString("lastQuizTest_comment1", "old").commit();
		// Back on a screen that never calculated a result leaves no comment stored, not even the
		// old one.
		ResultActivity unfinished = created(answer(1, 2, "a"));
		unfinished.onBackPressed();
		assertFalse(prefs(context).contains("lastQuizTest_comment1"));

		// A stored result of -1 shows an empty score text.
		ResultActivity restored = stored(-1);
		assertEquals("", text(restored, R.id.resultCalcText));

		SharedPreferences prefs = prefs(context);
		prefs.edit().putString("name", "x").putString("quizName2", "ben").putInt("heart", 5).commit();
		// clearResult removes the lastQuizTest_ keys and the name keys but keeps the heart count.
		ResultActivity.clearResult(prefs);
		assertFalse(prefs.contains("lastQuizTest_name1") || prefs.contains("name") || prefs.contains("quizName2"));
		assertEquals(5, prefs.getInt("heart", 0));
	}
}
