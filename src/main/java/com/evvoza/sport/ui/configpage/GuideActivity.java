/*
 * Shows a fixed guide layout with nine image views that are bound to fields; onCreate only
 * inflates the layout and binds it.
 */
package com.evvoza.sport.ui.configpage;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.utils.DensityUtils;

public class GuideActivity extends BaseActivity
{
    @BindView(R.id.guide_iv1)
    ImageView guide_iv1;
    @BindView(R.id.guide_iv2)
    ImageView guide_iv2;
    @BindView(R.id.guide_iv3)
    ImageView guide_iv3;
    @BindView(R.id.guide_iv4)
    ImageView guide_iv4;
    @BindView(R.id.guide_oppo1)
    ImageView guide_oppo1;
    @BindView(R.id.guide_oppo2)
    ImageView guide_oppo2;
    @BindView(R.id.guide_oppo3)
    ImageView guide_oppo3;
    @BindView(R.id.guide_oppo4)
    ImageView guide_oppo4;
    @BindView(R.id.guide_vivo1)
    ImageView guide_vivo1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_guide);
        // Binding has to come after setContentView, because the lookups search the inflated
        // layout.
        ButterKnife.bind(this);

        DensityUtils.dip2px(355.0F);
        DensityUtils.dip2px(200.0F);
    }
}
