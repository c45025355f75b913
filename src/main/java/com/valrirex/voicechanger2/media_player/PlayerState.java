package com.valrirex.voicechanger2.media_player;

/**
 * Player states: playing, paused, or released.
 */
public enum PlayerState {
    PLAY,
    PAUSE,
    RELEASE;

    PlayerState() {
    }
}
