/*
 * Plain holder that Gson converts to and from JSON. Each field is serialised under its own name,
 * so renaming a field leaves existing saved data unread.
 */
package com.velravik.mobile.dentalcrush.data;

import com.velravik.mobile.dentalcrush.object.LevelStatistic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SharedDataWrapper {
    private List<LevelStatistic> levelStatistics = new ArrayList<LevelStatistic>();
    //!< uses a hashmap to represent data {idx, flag(unlock, or not)}
    private HashMap<Integer,Boolean> achievementStatus;
    /**
     * SaveSharedPreference does not fill the music and sound flags here; it stores those switches
     * under their own keys.
     */
    private boolean musicOn;
    private boolean soundOn;

    public List<LevelStatistic> getLevelStatistics() {
        return levelStatistics;
    }

    public void setLevelStatistics(List<LevelStatistic> levelStatistics) {
        this.levelStatistics = levelStatistics;
    }

    public HashMap<Integer,Boolean> getAchievementStatus() {
        return achievementStatus;
    }

    public void setAchievementStatus(HashMap<Integer,Boolean> achievementStatus) {
        this.achievementStatus = achievementStatus;
    }

    public boolean isMusicOn() {
        return musicOn;
    }

    public void setMusicOn(boolean musicOn) {
        this.musicOn = musicOn;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }
}
