/*
 * Looks up the three row views of an AddMusicListAdapter.ViewHolder and releases them again. The
 * constructor finds each view by id in the inflated row, casts it to the field's declared type and
 * stores it in the holder. unbind nulls those fields so the holder no longer keeps the row's views
 * alive.
 */
package com.evvoza.sport.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class AddMusicListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddMusicListAdapter.ViewHolder target;

  public AddMusicListAdapter$ViewHolder_ViewBinding(AddMusicListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llyout = Utils.findRequiredViewAsType(source, R.id.llyout, "field 'llyout'", LinearLayout.class);
    target.txtMusicName = Utils.findRequiredViewAsType(source, R.id.txtMusicName, "field 'txtMusicName'", TextView.class);
    target.ivSelete = Utils.findRequiredViewAsType(source, R.id.ivSelete, "field 'ivSelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddMusicListAdapter.ViewHolder target = this.target;
    // The target is nulled on the first call, so any later unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llyout = null;
    target.txtMusicName = null;
    target.ivSelete = null;
  }
}
