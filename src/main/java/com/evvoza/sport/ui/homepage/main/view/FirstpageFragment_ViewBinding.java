/*
 * Connects the home fragment's date, step, calorie and distance labels, three progress bars, grid,
 * spinner and pull-to-refresh layout to the views of an inflated layout. The constructor looks
 * each view up by id under the source view and stores it, cast to the field's type, in the
 * fragment's field. A missing id or a view of another type makes the lookup throw, so binding is
 * all or nothing. unbind nulls the same twelve fields and may run only once per binding.
 */
package com.evvoza.sport.ui.homepage.main.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.homepage.step.view.FirstpageProgressBar;
import com.evvoza.sport.ui.widget.view.MyGridView;
import com.evvoza.sport.ui.widget.view.MyTextView;

public class FirstpageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, so it also serves as the flag that tells whether
     * the bindings are still live.
     */
    private FirstpageFragment target;

    public FirstpageFragment_ViewBinding(FirstpageFragment target, View source) {
        this.target = target;

        // The quoted field name is used only in the exception message thrown when R.id.txtDate is
        // absent or is not a TextView.
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
        target.txtStep = Utils.findRequiredViewAsType(source, R.id.txtStep, "field 'txtStep'", MyTextView.class);
        target.txtCalories = Utils.findRequiredViewAsType(source, R.id.txtCalories, "field 'txtCalories'", MyTextView.class);
        target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", MyTextView.class);
        target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
        target.stepBar = Utils.findRequiredViewAsType(source, R.id.stepBar, "field 'stepBar'", FirstpageProgressBar.class);
        target.distanceBar = Utils.findRequiredViewAsType(source, R.id.distanceBar, "field 'distanceBar'", FirstpageProgressBar.class);
        target.rlStepData = Utils.findRequiredViewAsType(source, R.id.rlStepData, "field 'rlStepData'", RelativeLayout.class);
        target.caloBar = Utils.findRequiredViewAsType(source, R.id.caloBar, "field 'caloBar'", FirstpageProgressBar.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The field is read into a local and cleared before the fragment's fields are nulled, so a
        // second call reaches the null check and throws instead of clearing again.
        FirstpageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the fragment outlive its views without keeping them
        // reachable.
        target.txtDate = null;
        target.txtStep = null;
        target.txtCalories = null;
        target.txtDistance = null;
        target.txtUnit = null;
        target.stepBar = null;
        target.distanceBar = null;
        target.rlStepData = null;
        target.caloBar = null;
        target.gridView = null;
        target.progressBar = null;
        target.swipeRefreshLayout = null;
    }
}
