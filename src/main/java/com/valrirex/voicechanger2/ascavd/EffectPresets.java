/*
 * Defines voice effect presets. Each VoiceEffect pairs string and drawable resource ids, a premium
 * flag and a name with nine float parameters. The static presets are built by createEffect, which
 * copies its nine arguments into the parameter array in a fixed order, and ALL_EFFECTS lists
 * presets in the order written. createEffectWithParams builds an effect from a caller-supplied
 * array instead.
 */
package com.valrirex.voicechanger2.ascavd;

import com.valrirex.voicechanger.R;

public class EffectPresets {

    /**
     * Must stay above the presets, because static fields initialize in textual order and moving it
     * below would hand createEffect null instead of "normal".
     */
    public static String defaultEffectName="normal";

    /**
     * The field defaults apply only to an effect built directly, since createEffect overwrites
     * every field.
     */
    public static class VoiceEffect {
        public int nameResId = R.string.app_name;
        public int iconResId = R.drawable.icon_effect_normal;
        public boolean isPremium = false;
        public String name = "normal";
        public int plusIconResId = R.drawable.icon_effect_bee_plus;
        /**
         * The initializer runs per instance, so each effect gets its own array and a write to one
         * preset's parameters never reaches another. The meaning of indices 0 to 8 is fixed by
         * createEffect.
         */
        public float parameters[] = {1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f};
    }

    /**
     * Arguments after the three resource ids fill parameters[0] to parameters[8] in order,
     * followed by the name string and isPremium. NORMAL's nine values equal the VoiceEffect
     * defaults.
     */
    static final VoiceEffect NORMAL = createEffect(R.string.normal, R.drawable.icon_effect_normal, -1,1.0f,0.0f, 1.0f,0.0f,              1.0f,1.0f,1.0f,0.0f,0.0f,defaultEffectName,true);
    /**
     * For example, BEE ends up with parameters {2.2, 10, 1, 0, 1, 1, 1, 0, 0}, name "normal" and
     * isPremium false.
     */
    static final VoiceEffect BEE   = createEffect(R.string.bee, R.drawable.icon_effect_bee, R.drawable.icon_effect_bee_plus,2.2f,10.0f,        1.0f,0.0f,               1.0f,1.0f,1.0f,0.0f,0.0f,defaultEffectName,false);
    static final VoiceEffect MONSTER = createEffect(R.string.monster, R.drawable.icon_effect_monster, -1,0.72f,-6.25f,   1.0f,0.0f,            1.0f,1.0f,1.0f,0.0f,0.0f,defaultEffectName,false);
    static final VoiceEffect FAST  = createEffect(R.string.fast, R.drawable.icon_effect_fast,R.drawable.icon_effect_fast_plus,1.8f,0.0f,      1.0f,0.0f,              1.0f,1.0f,1.0f,0.0f,0.0f,defaultEffectName,false);
    static final VoiceEffect SLOW  = createEffect(R.string.slow, R.drawable.icon_effect_slow, -1,0.5f,0.0f,      1.0f,0.0f,              1.0f,1.0f,1.0f,0.0f,0.0f,defaultEffectName,false);
    static final VoiceEffect CAVE  = createEffect(R.string.cave, R.drawable.icon_effect_cave,R.drawable.icon_effect_cave_plus,1.1f,0.0f,       1.0f,0.85f,              1.0f,1.0f,1.0f,0.0f,0.0f,defaultEffectName,true);
    static final VoiceEffect ALIEN = createEffect(R.string.alien, R.drawable.icon_effect_alien, -1,0.8f,3.75f,        1.0f,0.0f,             1.0f,1.0f,1.0f,0.0f,0.0f,defaultEffectName,false);
    static final VoiceEffect GIANT_A = createEffect(R.string.giant, R.drawable.icon_effect_giant, -1,1.0f,-10.0f,         1.0f,0.25f,             1.0f,1.0f,1.0f,0.3f,0.0f,defaultEffectName,true);
    /**
     * Same arguments as GIANT_A but a separate object, so the two are not == and do not share an
     * array.
     */
    static final VoiceEffect GIANT_B = createEffect(R.string.giant, R.drawable.icon_effect_giant, -1,1.0f,-10.0f,         1.0f,0.25f,             1.0f,1.0f,1.0f,0.3f,0.0f,defaultEffectName,true);
    static final VoiceEffect DEVIL = createEffect(R.string.devil, R.drawable.icon_effect_devil, -1,0.68f,-5.0f,       3.0f,0.7f,             1.0f,0.0f,1.0f,0.0f,0.0f,defaultEffectName,true);
    static final VoiceEffect DEATH = createEffect(R.string.death, R.drawable.icon_effect_death, -1,0.68f,-9.5f,        1.0f,0.75f,             1.0f,0.0f,1.0f,0.0f,0.0f,defaultEffectName,false);
    /**
     * One of five presets with its own name string; the rest pass defaultEffectName, so name alone
     * does not tell presets apart.
     */
    static final VoiceEffect RADIO = createEffect(R.string.radio, R.drawable.icon_effect_radio, -1,1.0f,0.0f,          1.0f,0.0f,              1.0f,1.0f,1.0f,0.0f,0.0f,"Jet",false);
    static final VoiceEffect RAIN  = createEffect(R.string.rain, R.drawable.icon_effect_rain,-1,1.0f,0.0f,         1.0f,0.0f,              1.0f,1.0f,1.0f,0.0f,0.0f,defaultEffectName,false);
    static final VoiceEffect BASS  = createEffect(R.string.bass, R.drawable.icon_effect_bass2, -1,1.0f,0.0f,    5.5f,0.0f,              0.7f,1.0f,1.0f,0.0f,0.0f,defaultEffectName,false);
    static final VoiceEffect MID   = createEffect(R.string.mid, R.drawable.icon_effect_mid,R.drawable.icon_effect_mid_plus,1.0f,0.0f,         1.0f,0.0f,              2.0f,1.0f,1.0f,0.0f,0.0f,defaultEffectName,false);
    static final VoiceEffect TELEPHONE   = createEffect(R.string.telephone,R.drawable.icon_effect_telephone,R.drawable.icon_effect_telephone_plus,  1.0f,0.0f,    1.0f,0.0f,              0.2f,6.0f,1.0f,0.0f,0.0f,defaultEffectName,false);
    static final VoiceEffect HELIUM   = createEffect(R.string.helium,R.drawable.icon_effect_helium,R.drawable.icon_effect_helium_plus,  1.0f,10.0f,   1.0f,0.0f,              1.0f,1.0f,1.0f,0.0f,0.0f,defaultEffectName,false);
    static final VoiceEffect HEXA_FLUORIDE   = createEffect(R.string.hexa_fluoride,R.drawable.icon_effect_hexa_fluoride, -1,1.0f,-12.5f,   1.0f,0.0f,             1.0f,1.0f,1.0f,0.0f,0.0f,defaultEffectName,false);
    static final VoiceEffect CHIPMUNK   = createEffect(R.string.chipmunk,R.drawable.icon_effect_chipmunk, -1,1.7f,6.25f,   1.0f,0.0f,             1.0f,1.0f,1.0f,0.0f,0.0f,defaultEffectName,false);
    static final VoiceEffect KID   = createEffect(R.string.kid,R.drawable.icon_effect_kid,-1,1.0f,8.5f,   1.0f,0.0f,             1.0f,1.0f,1.0f,0.0f,0.0f,defaultEffectName,false);
    /**
     * The only preset with a non-zero echoWet, since parameters[8] is 0.3 here.
     */
    static final VoiceEffect UNDER_WATER   = createEffect(R.string.under_water,R.drawable.ic_effect_underwater,-1,1.0f,0.0f, 1.5f,0.0f,             1.25f,0.1f,1.0f,0.0f,0.3f,"Underwater",false);
    /**
     * These three reuse CHIPMUNK's name string and KID's icon, so only their name strings and
     * parameters set them apart.
     */
    static final VoiceEffect LOW_SPIRAL   = createEffect(R.string.chipmunk,R.drawable.icon_effect_kid,-1,1.0f,0.0f,   1.0f,0.0f,             1.0f,1.0f,1.2f,0.0f,0.0f,"Low spiral",false);
    static final VoiceEffect FAST_FAN   = createEffect(R.string.chipmunk,R.drawable.icon_effect_kid,-1,1.0f,0.0f,   1.0f,0.0f,             1.0f,1.0f,1.1f,0.0f,0.0f,"Fast fan",false);
    static final VoiceEffect TREBLE_BOOST   = createEffect(R.string.chipmunk,R.drawable.icon_effect_kid,-1,1.0f,0.0f,   0.3f,0.0f,             0.3f,3.0f,1.1f,0.0f,0.0f,"Treble Boost",false);

