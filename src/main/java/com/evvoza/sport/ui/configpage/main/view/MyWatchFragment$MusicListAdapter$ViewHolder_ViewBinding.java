/*
 * Connects the watch-grid ViewHolder's image, name and progress-button fields to the views with
 * matching ids, and clears those fields again on unbind. ButterKnife.bind in the holder finds this
 * class by its name, so the name has to track the holder's nesting.
 */
package com.evvoza.sport.ui.configpage.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.DownloadProgressButton;

public class MyWatchFragment$MusicListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyWatchFragment.MusicListAdapter.ViewHolder target;

  public MyWatchFragment$MusicListAdapter$ViewHolder_ViewBinding(MyWatchFragment.MusicListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is absent from the row layout or the view has another type. The quoted
    // field name is used in that error.
    target.ivBiaoPan = Utils.findRequiredViewAsType(source, R.id.ivBiaoPan, "field 'ivBiaoPan'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", DownloadProgressButton.class);
  }

  @Override
  public void unbind() {
    MyWatchFragment.MusicListAdapter.ViewHolder target = this.target;
    // The target is cleared after the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBiaoPan = null;
    target.txtName = null;
    target.progressBar = null;
  }
}
