/*
 * Declares what a speech component offers: context, engine and service setup, playback control
 * (pause, resume, stop, release), speaking state and status, and locale, pitch and voice-name
 * settings. A listener nested in TextToSpeechServiceImpl receives its callbacks.
 */
package com.valrirex.voicechanger2.UI.text_to_speech;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

public interface SpeechController {
    boolean isSpeaking();
    void release();
    int getStatus();
    void pause();
    void resume();
    void stop();
    void initWithContext(Context context);

    void setLocale(Locale locale);

    void initEngine();

    Locale getLocale();

    float getPitch();

    void setPitch(float pitch);

    String getVoiceName();
    ArrayList<Locale> getAvailableLocales2();

    void setVoiceName(String voiceName);

    void setListener(TextToSpeechServiceImpl.Listener listener);

    void bindService(Context context);
}
