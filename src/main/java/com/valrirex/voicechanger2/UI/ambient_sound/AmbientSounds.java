/*
 * Holds a fixed catalogue of ambient sound presets as static SurroundPreset constants and exposes
 * them through one shared instance. Each preset is built from an id, a string resource, an icon
 * resource, an asset path and a number. getPresets hands out a single list of these constants in
 * display order. getNoneSound returns the entry with id 0 and an empty asset path.
 */
package com.valrirex.voicechanger2.UI.ambient_sound;

import com.valrirex.voicechanger.R;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class AmbientSounds {

    /**
     * This is the sole instance, since the constructor is private. The getters read only static
     * fields, so they return the same objects for every caller.
     */
    public static final AmbientSounds instance = new AmbientSounds();

    private static final SurroundPreset noneSound = new SurroundPreset(
            0,
            R.string.normal,
            R.drawable.ic_state_ambient_none,
            "",
            0);
    private static final SurroundPreset seaSound = new SurroundPreset(
            1,
            R.string.sea,
            R.drawable.ic_state_sea,
            "music/ocean.mp3",
            32810);
    private static final SurroundPreset heavyRainSound = new SurroundPreset(
            2,
            R.string.heavy_rain,
            R.drawable.ic_state_heavy_rain,
            "music/rain_thunder.mp3",
            30145);
    private static final SurroundPreset summerNightSound = new SurroundPreset(
            3,
            R.string.summer_night,
            R.drawable.ic_state_summer_night,
            "music/night.mp3",
            23040);
    private static final SurroundPreset forestNightSound = new SurroundPreset(
            4,
            R.string.forest_night,
            R.drawable.ic_state_forest_night,
            "music/ambient_sound_forest_night.ogg",
            16326);
    private static final SurroundPreset meditationSound = new SurroundPreset(
            5,
            R.string.meditation,
            R.drawable.ic_state_meditaion,
            "music/ambient_sound_meditation.ogg",
            20000);
    private static final SurroundPreset villageSound = new SurroundPreset(
            6,
            R.string.village,
            R.drawable.ic_state_village,
            "music/ambient_sound_village.ogg",
            20000);
    private static final SurroundPreset fishingVillageSound = new SurroundPreset(
            7,
            R.string.fishing_village,
            R.drawable.ic_state_fishing_vilage,
            "music/ambient_sound_fishing_village.ogg",
            20000);
    private static final SurroundPreset meadowSound = new SurroundPreset(
            8,
            R.string.meadow,
            R.drawable.ic_state_meadow,
            "music/ambient_sound_meadow.ogg",
            20000);
    private static final SurroundPreset snowMountainSound = new SurroundPreset(
            9,
            R.string.snow_mountain,
            R.drawable.ic_state_snow_mountain,
            "music/ambient_sound_snow_mountain.ogg",
            20000);


    /**
     * This is filled once at class load, after the constants above, because static initialisers
     * run in source order. Moving it above them would fill the list with nulls. List positions do
     * not follow ids (index 5 holds id 7), so look presets up by id, not by index.
     */
    private static final ArrayList<SurroundPreset> presets = CollectionsKt.arrayListOf(new SurroundPreset[]{
            noneSound,
            seaSound,
            heavyRainSound,
            summerNightSound,
            forestNightSound,
            fishingVillageSound,
            meadowSound,
            snowMountainSound,
    });

    private AmbientSounds() {}

    /**
     * Returns the shared list itself, not a copy. Any caller that adds, removes or reorders items
     * changes it for every other caller.
     */
    public final ArrayList<SurroundPreset> getPresets() {
        return presets;
    }

    public final SurroundPreset getNoneSound() {
        return noneSound;
    }
}
