/*
 * Binds the views of the activity_ambient_sound layout to typed public fields so callers reach
 * them without their own lookups. A caller either inflates the layout through one of the two
 * inflate methods, both of which end in bind, or passes an already inflated root straight to bind.
 * bind looks up all eleven required children by ID and throws as soon as one is absent, so any
 * instance that gets built holds a non-null reference in every field. The root itself is kept
 * privately and handed out by getRoot.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

public final class ActivityAmbientSoundBinding implements ViewBinding {
    /**
     * Top-level view of the layout: the same object passed to bind, cast to LinearLayout, and
     * returned by getRoot.
     */
    private final LinearLayout rootView;
    public final FrameLayout btnBack;
    public final FrameLayout btnPlayPause;
    public final ImageView ivPlayPause;
    public final ImageView ivTrack;
    public final LinearLayout layoutControl;
    public final ProgressBar progressCircular;
    public final RecyclerView rvSound;
    public final SeekBar seekbar;
    public final TextView tvDuration;
    public final TextView tvName;
    public final TextView tvProgress;

    /**
     * Private, so bind is the only caller, and it calls this only after every argument has passed
     * its null check.
     */
    private ActivityAmbientSoundBinding(
            final LinearLayout linearLayout,
            final FrameLayout btnBack,
            final FrameLayout btnPlayPause,
            final ImageView ivPlayPause,
            final ImageView ivTrack,
            final LinearLayout layoutControl,
            final ProgressBar progressCircular,
            final RecyclerView rvSound,
            final SeekBar seekbar,
            final TextView tvDuration,
            final TextView tvName,
            final TextView tvProgress) {
        this.rootView = linearLayout;
        this.btnBack = btnBack;
        this.btnPlayPause = btnPlayPause;
        this.ivPlayPause = ivPlayPause;
        this.ivTrack = ivTrack;
        this.layoutControl = layoutControl;
        this.progressCircular = progressCircular;
        this.rvSound = rvSound;
        this.seekbar = seekbar;
        this.tvDuration = tvDuration;
        this.tvName = tvName;
        this.tvProgress = tvProgress;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up each child under rootView in a fixed order and stores its ID in id just before the
     * lookup, so on the first null id still names the view that was missing. For example, if
     * btn_back and btn_play_pause are found but iv_play_pause is not, id holds R.id.iv_play_pause
     * when control falls through to the throw. The root is cast to LinearLayout only after all
     * eleven lookups succeed, so a root of another type fails with ClassCastException rather than
     * the exception below.
     */
    public static ActivityAmbientSoundBinding bind(final View rootView) {
        int id = R.id.btn_back;
        FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.btn_back);
        if (frameLayout != null) {
            id = R.id.btn_play_pause;
            // The local named layoutControl holds the btn_play_pause FrameLayout and becomes the
            // btnPlayPause argument. The layout_control view is held in the local linearLayout.
            FrameLayout layoutControl = ViewBindings.findChildViewById(rootView, R.id.btn_play_pause);
            if (layoutControl != null) {
                id = R.id.iv_play_pause;
                ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, R.id.iv_play_pause);
                if (ivPlayPause != null) {
                    id = R.id.iv_track;
                    ImageView ivTrack = ViewBindings.findChildViewById(rootView, R.id.iv_track);
                    if (ivTrack != null) {
                        id = R.id.layout_control;
                        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.layout_control);
                        if (linearLayout != null) {
                            id = R.id.progress_circular;
                            ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, R.id.progress_circular);
                            if (progressCircular != null) {
                                id = R.id.rv_sound;
                                RecyclerView rvSound = ViewBindings.findChildViewById(rootView, R.id.rv_sound);
                                if (rvSound != null) {
                                    id = R.id.seekbar;
                                    SeekBar seekbar = ViewBindings.findChildViewById(rootView, R.id.seekbar);
                                    if (seekbar != null) {
                                        id = R.id.tv_duration;
                                        TextView textView = ViewBindings.findChildViewById(rootView, R.id.tv_duration);
                                        if (textView != null) {
                                            id = R.id.tv_name;
                                            TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
                                            if (tvName != null) {
                                                id = R.id.tv_progress;
                                                TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.tv_progress);
                                                if (textView2 != null) {
                                                    // The argument order must match the constructor's
                                                    // parameters. Several of them share a type (two
                                                    // FrameLayouts, two ImageViews, three TextViews), so
                                                    // a swap would still compile.
                                                    return new ActivityAmbientSoundBinding(
                                                            (LinearLayout) rootView,
                                                            frameLayout,
                                                            layoutControl,
                                                            ivPlayPause,
                                                            ivTrack,
                                                            linearLayout,
                                                            progressCircular,
                                                            rvSound,
                                                            seekbar,
                                                            textView,
                                                            tvName,
                                                            textView2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID left in id into its resource name, so the message
        // names the view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * With a null parent, the root's layout_ attributes are not turned into LayoutParams and the
     * view is attached nowhere.
     */
    public static ActivityAmbientSoundBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when a parent is given, so the parent only supplies
     * LayoutParams for the root. Attaching, if requested, is done here by addView before binding.
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    public static ActivityAmbientSoundBinding inflate(final LayoutInflater layoutInflater, final ViewGroup parent, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(R.layout.activity_ambient_sound, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
