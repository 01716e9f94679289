/*
 * Looks up each of the ViewHolder's nine views in an inflated item view by resource id and stores
 * them in its fields, then clears those fields again on unbind. ButterKnife's
 * Utils.findRequiredViewAsType throws when an id is missing or its view is not of the given class,
 * so the item layout must contain every id listed here. unbind may run only once per binding,
 * because a second call finds target already null and throws.
 */
package com.evvoza.sport.ui.homepage.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.MyTextView;

public class FirstpageFragment$ItemListAdapter$ViewHolder_ViewBinding implements Unbinder {
	private FirstpageFragment.ItemListAdapter.ViewHolder target;

	public FirstpageFragment$ItemListAdapter$ViewHolder_ViewBinding(FirstpageFragment.ItemListAdapter.ViewHolder target, View source) {
		this.target = target;

		// The quoted string only names the field in the exception message when a lookup fails.
		target.ivItem = Utils.findRequiredViewAsType(source, R.id.ivItem, "field 'ivItem'", ImageView.class);
		target.txtOneValue = Utils.findRequiredViewAsType(source, R.id.txtOneValue, "field 'txtOneValue'", MyTextView.class);
		target.txtOneUnit = Utils.findRequiredViewAsType(source, R.id.txtOneUnit, "field 'txtOneUnit'", TextView.class);
		target.txtSecondeValue = Utils.findRequiredViewAsType(source, R.id.txtSecondeValue, "field 'txtSecondeValue'", MyTextView.class);
		target.txtSecondUnit = Utils.findRequiredViewAsType(source, R.id.txtSecondUnit, "field 'txtSecondUnit'", TextView.class);
		target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
		target.txtBianji = Utils.findRequiredViewAsType(source, R.id.txtBianji, "field 'txtBianji'", TextView.class);
		target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
		target.rlDataShow = Utils.findRequiredViewAsType(source, R.id.rlDataShow, "field 'rlDataShow'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		FirstpageFragment.ItemListAdapter.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Target is cleared before the fields, so any later unbind is rejected by the check above.
		this.target = null;

		target.ivItem = null;
		target.txtOneValue = null;
		target.txtOneUnit = null;
		target.txtSecondeValue = null;
		target.txtSecondUnit = null;
		target.txtDate = null;
		target.txtBianji = null;
		target.rlParent = null;
		target.rlDataShow = null;
	}
}
