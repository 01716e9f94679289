/*
 * Binds EletricFragment's views from a layout to its fields and connects six row layouts to its
 * click methods, then undoes all of it in unbind. The constructor does all binding at once, for
 * the views under source. For each clickable row the same View object goes to three places: the
 * fragment field, a private field here, and a new DebouncingOnClickListener. The private copies
 * exist only so unbind can detach those listeners. The instance supports one unbind; target
 * becomes null, and a second call throws IllegalStateException.
 */
package com.evvoza.sport.ui.homepage.eletric;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.RoateView;

public class EletricFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value is what marks the bindings as
     * cleared.
     */
    private EletricFragment target;

    /**
     * These six fields are the same objects as the fragment's rlNZ to rlSkeleton fields, kept here
     * so unbind can still reach them after it clears the fragment's copies.
     */
    private View nzView;
    private View tsrView;
    private View proteinView;
    private View bmrView;
    private View muscleView;
    private View skeletonView;

    /**
     * Each required lookup fails with an exception if the id is absent under source or the view
     * has another type. The quoted string names the field or method for that error.
     */
    public EletricFragment_ViewBinding(final EletricFragment target, View source) {
        this.target = target;

        View view;
        target.ruleProgress = Utils.findRequiredViewAsType(source, R.id.ruleProgress, "field 'ruleProgress'", RoateView.class);
        target.txtWeight = Utils.findRequiredViewAsType(source, R.id.txtWeight, "field 'txtWeight'", TextView.class);
        target.txtBMIValue = Utils.findRequiredViewAsType(source, R.id.txtBMIValue, "field 'txtBMIValue'", TextView.class);
        target.ivBMI = Utils.findRequiredViewAsType(source, R.id.ivBMI, "field 'ivBMI'", ImageView.class);
        target.txtBFRValue = Utils.findRequiredViewAsType(source, R.id.txtBFRValue, "field 'txtBFRValue'", TextView.class);
        target.ivBFR = Utils.findRequiredViewAsType(source, R.id.ivBFR, "field 'ivBFR'", ImageView.class);
        target.ivUVI = Utils.findRequiredViewAsType(source, R.id.ivUVI, "field 'ivUVI'", ImageView.class);
        target.txtUVI = Utils.findRequiredViewAsType(source, R.id.txtUVI, "field 'txtUVI'", TextView.class);
        // Clickable rows are fetched once as a plain View and then type-checked by castView, so
        // the field and the listener share one object.
        view = Utils.findRequiredView(source, R.id.rlNZ, "field 'rlNZ' and method 'clickNZ'");
        target.rlNZ = Utils.castView(view, R.id.rlNZ, "field 'rlNZ'", RelativeLayout.class);
        nzView = view;
        // The anonymous listener captures target, so while it stays attached this view keeps the
        // fragment reachable. ButterKnife's debouncing listener ignores further clicks until the
        // current one is handled, so a quick double tap calls clickNZ once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNZ();
            }
        });
        target.ivTSR = Utils.findRequiredViewAsType(source, R.id.ivTSR, "field 'ivTSR'", ImageView.class);
        target.txtTSR = Utils.findRequiredViewAsType(source, R.id.txtTSR, "field 'txtTSR'", TextView.class);
        // Follows the same pattern as rlNZ, routing clicks to clickrlTSR.
        view = Utils.findRequiredView(source, R.id.rlTSR, "field 'rlTSR' and method 'clickrlTSR'");
        target.rlTSR = Utils.castView(view, R.id.rlTSR, "field 'rlTSR'", RelativeLayout.class);
        tsrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickrlTSR();
            }
        });
        target.ivProtein = Utils.findRequiredViewAsType(source, R.id.ivProtein, "field 'ivProtein'", ImageView.class);
        target.txtProtein = Utils.findRequiredViewAsType(source, R.id.txtProtein, "field 'txtProtein'", TextView.class);
        // The id, the field and the method are all spelled rlPRotein or clickPRotein, and they
        // must match the layout and the fragment exactly.
        view = Utils.findRequiredView(source, R.id.rlPRotein, "field 'rlPRotein' and method 'clickPRotein'");
        target.rlPRotein = Utils.castView(view, R.id.rlPRotein, "field 'rlPRotein'", RelativeLayout.class);
        proteinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPRotein();
            }
        });
        target.ivBMR = Utils.findRequiredViewAsType(source, R.id.ivBMR, "field 'ivBMR'", ImageView.class);
        target.txtBMR = Utils.findRequiredViewAsType(source, R.id.txtBMR, "field 'txtBMR'", TextView.class);
        // Follows the same pattern, routing clicks to clickBMR.
        view = Utils.findRequiredView(source, R.id.rlBMR, "field 'rlBMR' and method 'clickBMR'");
        target.rlBMR = Utils.castView(view, R.id.rlBMR, "field 'rlBMR'", RelativeLayout.class);
        bmrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBMR();
            }
        });
        target.ivMuscle = Utils.findRequiredViewAsType(source, R.id.ivMuscle, "field 'ivMuscle'", ImageView.class);
        target.txtMuscle = Utils.findRequiredViewAsType(source, R.id.txtMuscle, "field 'txtMuscle'", TextView.class);
        // Follows the same pattern, routing clicks to clickMuscle.
        view = Utils.findRequiredView(source, R.id.rlMuscle, "field 'rlMuscle' and method 'clickMuscle'");
        target.rlMuscle = Utils.castView(view, R.id.rlMuscle, "field 'rlMuscle'", RelativeLayout.class);
        muscleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMuscle();
            }
        });
        target.ivSkeleton = Utils.findRequiredViewAsType(source, R.id.ivSkeleton, "field 'ivSkeleton'", ImageView.class);
        target.txtSkeleton = Utils.findRequiredViewAsType(source, R.id.txtSkeleton, "field 'txtSkeleton'", TextView.class);
        // Follows the same pattern, routing clicks to clickSkeleton.
        view = Utils.findRequiredView(source, R.id.rlSkeleton, "field 'rlSkeleton' and method 'clickSkeleton'");
        target.rlSkeleton = Utils.castView(view, R.id.rlSkeleton, "field 'rlSkeleton'", RelativeLayout.class);
        skeletonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSkeleton();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled right after the guard, while the fragment's
        // fields are still reachable for clearing.
        EletricFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, any fragment code that reads these fields sees null, so it must not
        // run once the view is torn down.
        target.ruleProgress = null;
        target.txtWeight = null;
        target.txtBMIValue = null;
        target.ivBMI = null;
        target.txtBFRValue = null;
        target.ivBFR = null;
        target.ivUVI = null;
        target.txtUVI = null;
        target.rlNZ = null;
        target.ivTSR = null;
        target.txtTSR = null;
        target.rlTSR = null;
        target.ivProtein = null;
        target.txtProtein = null;
        target.rlPRotein = null;
        target.ivBMR = null;
        target.txtBMR = null;
        target.rlBMR = null;
        target.ivMuscle = null;
        target.txtMuscle = null;
        target.rlMuscle = null;
        target.ivSkeleton = null;
        target.txtSkeleton = null;
        target.rlSkeleton = null;

        // Removing each listener drops the anonymous class that holds target. Without this, a view
        // that outlives the binding would still reference the fragment.
        nzView.setOnClickListener(null);
        nzView = null;
        tsrView.setOnClickListener(null);
        tsrView = null;
        proteinView.setOnClickListener(null);
        proteinView = null;
        bmrView.setOnClickListener(null);
        bmrView = null;
        muscleView.setOnClickListener(null);
        muscleView = null;
        skeletonView.setOnClickListener(null);
        skeletonView = null;
    }
}
