/*
 * Looks up the tab icons, labels and layouts of a MainActivity inside a given root view and
 * assigns them to the activity's fields, then clears those fields again on unbind. Binding happens
 * in the constructor; unbind may run once per instance, since a second call finds the target
 * already cleared and throws.
 */
package com.evvoza.sport.ui.mainentry.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the requested class;
   * the quoted string names the field in that error.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tabShoppingIv = Utils.findRequiredViewAsType(source, R.id.tab_shopping_iv, "field 'tabShoppingIv'", ImageView.class);
    target.tabChanningIv = Utils.findRequiredViewAsType(source, R.id.tab_channger_iv, "field 'tabChanningIv'", ImageView.class);
    target.tabChanngerText = Utils.findRequiredViewAsType(source, R.id.tab_channger_text, "field 'tabChanngerText'", TextView.class);
    target.tabShoppingText = Utils.findRequiredViewAsType(source, R.id.tab_shopping_text, "field 'tabShoppingText'", TextView.class);
    target.tabShoppingLl = Utils.findRequiredViewAsType(source, R.id.tab_shopping_ll, "field 'tabShoppingLl'", LinearLayout.class);
    target.tabChanngerLl = Utils.findRequiredViewAsType(source, R.id.tab_channger_ll, "field 'tabChanngerLl'", LinearLayout.class);
    target.tab_sport_text = Utils.findRequiredViewAsType(source, R.id.tab_sport_text, "field 'tab_sport_text'", TextView.class);
    target.ivNoticeTip = Utils.findRequiredViewAsType(source, R.id.ivNoticeTip, "field 'ivNoticeTip'", ImageView.class);
    target.tab_sport_iv = Utils.findRequiredViewAsType(source, R.id.tab_sport_iv, "field 'tab_sport_iv'", ImageView.class);
    target.tabSportll = Utils.findRequiredViewAsType(source, R.id.tab_sport_ll, "field 'tabSportll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the check above rejects any
    // later call.
    this.target = null;

    target.tabShoppingIv = null;
    target.tabChanningIv = null;
    target.tabChanngerText = null;
    target.tabShoppingText = null;
    target.tabShoppingLl = null;
    target.tabChanngerLl = null;
    target.tab_sport_text = null;
    target.ivNoticeTip = null;
    target.tab_sport_iv = null;
    target.tabSportll = null;
  }
}
