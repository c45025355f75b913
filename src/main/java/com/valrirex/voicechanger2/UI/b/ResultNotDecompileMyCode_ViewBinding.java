/*
 * Fills the target screen's view fields from a source view when constructed and releases them in
 * unbind, as a butterknife Unbinder. The constructor keeps the target so that unbind can null
 * every field it assigned. unbind works only once: a second call finds the target already cleared
 * and throws IllegalStateException.
 */
package com.valrirex.voicechanger2.UI.b;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirex.voicechanger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ResultNotDecompileMyCode_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind and null afterwards, which is how unbind recognises a
   * repeat call.
   */
  private ResultNotDecompileMyCode target;

  public ResultNotDecompileMyCode_ViewBinding(ResultNotDecompileMyCode target, View source) {
    this.target = target;

    // Each assignment passes the source view, a layout id and a label naming the field; these
    // typed calls also pass the class the field is declared with.
    target.mainLayout = Utils.d(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.statusBar = Utils.d(source, R.id.statusBar, "field 'statusBar'", FrameLayout.class);
    target.toolBar = Utils.d(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.playingSeekBar = Utils.d(source, R.id.playingSeekBar, "field 'playingSeekBar'", SeekBar.class);
    target.albumArt = Utils.d(source, R.id.albumArt, "field 'albumArt'", CircleImageView.class);
    target.trackTitle = Utils.d(source, R.id.trackTitle, "field 'trackTitle'", TextView.class);
    target.playingTime = Utils.d(source, R.id.playingTime, "field 'playingTime'", TextView.class);
    target.totalTime = Utils.d(source, R.id.totalTime, "field 'totalTime'", TextView.class);
    target.toggleButton = Utils.d(source, R.id.toggleButton, "field 'toggleButton'", ImageView.class);
    // Unlike the lines around them, these three calls pass no class argument.
    target.btn_share = Utils.c(source, R.id.btn_share, "field 'btn_share'");
    target.btn_delete = Utils.c(source, R.id.btn_delete, "field 'btn_delete'");
    target.btn_trim = Utils.c(source, R.id.btn_trim, "field 'btn_trim'");
    target.layout_ads = Utils.d(source, R.id.layout_ads, "field 'layout_ads'", LinearLayout.class);
    target.tv_storage_location = Utils.d(source, R.id.tv_storage_location, "field 'tv_storage_location'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any view is released, so a
    // later unbind throws instead of touching the fields again.
    ResultNotDecompileMyCode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the target holds none of these views
    // after unbind.
    target.mainLayout = null;
    target.statusBar = null;
    target.toolBar = null;
    target.playingSeekBar = null;
    target.albumArt = null;
    target.trackTitle = null;
    target.playingTime = null;
    target.totalTime = null;
    target.toggleButton = null;
    target.btn_share = null;
    target.btn_delete = null;
    target.btn_trim = null;
    target.layout_ads = null;
    target.tv_storage_location = null;
  }
}
