/*
 * Holds one level's settings; GameplayTest reads level 1's time limit and target from this.
 */
package com.velravik.mobile.dentalcrush.object;

/**
 * One level of data/level.xml, as ResourcesManager.parseXML reads it.
 */
public class LevelInfo {
	private int id;
	/**
	 * In seconds: level 1's 90 shows as 01:30 on the HUD.
	 */
	private int timeLimit;
	/**
	 * Level 1's 1000 shows on the HUD as "  1,000".
	 */
	private int targetScore;
	private int maxCharacter;
	private String messageInfo;
	private String messageTitle;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}

	public int getTargetScore() {
		return targetScore;
	}

	public void setTargetScore(int targetScore) {
		this.targetScore = targetScore;
	}

	public int getMaxCharacter() {
		return maxCharacter;
	}

	public void setMaxCharacter(int maxCharacter) {
		this.maxCharacter = maxCharacter;
	}

	public void setMessageInfo(String messageInfo) {
		this.messageInfo = messageInfo;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}
}
