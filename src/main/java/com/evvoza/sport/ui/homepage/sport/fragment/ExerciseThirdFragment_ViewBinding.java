/*
 * Connects ExerciseThirdFragment's view fields to an inflated layout for ButterKnife. The
 * constructor looks up each id in the source view and assigns the cast result straight into the
 * fragment's package-private fields, and unbind sets all of them back to null. ButterKnife.bind in
 * the fragment's onCreateView builds one instance and returns it as the Unbinder that
 * onDestroyView calls. The ids and fields listed here must stay in step with the fragment's
 * @BindView annotations; a field annotated there but absent here is never assigned.
 */
package com.evvoza.sport.ui.homepage.sport.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;

public class ExerciseThirdFragment_ViewBinding implements Unbinder
{
    /**
     * Fragment being bound; set to null by unbind, which marks this binding as used up.
     */
    private ExerciseThirdFragment target;
    
    /**
     * Each lookup uses findRequiredViewAsType, which throws when the id is missing from the layout
     * or the view has another type, so a layout mismatch fails here instead of leaving a null
     * field; the quoted field name goes into that error message.
     */
    public ExerciseThirdFragment_ViewBinding(ExerciseThirdFragment target, View source)
    {
        this.target = target;
        
        target.txtSpeed = Utils.findRequiredViewAsType(source, R.id.txtSpeed, "field 'txtSpeed'", TextView.class);
        target.txtPsSpeed = Utils.findRequiredViewAsType(source, R.id.txtPsSpeed, "field 'txtPsSpeed'", TextView.class);
        target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", TextView.class);
        target.txtStep = Utils.findRequiredViewAsType(source, R.id.txtStep, "field 'txtStep'", TextView.class);
        target.txtAvgHeart = Utils.findRequiredViewAsType(source, R.id.txtAvgHeart, "field 'txtAvgHeart'", TextView.class);
        target.txtHighHeart = Utils.findRequiredViewAsType(source, R.id.txtHighHeart, "field 'txtHighHeart'", TextView.class);
        target.txtLowHeart = Utils.findRequiredViewAsType(source, R.id.txtLowHeart, "field 'txtLowHeart'", TextView.class);
        target.txtCalo = Utils.findRequiredViewAsType(source, R.id.txtCalo, "field 'txtCalo'", TextView.class);
        target.txtBuPin = Utils.findRequiredViewAsType(source, R.id.txtBuPin, "field 'txtBuPin'", TextView.class);
        target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
        target.rlStepModule = Utils.findRequiredViewAsType(source, R.id.rlStepModule, "field 'rlStepModule'", RelativeLayout.class);
        target.rlPsModule = Utils.findRequiredViewAsType(source, R.id.rlPsModule, "field 'rlPsModule'", RelativeLayout.class);
        target.rlSpeed = Utils.findRequiredViewAsType(source, R.id.rlSpeed, "field 'rlSpeed'", RelativeLayout.class);
        target.rlDistanceModule = Utils.findRequiredViewAsType(source, R.id.rlDistanceModule, "field 'rlDistanceModule'", RelativeLayout.class);
        target.rlHeartModule = Utils.findRequiredViewAsType(source, R.id.rlHeartModule, "field 'rlHeartModule'", RelativeLayout.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
        target.labelMaxShendu = Utils.findRequiredViewAsType(source, R.id.labelMaxShendu, "field 'labelMaxShendu'", TextView.class);
        target.txtDiving = Utils.findRequiredViewAsType(source, R.id.txtDiving, "field 'txtDiving'", TextView.class);
        target.rlDiving = Utils.findRequiredViewAsType(source, R.id.rlDiving, "field 'rlDiving'", RelativeLayout.class);
        target.rlSpeedDiving = Utils.findRequiredViewAsType(source, R.id.rlSpeedDiving, "field 'rlSpeedDiving'", RelativeLayout.class);
        target.txtUpHaibaValue = Utils.findRequiredViewAsType(source, R.id.txtUpHaibaValue, "field 'txtUpHaibaValue'", TextView.class);
        target.txtDownHaiba = Utils.findRequiredViewAsType(source, R.id.txtDownHaiba, "field 'txtDownHaiba'", TextView.class);
        target.txtMaxSpeedDiving = Utils.findRequiredViewAsType(source, R.id.txtMaxSpeedDiving, "field 'txtMaxSpeedDiving'", TextView.class);
        target.rlHaiBaiModule = Utils.findRequiredViewAsType(source, R.id.rlHaiBaiModule, "field 'rlHaiBaiModule'", RelativeLayout.class);
        target.rlCalo = Utils.findRequiredViewAsType(source, R.id.rlCalo, "field 'rlCalo'", RelativeLayout.class);
        target.rlTempModule = Utils.findRequiredViewAsType(source, R.id.rlTempModule, "field 'rlTempModule'", RelativeLayout.class);
        target.txtAvgTempValue = Utils.findRequiredViewAsType(source, R.id.txtAvgTempValue, "field 'txtAvgTempValue'", TextView.class);
        target.txtMaxTemp = Utils.findRequiredViewAsType(source, R.id.txtMaxTemp, "field 'txtMaxTemp'", TextView.class);
        target.txtMinTemp = Utils.findRequiredViewAsType(source, R.id.txtMinTemp, "field 'txtMinTemp'", TextView.class);
    }
    
    @Override
    public void unbind()
    {
        // Reading and clearing target first makes a second unbind throw IllegalStateException
        // instead of nulling fields that a newer binding on the same fragment may already have
        // set.
        ExerciseThirdFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        // Nulling every field drops the fragment's references to the destroyed layout; code that
        // runs afterwards must test viewCreated before touching them, as the fragment's callbacks
        // do.
        target.txtSpeed = null;
        target.txtPsSpeed = null;
        target.txtDuration = null;
        target.txtStep = null;
        target.txtAvgHeart = null;
        target.txtHighHeart = null;
        target.txtLowHeart = null;
        target.txtCalo = null;
        target.txtBuPin = null;
        target.txtDistance = null;
        target.rlStepModule = null;
        target.rlPsModule = null;
        target.rlSpeed = null;
        target.rlDistanceModule = null;
        target.rlHeartModule = null;
        target.scroll = null;
        target.labelMaxShendu = null;
        target.txtDiving = null;
        target.rlDiving = null;
        target.rlSpeedDiving = null;
        target.txtUpHaibaValue = null;
        target.txtDownHaiba = null;
        target.txtMaxSpeedDiving = null;
        target.rlHaiBaiModule = null;
        target.rlCalo = null;
        target.rlTempModule = null;
        target.txtAvgTempValue = null;
        target.txtMaxTemp = null;
        target.txtMinTemp = null;
    }
}
