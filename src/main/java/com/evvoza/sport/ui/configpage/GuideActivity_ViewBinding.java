/*
 * Binds GuideActivity's nine guide images by id into its fields and sets them all to null on
 * unbind; no click listeners are involved.
 */
package com.evvoza.sport.ui.configpage;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class GuideActivity_ViewBinding implements Unbinder {
	private GuideActivity target;

	public GuideActivity_ViewBinding(GuideActivity target, View source) {
		this.target = target;

		// Each lookup throws an exception naming the field if the layout lacks the id or holds a
		// view that is not an ImageView.
		target.guide_iv1 = Utils.findRequiredViewAsType(source, R.id.guide_iv1, "field 'guide_iv1'", ImageView.class);
		target.guide_iv2 = Utils.findRequiredViewAsType(source, R.id.guide_iv2, "field 'guide_iv2'", ImageView.class);
		target.guide_iv3 = Utils.findRequiredViewAsType(source, R.id.guide_iv3, "field 'guide_iv3'", ImageView.class);
		target.guide_iv4 = Utils.findRequiredViewAsType(source, R.id.guide_iv4, "field 'guide_iv4'", ImageView.class);
		target.guide_oppo1 = Utils.findRequiredViewAsType(source, R.id.guide_oppo1, "field 'guide_oppo1'", ImageView.class);
		target.guide_oppo2 = Utils.findRequiredViewAsType(source, R.id.guide_oppo2, "field 'guide_oppo2'", ImageView.class);
		target.guide_oppo3 = Utils.findRequiredViewAsType(source, R.id.guide_oppo3, "field 'guide_oppo3'", ImageView.class);
		target.guide_oppo4 = Utils.findRequiredViewAsType(source, R.id.guide_oppo4, "field 'guide_oppo4'", ImageView.class);
		target.guide_vivo1 = Utils.findRequiredViewAsType(source, R.id.guide_vivo1, "field 'guide_vivo1'", ImageView.class);
	}

	@Override
	public void unbind() {
		GuideActivity target = this.target;
		// unbind works once only; a second call throws instead of clearing fields a second time.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.guide_iv1 = null;
		target.guide_iv2 = null;
		target.guide_iv3 = null;
		target.guide_iv4 = null;
		target.guide_oppo1 = null;
		target.guide_oppo2 = null;
		target.guide_oppo3 = null;
		target.guide_oppo4 = null;
		target.guide_vivo1 = null;
	}
}