    /**
     * Public and non-final, so any code can replace the array or its entries. It holds 19 presets
     * in the order written.
     */
    public static VoiceEffect[] ALL_EFFECTS = new VoiceEffect[]{
            NORMAL,
            TELEPHONE,
            CHIPMUNK,
            KID,
            FAST,
            SLOW,
            HELIUM,
            HEXA_FLUORIDE,
            UNDER_WATER,
            BEE,
            MONSTER,
            CAVE,
            ALIEN,
            GIANT_B,
            DEVIL,
            DEATH,
            RADIO,
            BASS,
            MID
    };

    /**
     * The nine Float arguments are boxed, so unboxing one into the float array throws
     * NullPointerException if it is null. Five presets pass true for isPremium: NORMAL, CAVE,
     * GIANT_A, GIANT_B and DEVIL.
     */
    private static VoiceEffect createEffect(int nameResId, int iconResId,int plusIconResId, Float pitch, Float cents, Float tempo, Float rate, Float distMul, Float distScale, Float distWet, Float reverbWet, Float echoWet, String name, boolean isPremium) {
        EffectPresets.VoiceEffect effect = new EffectPresets.VoiceEffect();
        effect.nameResId = nameResId;
        effect.iconResId = iconResId;
        effect.plusIconResId = plusIconResId;
        effect.parameters[0] = pitch;
        effect.parameters[1] = cents;
        effect.parameters[2] = tempo;
        effect.parameters[3] = rate;
        effect.parameters[4] = distMul;
        effect.parameters[5] = distScale;
        effect.parameters[6] = distWet;
        effect.parameters[7] = reverbWet;
        effect.parameters[8] = echoWet;
        effect.name = name;
        effect.isPremium = isPremium;
        return effect;
    }

    /**
     * Stores the caller's array by reference, so later edits to that array change this effect.
     * name and isPremium keep their field defaults, "normal" and false.
     */
    public static EffectPresets.VoiceEffect createEffectWithParams(int nameResId, int iconResId,int plusIconResId, float[] parameters) {
        EffectPresets.VoiceEffect effect = new EffectPresets.VoiceEffect();
        effect.nameResId = nameResId;
        effect.iconResId = iconResId;
        effect.plusIconResId = plusIconResId;
        effect.parameters = parameters;
        return effect;
    }

}
