/*
 * Binds the value, unit and time text views of one temperature list row to a row holder's fields
 * by resource id, and sets those fields back to null on unbind.
 */
package com.evvoza.sport.ui.homepage.tiwen;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class YeWenModeDetailFragment$MusicListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private YeWenModeDetailFragment.MusicListAdapter.ViewHolder target;

  public YeWenModeDetailFragment$MusicListAdapter$ViewHolder_ViewBinding(YeWenModeDetailFragment.MusicListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view found there is not a TextView.
    target.txtValue = Utils.findRequiredViewAsType(source, R.id.txtValue, "field 'txtValue'", TextView.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
  }

  @Override
  public void unbind() {
    YeWenModeDetailFragment.MusicListAdapter.ViewHolder target = this.target;
    // Unbinding works only once, because target is nulled here and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtValue = null;
    target.txtUnit = null;
    target.txtDate = null;
  }
}
