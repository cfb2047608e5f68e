package com.velravik.mobile.dentalcrush.object;

/**
 * Play record of one level, stored as JSON through SharedDataWrapper. The best score date stays ""
 * until the level is first passed.
 */
public class LevelStatistic {
	public enum LevelStatus {
		LOCK, OPEN, PASS
	}

	private int levelNo;
	private LevelStatus status;
	private int currentScore = 0;
	private int bestScore = 0;
	private String bestScoreDate = "";
	private boolean highScoreBreaking = false;

	public LevelStatistic(int levelNo, LevelStatus status) {
		this.levelNo = levelNo;
		this.status = status;
	}

	/**
	 * Keeps the better of the stored best score and this one, with the date it was made.
	 */
	public void addScore(int score, String date) {
		if (score > bestScore) {
			bestScore = score;
			bestScoreDate = date;
		}
	}

	public int getLevelNo() {
		return levelNo;
	}

	public LevelStatus getStatus() {
		return status;
	}

	public void setStatus(LevelStatus status) {
		this.status = status;
	}

	public int getCurrentScore() {
		return currentScore;
	}

	public void setCurrentScore(int currentScore) {
		this.currentScore = currentScore;
	}

	public int getBestScore() {
		return bestScore;
	}

	public String getBestScoreDate() {
		return bestScoreDate;
	}

	public boolean isHighScoreBreaking() {
		return highScoreBreaking;
	}

	public void setHighScoreBreaking(boolean highScoreBreaking) {
		this.highScoreBreaking = highScoreBreaking;
	}
}
