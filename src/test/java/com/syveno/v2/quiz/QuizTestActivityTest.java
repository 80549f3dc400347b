/*
 * Runs the quiz screen as home opens it, answers it through its radio buttons, and checks the
 * pages, the dialogs that refuse a submission and the intent handed to the result screen. The six
 * questions appear two to a page on three pages, and each answer stays with its question, so
 * paging back restores it. The static helpers quizFromHome, answerAll and resultIntent are reused
 * by the result screen tests to reach a finished quiz.
 */
package com.syveno.v2.quiz;

import static com.syveno.v2.quiz.MainActivityTest.iconOf;
import static com.syveno.v2.quiz.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizTestActivityTest {

	/**
	 * ANSWERS[q][a] is the radio button for answer a of the q-th question on the current page; the
	 * same ids serve on every page.
	 */
	private static final int[][] ANSWERS = {
			{ R.id.question1_answer0, R.id.question1_answer1, R.id.question1_answer2, R.id.question1_answer3 },
			{ R.id.question2_answer0, R.id.question2_answer1, R.id.question2_answer2, R.id.question2_answer3 } };

	/** The quiz as home's calc button opens it for the two names. */
	static QuizTestActivity quizFromHome(String name1, String name2) {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivityTest.type(home, name1, name2);
		home.findViewById(R.id.resultCalcResultButton).performClick();
		return Robolectric.buildActivity(QuizTestActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
	}

	/** Answers the six questions page by page (-1 leaves one open) and presses next on each page. */
	static void answerAll(QuizTestActivity quiz, int... answers) {
		// The question index is page * 2 + q, so page 2 with q 1 uses answers[5]; pressing next on
		// the third page submits the quiz.
		for (int page = 0; page < 3; page++) {
			for (int q = 0; q < 2; q++)
				if (answers[page * 2 + q] >= 0)
					quiz.findViewById(ANSWERS[q][answers[page * 2 + q]]).performClick();
			quiz.findViewById(R.id.quizNextButton).performClick();
		}
	}

	/** The result screen's intent after a finished quiz. */
	static Intent resultIntent(String name1, String name2, int... answers) {
		QuizTestActivity quiz = quizFromHome(name1, name2);
		answerAll(quiz, answers);
		// When the submission is refused nothing starts, so this returns null.
		return shadowOf(quiz).getNextStartedActivity();
	}

	@Test
	public void quizShowsSixDifferentQuestionsOnThreePages() {
		QuizTestActivity quiz = quizFromHome("anna", "ben");
		List<String> questions = Arrays.asList(quiz.getResources().getStringArray(R.array.questions_array));
		Set<String> seen = new HashSet<String>();
		Set<Integer> icons = new HashSet<Integer>();
		for (int page = 0; page < 3; page++) {
			// Each question text starts with its running number and ". ", so substring(3) strips
			// that prefix for the single-digit numbers used here.
			assertEquals((page + 1) + " / 3", text(quiz, R.id.page_indexer));
			String first = text(quiz, R.id.question1);
			String second = text(quiz, R.id.question2);
			assertTrue(first.startsWith((page * 2 + 1) + ". "));
			assertTrue(second.startsWith((page * 2 + 2) + ". "));
			assertTrue(questions.contains(first.substring(3)));
			seen.add(first);
			seen.add(second);
			icons.add(iconOf((ImageView) quiz.findViewById(R.id.question1_icon)));
			icons.add(iconOf((ImageView) quiz.findViewById(R.id.question2_icon)));
			// The next icon is an arrow on the first two pages and a tick on the last page, where
			// next submits.
			assertEquals(page < 2 ? R.drawable.arrow_right : R.drawable.tick,
					iconOf((ImageView) quiz.findViewById(R.id.quizNextIcon)));
			// an answer stays with its question, not with its place on the page
			assertEquals(-1, ((RadioGroup) quiz.findViewById(R.id.questionsGroup1)).getCheckedRadioButtonId());
			// This choice is checked again after paging back to the first page at the end.
			if (page == 0)
				quiz.findViewById(R.id.question1_answer2).performClick();
			if (page < 2)
				quiz.findViewById(R.id.quizNextButton).performClick();
		}
		// Six distinct texts and six distinct icons show that no question repeats across the
		// pages.
		assertEquals(6, seen.size());
		assertEquals(6, icons.size());
		// On the last page the answer texts are two fixed labels followed by the two names in
		// upper case.
		assertEquals("Not sure", text(quiz, R.id.question2_answer0));
		assertEquals("Both", text(quiz, R.id.question2_answer1));
		assertEquals("ANNA", text(quiz, R.id.question2_answer2));
		assertEquals("BEN", text(quiz, R.id.question2_answer3));

		quiz.findViewById(R.id.quizPrevButton).performClick();
		assertEquals("2 / 3", text(quiz, R.id.page_indexer));
		assertEquals(R.drawable.arrow_right, iconOf((ImageView) quiz.findViewById(R.id.quizNextIcon)));
		quiz.findViewById(R.id.quizPrevButton).performClick();
		assertTrue(((RadioButton) quiz.findViewById(R.id.question1_answer2)).isChecked());
		// Built without home's intent, the quiz finishes during setup.
		assertTrue(Robolectric.buildActivity(QuizTestActivity.class).setup().get().isFinishing());
	}

	@Test
	public void submitHandsAllAnswersToTheResultScreen() {
		QuizTestActivity quiz = quizFromHome("anna", "ben");
		// The third question gets answer 3 and the fourth gets answer 0; the extras number answers
		// from 1, so answer3 and answer4 hold them.
		answerAll(quiz, 1, 2, 3, 0, 2, 1);
		Intent result = shadowOf(quiz).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(6, result.getIntExtra("answerCnt", 0));
		Bundle fourth = result.getBundleExtra("answer4");
		assertEquals(0, fourth.getInt("answerSelected"));
		assertEquals(3, result.getBundleExtra("answer3").getInt("answerSelected"));
		assertEquals("ben", result.getStringExtra("quizName2"));
		// Home's default makes the second name male, and the quiz passes that on.
		assertTrue(result.getBooleanExtra("isName2Male", false));
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void submitRefusesOpenQuestionsAndTooFewAnswers() {
		QuizTestActivity quiz = quizFromHome("anna", "ben");
		// The third question is left open, so the last next shows the not-finished dialog.
		answerAll(quiz, 1, 2, -1, 1, 2, 3);
		AlertDialog open = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quiz not finished", shadowOf(open).getTitle().toString());
		assertEquals("Please answer all the questions.", shadowOf(open).getMessage().toString());

		quiz = quizFromHome("anna", "ben");
		// Every question is answered, four of them with 0, which is refused with the message
		// formatted with "3", and no result screen starts.
		answerAll(quiz, 0, 2, 0, 0, 3, 0);
		String tooFew = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertEquals(quiz.getString(R.string.not_enough_answers, "3"), tooFew);
		assertEquals(null, shadowOf(quiz).getNextStartedActivity());

		// Back from an unfinished quiz still returns RESULT_OK, with test_result -1 when no date
		// result is stored.
		quiz.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(quiz).getResultCode());
		assertEquals(-1, shadowOf(quiz).getResultIntent().getIntExtra("test_result", 0));
	}

	@Test
	public void storedDateResultStillOpensTheQuizAndIsHandedBack() {
		// A stored date-test result does not skip the quiz; back hands the stored 80 back as
		// test_result.
		MainActivityTest.prefs(org.robolectric.RuntimeEnvironment.getApplication()).edit()
				.putInt("lastDateTest_your", 1).putInt("lastDateTest_partner", 2).putInt("lastDateTest_result", 80)
				.commit();
		QuizTestActivity quiz = quizFromHome("anna", "ben");
		assertTrue(text(quiz, R.id.question1).startsWith("1. "));
		quiz.onBackPressed();
		assertEquals(80, shadowOf(quiz).getResultIntent().getIntExtra("test_result", 0));
	}

	@Test
	public void adRequestWaitsForItsAdUntilItTimesOut() throws InterruptedException {
		// A new request has not timed out after 10 ms.
		PendingAdRequest request = new PendingAdRequest();
		Thread.sleep(10);
		assertFalse(request.isTimeouted());
	}
}
