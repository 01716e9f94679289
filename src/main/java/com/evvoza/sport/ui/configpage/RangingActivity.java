/*
 * Lists ranging records in a RecyclerView built from 1000 generated entries, with the toolbar's
 * left icon closing the screen and its right icon opening RangingShareActivity. Every entry
 * carries the stored device name and MAC address and a time stamp, each one second apart.
 * RampingAdapter copies those three values into each row.
 */
package com.evvoza.sport.ui.configpage;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvoza.sport.R;
import com.evvoza.sport.entity.RampingEntity;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class RangingActivity extends Activity {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // Translucent status is only requested from KitKat on, the first level where the flag
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_ranging);
        // Binding must follow setContentView, since it looks up toolbar and recycleView in the
        // inflated layout.
        ButterKnife.bind(this);
        List<RampingEntity> rampingEntityList=loadRampingData();
        recycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        RampingAdapter rampingAdapter=new RampingAdapter(rampingEntityList);
        recycleView.setAdapter(rampingAdapter);


        toolbar.setOnLeftIconClickEvent(this::onBackClick);
        toolbar.setOnRightIconClickEvent(this::onShareClick);
    }

    public class RampingAdapter extends BaseQuickAdapter<RampingEntity, BaseViewHolder> {

        public RampingAdapter(List<RampingEntity> data) {
            super(R.layout.ranging_item, data);
        }

        @Override
        protected void convert( BaseViewHolder holder, RampingEntity item) {
            this.bindItem(holder, item);
        }

        /**
         * Fills the item layout's name, MAC and date text views from one entry; the setters chain
         * because each returns the holder.
         */
        protected void bindItem(BaseViewHolder holder, RampingEntity rampingEntity) {

            holder.setText(R.id.txtDeviceName,rampingEntity.getDeviceName())
                    .setText(R.id.txtMac, rampingEntity.getMac())
                    .setText(R.id.txtDate,rampingEntity.getTestMomentTime());
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onShareClick(View view) {
        startActivity(new Intent(getApplicationContext(), RangingShareActivity.class));
    }

    private  List<RampingEntity> loadRampingData(){
        List<RampingEntity> dataSet=new ArrayList<>();
        // For index i the time is now minus i seconds. Entry 0 shows the current time and entry
        // 999 the time 999 seconds, about 16.6 minutes, earlier. The cast to long keeps the
        // product in long arithmetic.
        for(int i=0;i<1000;i++){
            RampingEntity rampingEntity=new RampingEntity();
            rampingEntity.setMac(AppArgs.getInstance(getApplicationContext()).getDeviceMacAddress());
            rampingEntity.setDeviceName(AppArgs.getInstance(getApplicationContext()).getDeviceName());
            rampingEntity.setTestMomentTime(TimeUtil.timeStamp2FullDate(System.currentTimeMillis()-(long)i*1000));
            dataSet.add(rampingEntity);
        }

        return dataSet;
    }
    /**
     * Each call resets the resource configuration to the Configuration defaults, such as font
     * scale 1, so a changed system font size does not alter this screen's text.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}
