/*
 * Keeps one process-wide play queue in static fields, so every caller shares the same list and
 * cursor. setPlaylist copies a list and points the cursor at a given track, next and previous move
 * the cursor one step and update currentTrack and currentId, and reset clears the cursor and
 * reloads the play mode from preferences.
 */
package com.valrirex.voicechanger2.UI.manager;

import android.content.Context;

import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class PlayQueue {
    public static StudioTrack currentTrack;
    public static long currentId = -1;

    static ArrayList<StudioTrack> playlist = new ArrayList<>();
    static int currentIndex;
    static int playMode;

    /**
     * Returns false on an empty list or at the last index; after reset with three tracks,
     * currentIndex is -1, so this is true and next lands on index 0.
     */
    public static boolean hasNext() {
        if(playlist.size() == 0 ) return false;
        if (currentIndex == playlist.size()-1)
            return false;
        return true;
    }
    public static boolean hasPrevious() {
        if(playlist.size() == 0 ) return false;
        if (currentIndex <= 0)
            return false;
        return true;
    }
    public static StudioTrack next() {
        if (!hasNext()) return null;
        currentIndex ++;
        currentTrack = playlist.get(currentIndex);
        currentId = currentTrack.getId();
        return playlist.get(currentIndex);
    }
    public static StudioTrack previous() {
        if (!hasPrevious()) return null;
        currentIndex --;
        currentTrack = playlist.get(currentIndex);
        currentId = currentTrack.getId();
        return playlist.get(currentIndex);
    }
    public static void reset(Context context) {
        currentId = -1;
        currentTrack = null;
        currentIndex = -1;
        loadPlayMode(context);
    }
    public static boolean hasItems() {
        return playlist.size() > 0;
    }

    /**
     * Reads the mode under the key "playingmode", falling back to 0 when it was never stored.
     */
    public static void loadPlayMode(Context context) {
        AppPreferences appPreferences = new AppPreferences(context);
        playMode = appPreferences.getInt("playingmode", 0);
    }

    /**
     * If no id matches, the cursor, currentTrack and currentId keep their earlier values; with
     * duplicate ids the loop does not stop, so the last match wins.
     */
    public static void setPlaylist(StudioTrack track, List<StudioTrack> List) {
        playlist.clear();
        playlist.addAll(List);
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getId() == track.getId()) {
                currentIndex = i;
                currentTrack = track;
                currentId = track.getId();
            }
        }
    }
}
