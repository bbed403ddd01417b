/*
 * Fills the four view fields of ItemListActivity from a root view and clears them again on unbind.
 * ButterKnife.bind(activity) finds this class by its name and calls the one-argument constructor,
 * whose root is the window's decor view.
 */
package dev.zx.com.supermovie;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ItemListActivity_ViewBinding implements Unbinder {
  private ItemListActivity target;

  public ItemListActivity_ViewBinding(ItemListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ItemListActivity_ViewBinding(ItemListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout lacking any
    // of these ids makes binding fail in onCreate.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_tx, "field 'editText'", EditText.class);
    target.backUp = Utils.findRequiredViewAsType(source, R.id.backup, "field 'backUp'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemListActivity target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.editText = null;
    target.backUp = null;
    target.title = null;
  }
}
