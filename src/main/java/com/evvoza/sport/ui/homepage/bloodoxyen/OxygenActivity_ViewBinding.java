/*
 * Wires OxygenActivity's annotated fields and click methods to a given root view and later clears
 * them. The constructor looks up each required id, checks its type, stores it on the target, and
 * wraps the txtCeliang and rlHealthTop1 handlers in debouncing click listeners. unbind reverses
 * all of this and may succeed only once.
 */
package com.evvoza.sport.ui.homepage.bloodoxyen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.homepage.step.view.StepProgressBar;
import com.evvoza.sport.ui.widget.view.MyTextView;

public class OxygenActivity_ViewBinding implements Unbinder {
    private OxygenActivity target;

    /**
     * These two views are kept because unbind must remove their listeners. The other views are
     * reached only through target's fields.
     */
    private View txtCeliangView;
    private View rlHealthTop1View;

    public OxygenActivity_ViewBinding(final OxygenActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source. The description string names
        // the field and the method for that error message.
        view = Utils.findRequiredView(source, R.id.txtCeliang, "field 'txtCeliang' and method 'onViewClickeds'");
        target.txtCeliang = Utils.castView(view, R.id.txtCeliang, "field 'txtCeliang'", TextView.class);
        txtCeliangView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one tap cannot start and then
        // immediately stop a test.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClickeds(clicked);
            }
        });
        target.stepProgressBar = Utils.findRequiredViewAsType(source, R.id.stepProgressBar, "field 'stepProgressBar'", StepProgressBar.class);
        target.txtHeart = Utils.findRequiredViewAsType(source, R.id.txtHeart, "field 'txtHeart'", MyTextView.class);
        target.labelBpm = Utils.findRequiredViewAsType(source, R.id.labelBpm, "field 'labelBpm'", MyTextView.class);
        target.ivHeartView = Utils.findRequiredViewAsType(source, R.id.ivHeartView, "field 'ivHeartView'", ImageView.class);
        target.txtMinHeart = Utils.findRequiredViewAsType(source, R.id.txtMinHeart, "field 'txtMinHeart'", MyTextView.class);
        target.txtMaxHeart = Utils.findRequiredViewAsType(source, R.id.txtMaxHeart, "field 'txtMaxHeart'", MyTextView.class);
        target.stempConstraintLayout = Utils.findRequiredViewAsType(source, R.id.stempConstraintLayout, "field 'stempConstraintLayout'", ConstraintLayout.class);
        // rlHealthTop1 has a click method but no field on the target, so only the listener is set.
        view = Utils.findRequiredView(source, R.id.rlHealthTop1, "method 'onViewClicked'");
        rlHealthTop1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        OxygenActivity target = this.target;
        // A second call throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtCeliang = null;
        target.stepProgressBar = null;
        target.txtHeart = null;
        target.labelBpm = null;
        target.ivHeartView = null;
        target.txtMinHeart = null;
        target.txtMaxHeart = null;
        target.stempConstraintLayout = null;

        // Removing the listeners stops the views from keeping the activity reachable after unbind.
        txtCeliangView.setOnClickListener(null);
        txtCeliangView = null;
        rlHealthTop1View.setOnClickListener(null);
        rlHealthTop1View = null;
    }
}
