/*
 * Binds rootView, btnClose and btn_got_it of a voice-message tutorial layout into a
 * VoiceMessageTutorialActivity and releases them on unbind. All three use the three-argument
 * lookup with no class, and the constructor must run before unbind, which may run only once before
 * it throws.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.c.a;

import com.valrirex.voicechanger.R;

public class VoiceMessageTutorialActivity_ViewBinding implements Unbinder {
    private VoiceMessageTutorialActivity target;

    /**
     * The view passed in must be the root that contains all three ids; results are written
     * directly into the activity, so those fields need package or wider access.
     */
    public VoiceMessageTutorialActivity_ViewBinding(VoiceMessageTutorialActivity voiceMessageTutorialActivity, View view) {
        this.target = voiceMessageTutorialActivity;
        voiceMessageTutorialActivity.rootView = a.c(view, R.id.rootView, "field 'rootView'");
        voiceMessageTutorialActivity.btnClose = a.c(view, R.id.btnClose, "field 'btnClose'");
        voiceMessageTutorialActivity.btn_got_it = a.c(view, R.id.btn_got_it, "field 'btn_got_it'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        VoiceMessageTutorialActivity voiceMessageTutorialActivity = this.target;
        if (voiceMessageTutorialActivity != null) {
            this.target = null;
            voiceMessageTutorialActivity.rootView = null;
            voiceMessageTutorialActivity.btnClose = null;
            voiceMessageTutorialActivity.btn_got_it = null;
            return;
        }
        // Thrown on a second unbind, since the first one set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
