/*
 * Assigns the fourteen view fields of MainActivity from a root view and clears them on unbind.
 * ButterKnife.bind(activity) finds this class by name and calls the one-argument constructor,
 * which takes the window's decor view as the root.
 */
package dev.zx.com.supermovie;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order, and each throws if its id is missing or the view is not of the
   * named class. The first mismatch stops binding, leaving the later fields unset; the quoted
   * field name goes into that error message.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.nativeVideo = Utils.findRequiredViewAsType(source, R.id.native_video, "field 'nativeVideo'", TextView.class);
    target.nativeMp3 = Utils.findRequiredViewAsType(source, R.id.native_mp3, "field 'nativeMp3'", TextView.class);
    target.nativePic = Utils.findRequiredViewAsType(source, R.id.native_pic, "field 'nativePic'", TextView.class);
    target.controlBtn = Utils.findRequiredViewAsType(source, R.id.control_btn, "field 'controlBtn'", CardView.class);
    target.funcLayout = Utils.findRequiredViewAsType(source, R.id.func_layout, "field 'funcLayout'", CardView.class);
    target.remoteCast = Utils.findRequiredViewAsType(source, R.id.remote_layout, "field 'remoteCast'", CardView.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", TextView.class);
    target.goControl = Utils.findRequiredViewAsType(source, R.id.go_control, "field 'goControl'", TextView.class);
    target.stateTx = Utils.findRequiredViewAsType(source, R.id.state_text, "field 'stateTx'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // An id and its field name need not match, as with ic_set and set or ad_btn and adContent;
    // changing an id in the layout means changing it here as well as in MainActivity's @BindView.
    target.set = Utils.findRequiredViewAsType(source, R.id.ic_set, "field 'set'", ImageView.class);
    target.adContent = Utils.findRequiredViewAsType(source, R.id.ad_btn, "field 'adContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since the first one cleared target; after unbind, each view field
    // listed below is null in MainActivity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerLayout = null;
    target.tip = null;
    target.nativeVideo = null;
    target.nativeMp3 = null;
    target.nativePic = null;
    target.controlBtn = null;
    target.funcLayout = null;
    target.remoteCast = null;
    target.exit = null;
    target.goControl = null;
    target.stateTx = null;
    target.root = null;
    target.set = null;
    target.adContent = null;
  }
}
