/*
 * Holds two ints, a score class and a score title, and a description string. The constructor sets
 * all three together, and each setter replaces one of them. Nothing is checked, so any int or a
 * null description is kept.
 */
package com.syveno.v2.quiz;

public class HeartResult {

	
	private int scoreClass;
	private int scoreTitle;
	private String scoreDescription;

	public int getScoreClass() {
		return scoreClass;
	}

	public void setScoreClass(int scoreClass) {
		this.scoreClass = scoreClass;
	}

	public int getScoreTitle() {
		return scoreTitle;
	}

	public void setScoreTitle(int scoreTitle) {
		this.scoreTitle = scoreTitle;
	}

	public String getScoreDescription() {
		return scoreDescription;
	}

	public void setScoreDescription(String scoreDescription) {
		this.scoreDescription = scoreDescription;
	}

	public HeartResult(int scoreClass, int scoreTitle, String scoreDescription) {
		this.scoreClass = scoreClass;
		this.scoreTitle = scoreTitle;
		this.scoreDescription = scoreDescription;
	}
}
