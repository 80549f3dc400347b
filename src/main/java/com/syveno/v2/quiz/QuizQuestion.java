/*
 * Holds one quiz question: its text, two answer texts and six scores, three for each gender, for
 * the answers same, me and partner. It is built either by index from parallel resource arrays or
 * from a Bundle made by asBundle, and the two use the same keys. getScore turns the answer chosen
 * into a score for the gender asked for.
 */
package com.syveno.v2.quiz;

import android.content.res.Resources;
import android.os.Bundle;

public class QuizQuestion {
	/**
	 * Codes stored in answerSelected. Any other value, including the initial -1, scores 0.
	 */
	public static final int ANSWER_MISSING = 0;
	public static final int ANSWER_SAME = 1;
	public static final int ANSWER_ME = 2;
	public static final int ANSWER_PARTNER = 3;

	private String questionText = null;
	private String answerPositiveText = null;
	private String answerNegativeText = null;

	private int girlSameScore = 0;
	private int girlSelfScore = 0;
	private int girlPartnerScore = 0;

	private int boySameScore = 0;
	private int boySelfScore = 0;
	private int boyPartnerScore = 0;

	private int answerSelected = -1;

	/**
	 * -1 means no icon; only the setter changes it, and it is not carried through the Bundle, so a
	 * restored question has -1.
	 */
	private int iconResource = -1;

	/**
	 * Every resource array is read at the same index. Only the questions array is range-checked,
	 * so a shorter answer or score array throws ArrayIndexOutOfBoundsException instead.
	 */
	public QuizQuestion(Resources res, int questionNumber)
			throws IllegalArgumentException {
		String[] questions = res.getStringArray(R.array.questions_array);

		if (questionNumber >= questions.length || questionNumber < 0)
			throw new IllegalArgumentException("Index out of range");

		String[] answerPos = res
				.getStringArray(R.array.answer_positive_text);
		String[] answerNeg = res
				.getStringArray(R.array.answer_negative_text);

		int[] girlSame = res.getIntArray(R.array.girl_answer_same_score);
		int[] girlSelf = res.getIntArray(R.array.girl_answer_self_score);
		int[] girlPartner = res.getIntArray(R.array.girl_answer_partner_score);

		int[] boySame = res.getIntArray(R.array.boy_answer_same_score);
		int[] boySelf = res.getIntArray(R.array.boy_answer_self_score);
		int[] boyPartner = res.getIntArray(R.array.boy_answer_partner_score);

		// Each replace makes a single pass, so four spaces become two. Example: "Do you  like tea
		// ." becomes "Do you like tea." via the double-space and " ." rules.
		questionText = questions[questionNumber].replace("  ", " ")
				.replace(" , ", ", ").replace(" .", ".");
		answerPositiveText = answerPos[questionNumber].replace("  ", " ")
				.replace(" , ", ", ").replace(" .", ".");
		answerNegativeText = answerNeg[questionNumber].replace("  ", " ")
				.replace(" , ", ", ").replace(" .", ".");

		girlSameScore = girlSame[questionNumber];
		girlSelfScore = girlSelf[questionNumber];
		girlPartnerScore = girlPartner[questionNumber];

		boySameScore = boySame[questionNumber];
		boySelfScore = boySelf[questionNumber];
		boyPartnerScore = boyPartner[questionNumber];
	}

	/**
	 * Keys that are missing keep the field defaults: -1 for the answer, 0 for the scores and null
	 * for the texts.
	 */
	public QuizQuestion(Bundle b) {
		questionText = b.getString("questionText");
		answerPositiveText = b.getString("answerPositiveText");
		answerNegativeText = b.getString("answerNegativeText");

		answerSelected = b.getInt("answerSelected", answerSelected);

		boyPartnerScore = b.getInt("boyPartnerScore", boyPartnerScore);
		boySameScore = b.getInt("boySameScore", boySameScore);
		boySelfScore = b.getInt("boySelfScore", boySelfScore);

		girlPartnerScore = b.getInt("girlPartnerScore", girlPartnerScore);
		girlSameScore = b.getInt("girlSameScore", girlSameScore);
		girlSelfScore = b.getInt("girlSelfScore", girlSelfScore);
	}

	/**
	 * Example: with answerSelected set to 2 (ANSWER_ME) and boy true, the result is boySelfScore;
	 * with boy false it is girlSelfScore.
	 */
	public int getScore(boolean boy) {
		switch (answerSelected) {
		case ANSWER_MISSING:
			return 0;
		case ANSWER_SAME:
			return boy ? boySameScore : girlSameScore;
		case ANSWER_ME:
			return boy ? boySelfScore : girlSelfScore;
		case ANSWER_PARTNER:
			return boy ? boyPartnerScore : girlPartnerScore;
		default:
			return 0;
		}
	}

	public String getQuestionText() {
		return questionText;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	public String getAnswerPositiveText() {
		return answerPositiveText;
	}

	public void setAnswerPositiveText(String answerPositiveText) {
		this.answerPositiveText = answerPositiveText;
	}

	public String getAnswerNegativeText() {
		return answerNegativeText;
	}

	public void setAnswerNegativeText(String answerNegativeText) {
		this.answerNegativeText = answerNegativeText;
	}

	public int getGirlSameScore() {
		return girlSameScore;
	}

	public void setGirlSameScore(int girlSameScore) {
		this.girlSameScore = girlSameScore;
	}

	public int getGirlSelfScore() {
		return girlSelfScore;
	}

	public void setGirlSelfScore(int girlSelfScore) {
		this.girlSelfScore = girlSelfScore;
	}

	public int getGirlPartnerScore() {
		return girlPartnerScore;
	}

	public void setGirlPartnerScore(int girlPartnerScore) {
		this.girlPartnerScore = girlPartnerScore;
	}

	public int getBoySameScore() {
		return boySameScore;
	}

	public void setBoySameScore(int boySameScore) {
		this.boySameScore = boySameScore;
	}

	public int getBoySelfScore() {
		return boySelfScore;
	}

	public void setBoySelfScore(int boySelfScore) {
		this.boySelfScore = boySelfScore;
	}

	public int getBoyPartnerScore() {
		return boyPartnerScore;
	}

	public void setBoyPartnerScore(int boyPartnerScore) {
		this.boyPartnerScore = boyPartnerScore;
	}

	public int getAnswerSelected() {
		return answerSelected;
	}

	public void setAnswerSelected(int answerSelected) {
		this.answerSelected = answerSelected;
	}

	/**
	 * The keys written here must match the ones read by the Bundle constructor for a round trip to
	 * keep its values.
	 */
	public Bundle asBundle() {
		Bundle b = new Bundle();
		b.putString("questionText", questionText);
		b.putString("answerPositiveText", answerPositiveText);
		b.putString("answerNegativeText", answerNegativeText);

		b.putInt("answerSelected", answerSelected);

		b.putInt("boyPartnerScore", boyPartnerScore);
		b.putInt("boySameScore", boySameScore);
		b.putInt("boySelfScore", boySelfScore);

		b.putInt("girlPartnerScore", girlPartnerScore);
		b.putInt("girlSameScore", girlSameScore);
		b.putInt("girlSelfScore", girlSelfScore);
		return b;
	}
	
	public int getIconResource() {
		return iconResource;
	}

	public void setIconResource(int iconResource) {
		this.iconResource = iconResource;
	}
}
