/*
 * Lets the user pick a value from 10 to 240. When a device is connected, the value is stored in
 * AppArgs and sent through HardSdk. The picker lists the numbers as strings, so a value maps to
 * the index value minus 10. The stored value picks the starting entry, and each scroll updates
 * selectedValue, which the Finish button reads back as an integer.
 */
package com.evvoza.sport.ui.configpage;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class JiePaiqiGoalActivity extends AppCompatActivity{
    @BindView(R.id.toolbar)
    AppToolBar toolbar;

    @BindView(R.id.txtFinish)
    TextView txtFinish;

    @BindView(R.id.npvValueView)
    NumberPickerView npvValue;

    @BindView(R.id.mygoal_Jiepai)
    TextView mygoalJiepai;

    AppArgs appArgs;

    String selectedValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this,true,R.color.white);
        // The translucent status bar flag is applied only on API 19 and above, where it exists.
        if (Build.VERSION.SDK_INT >= 19) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
        }
        setContentView(R.layout.activity_jiepaiqiset);
        // Binding comes after setContentView because the bindings look views up in the inflated
        // content.
        ButterKnife.bind(this);
        toolbar.setOnLeftIconClickEvent(view -> closeActivity(view));
        appArgs = AppArgs.getInstance(getApplicationContext());
        setupPicker();
    }

    private void closeActivity(View v){
        finish();
    }


    @OnClick({R.id.txtFinish})
    public void onViewClicked() {
            // Without a connection nothing is saved and the screen stays open with a toast.
            if(HardSdk.getInstance().isDeviceConnected()){
                // Settings are marked as needing a sync before the new value is written locally
                // and sent to the device.
                AppArgs.getInstance(getApplicationContext()).setNeedSyncSetting(true);
                appArgs.setJiePaiqi(Integer.valueOf(selectedValue));
                HardSdk.getInstance().setJiePaiqi(Integer.valueOf(selectedValue));
                finish();
            }else {
                Utils.showToast(getApplicationContext(),getString(R.string.bracelet_notlink));
            }
    }

    private void setupPicker() {
        List<String> displayedValues = new ArrayList<>();
        // This builds 231 entries, "10" through "240", where index i holds the number i + 10.
        for (int i = 10; i <= 240; i++) {
            displayedValues.add(i + "");
        }
        final String[] newValues = displayedValues.toArray(new String[displayedValues.size()]);
        // The stored value must lie within 10..240 to give a valid index, for example 60 gives
        // index 50, whose text is "60".
        npvValue.setDisplayedValuesAndPickedIndex(newValues, appArgs.getJiepaiqi()-10, false);
        selectedValue = newValues[appArgs.getJiepaiqi()-10];
        npvValue.setOnValueChangedListener(((picker, oldVal, newVal) -> onPickerValueChanged(newValues, picker, oldVal, newVal)));
        // The label shows only the starting value; picker changes update selectedValue but not
        // this text.
        mygoalJiepai.setText(selectedValue);
    }

    private void onPickerValueChanged(String[] newValues, NumberPickerView picker, int oldVal, int newVal) {
        selectedValue = newValues[newVal];
    }


    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
