/*
 * Finds the eight views FlashFontActivity needs by id and writes them into its fields. unbind sets
 * those fields back to null and throws if called again. No click listeners are set here; the
 * activity attaches its own in onCreate.
 */
package com.evvoza.sport.ui.configpage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.DownloadProgressButton;

public class FlashFontActivity_ViewBinding implements Unbinder {
	private FlashFontActivity target;

	public FlashFontActivity_ViewBinding(FlashFontActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view has a different type, for example if
		// downFont is not a DownloadProgressButton in the layout.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
		target.rlSet = Utils.findRequiredViewAsType(source, R.id.rlSet, "field 'rlSet'", RelativeLayout.class);
		target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
		target.llTransProgress = Utils.findRequiredViewAsType(source, R.id.llTransProgress, "field 'llTransProgress'", LinearLayout.class);
		target.downFont = Utils.findRequiredViewAsType(source, R.id.downFont, "field 'downFont'", DownloadProgressButton.class);
		target.transFont = Utils.findRequiredViewAsType(source, R.id.transFont, "field 'transFont'", DownloadProgressButton.class);
		target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'txtDetail'", TextView.class);
		target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txtProgress, "field 'txtProgress'", TextView.class);
	}

	@Override
	public void unbind() {
		FlashFontActivity target = this.target;
		// Same once-only rule: the target is copied into a local before it is cleared, and a
		// second call throws.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.rlSet = null;
		target.progress = null;
		target.llTransProgress = null;
		target.downFont = null;
		target.transFont = null;
		target.txtDetail = null;
		target.txtProgress = null;
	}
}
