/*
 * Checks QuizQuestion against the string and int arrays it reads by index. An index out of range
 * is refused, a Bundle copy keeps the texts, the answer and the scores, and getScore picks the
 * score for the selected answer and gender.
 */
package com.syveno.v2.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizQuestionTest {

	@Test
	public void indexOutsideTheQuestionsIsRefused() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int count = res.getStringArray(R.array.questions_array).length;
		// count is one past the last index, so this checks both ends of the range.
		assertThrows(IllegalArgumentException.class, () -> new QuizQuestion(res, count));
		assertThrows(IllegalArgumentException.class, () -> new QuizQuestion(res, -1));
	}

	@Test
	public void bundleRoundTripKeepsAnswerAndScores() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		QuizQuestion question = new QuizQuestion(res, 1);
		question.setAnswerSelected(QuizQuestion.ANSWER_PARTNER);
		question.setIconResource(R.drawable.tick);
		QuizQuestion copy = new QuizQuestion(question.asBundle());
		assertEquals(res.getStringArray(R.array.answer_negative_text)[1], copy.getAnswerNegativeText());
		assertEquals(question.getQuestionText(), copy.getQuestionText());
		assertEquals(res.getIntArray(R.array.boy_answer_partner_score)[1], copy.getScore(true));
		assertEquals(res.getIntArray(R.array.girl_answer_partner_score)[1], copy.getScore(false));
		// The icon set on the original does not come through the bundle; the copy reports -1.
		assertEquals(-1, copy.getIconResource());
	}

	@Test
	public void scoreFollowsAnswerAndGender() {
		QuizQuestion question = new QuizQuestion(RuntimeEnvironment.getApplication().getResources(), 0);
		question.setBoySameScore(2);
		question.setGirlSameScore(-1);
		question.setBoySelfScore(1);
		question.setGirlPartnerScore(-2);
		// Rows are indexed by answer, with answer -1 mapped to row 4. Answers 0 and -1 score 0,
		// answer 1 uses the same-answer scores, 2 the self scores and 3 the partner scores, and
		// getScore(true) is the boy's column.
		int[][] expected = { { 0, 0 }, { 2, -1 }, { 1, question.getGirlSelfScore() },
				{ question.getBoyPartnerScore(), -2 }, { 0, 0 } };
		for (int answer = -1; answer <= 3; answer++) {
			question.setAnswerSelected(answer);
			int[] scores = expected[answer == -1 ? 4 : answer];
			assertEquals(scores[0], question.getScore(true));
			assertEquals(scores[1], question.getScore(false));
		}
	}
}
