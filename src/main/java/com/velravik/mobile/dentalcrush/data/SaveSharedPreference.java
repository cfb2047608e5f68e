/*
 * Persists game data in the app's default SharedPreferences. Level statistics and achievement
 * flags are stored as Gson JSON strings under separate keys, while the music and sound switches
 * are stored as plain booleans. Both JSON records reuse SharedDataWrapper, and each fills only the
 * one field it needs. Every setter writes synchronously with commit and ignores the returned
 * result.
 */
package com.velravik.mobile.dentalcrush.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.velravik.mobile.dentalcrush.object.LevelStatistic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class SaveSharedPreference {
    public static final String PREF_MUSIC_STATE = "MUSIC_STATE";
    public static final String PREF_SOUND_STATE = "SOUND_STATE";
    public static final String PREF_STATS_DATA = "STATS_DATA";
    public static final String PREF_ACHIVEMENT_DATA = "ACHIVEMENT_DATA";

    private static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    //--------------- Statistic data in each level ----------------------------
    public static List<LevelStatistic> getStatisticData(Context ctx) {
        Gson gson = new Gson();

        String json = getSharedPreferences(ctx).getString(PREF_STATS_DATA, "");
        // When nothing is saved, the default empty string makes Gson return null, and the branch
        // below turns that into an empty list.
        SharedDataWrapper sharedData = gson.fromJson(json, SharedDataWrapper.class);

        List<LevelStatistic> levelStatistics;
        if(sharedData != null) {
            levelStatistics = sharedData.getLevelStatistics();
        } else {
            levelStatistics = new ArrayList<LevelStatistic>();
        }
        return levelStatistics;
    }

    public static void setStatisticData(Context ctx, List<LevelStatistic> values) {
        Gson gson = new Gson();

        SharedDataWrapper sharedData = new SharedDataWrapper();
        sharedData.setLevelStatistics(values);

        String json = gson.toJson(sharedData);

        Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_STATS_DATA, json);
        editor.commit();
    }

    // ---------------- Achievement data -----------------------------
    public static HashMap<Integer,Boolean> getAchievementStatus(Context ctx) {
        Gson gson = new Gson();

        String json = getSharedPreferences(ctx).getString(PREF_ACHIVEMENT_DATA, "");
        // Same fallback as the statistics read: no saved value gives a null wrapper, which becomes
        // a fresh empty map.
        SharedDataWrapper sharedData = gson.fromJson(json, SharedDataWrapper.class);

        HashMap<Integer, Boolean> achievementHM;
        if(sharedData != null) {
            achievementHM = sharedData.getAchievementStatus();
        } else {
            achievementHM = new HashMap<Integer, Boolean>();
        }

        //!< make sure this hm correct size
        if(achievementHM.size() != 5) {
            for (int i = 0; i < 5; i++) {
                achievementHM.put(i, false);
            }
        }

        return achievementHM;
    }

    public static void setAchievementStatus(Context ctx, HashMap<Integer,Boolean> values) {
        Gson gson = new Gson();

        SharedDataWrapper sharedData = new SharedDataWrapper();
        // The wrapper's level statistics keep their default empty list in this record; only the
        // achievement map is read back from this key.
        sharedData.setAchievementStatus(values);

        String json = gson.toJson(sharedData);

        Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_ACHIVEMENT_DATA, json);
        editor.commit();
    }

    public static boolean isSoundOn(Context ctx){
        // Sound and music both default to on when nothing has been saved.
        return getSharedPreferences(ctx).getBoolean(PREF_SOUND_STATE, true);
    }

    public static void setSoundOn(Context ctx, boolean value){
        Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(PREF_SOUND_STATE, value);
        editor.commit();
    }

    public static boolean isMusicOn(Context ctx){
        return getSharedPreferences(ctx).getBoolean(PREF_MUSIC_STATE, true);
    }

    public static void setMusicOn(Context ctx, boolean value){
        Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(PREF_MUSIC_STATE, value);
        editor.commit();
    }
}
