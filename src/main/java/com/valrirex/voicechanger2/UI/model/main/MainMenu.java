/*
 * Builds six main-menu entries once, when the class loads, each from a background drawable, an
 * icon drawable, a boolean and a label string, and collects them in items for display. Only
 * textToSpeech passes true for the boolean, and myStudio and settings share one background
 * drawable.
 */
package com.valrirex.voicechanger2.UI.model.main;

import com.valrirex.voicechanger.R;

public class MainMenu {

    public static MainMenuItem openAudio;

    public static MainMenuItem recordAudio;

    public static MainMenuItem myStudio;

    public static MainMenuItem settings;

    public static MainMenuItem voiceMessage;
    public static MainMenuItem textToSpeech;
    public static MainMenuItem[] items;
    static {
        openAudio = new MainMenuItem(R.drawable.main_bg_item_open_audio, R.drawable.icon_main_audio_picker,false, R.string.open_an_audio);
        recordAudio = new MainMenuItem(R.drawable.main_bg_item_record_audio, R.drawable.icon_main_record,false, R.string.record_an_audio);
        myStudio = new MainMenuItem(R.drawable.main_bg_voice_message, R.drawable.icon_main_my_studio,false, R.string.my_studio);
        settings = new MainMenuItem(R.drawable.main_bg_voice_message, R.drawable.icon_main_settings,false, R.string.settings);

        voiceMessage = new MainMenuItem(R.drawable.main_bg_item_my_studio, R.drawable.ic_voice_message,false, R.string.voice_message);

        textToSpeech = new MainMenuItem(R.drawable.main_bg_item_setting, R.drawable.ic_text_to_speech,true, R.string.text_to_speech);

        // The array order, not the field order, is what users of items see: voice message and text
        // to speech come before my studio and settings.
        items= new MainMenuItem[]{
            openAudio,recordAudio,voiceMessage,textToSpeech,myStudio,settings
        };
    }
}
