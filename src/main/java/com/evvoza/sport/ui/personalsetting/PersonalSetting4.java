/*
 * Collects the user's weight on a ruler as the last setup step, then either uploads the stored
 * profile or goes straight to the main screen. onCreate binds the views and wires the ruler, which
 * reports each move through onItemChanged into currentValue. updateWeight then shows that value in
 * the chosen unit and writes it, with its unit code, into AppArgs. The next button reads every
 * profile field back from AppArgs, so earlier steps and updateWeight must have stored them first.
 * When the upload succeeds, or when no user id is stored, goToMain opens MainActivity, clears the
 * first-run flag and finishes the tracked activities.
 */
package com.evvoza.sport.ui.personalsetting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lovely3x.view.HeightView;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.BaseObserver;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.ui.mainentry.view.MainActivity;
import com.evvoza.sport.ui.widget.view.LoadDataDialog;
import com.evvoza.sport.utils.ActivityUtils;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PersonalSetting4 extends Activity implements View.OnClickListener {
    /**
     * Sex string read from AppArgs by initSex; it decides the label, the image and the ruler's
     * start index.
     */
    private String sex;
    private String tag = PersonalSetting4.class.getSimpleName();
    private ImageView sexImage;
    private TextView sexText;
    private Button nextButton;
    private ImageView backView;
    private HeightView heightView;
    private TextView ageText;
    private TextView ageUnitText;
    /**
     * Weight in kilograms as last reported by the ruler; it stays 64 until the first onItemChanged
     * call.
     */
    private int currentValue=64;
    /**
     * Assigned after initViews runs in onCreate, so code reached during initViews calls
     * AppArgs.getInstance directly instead of using this field.
     */
    AppArgs appArgs;
    /**
     * 0 shows kilograms and 1 shows pounds; tapping the unit label toggles it.
     */
    int unitType=0;
    /**
     * Created lazily by showLoading and kept so that hideLoading can dismiss the same dialog.
     */
    LoadDataDialog loadDataDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalsetting4);
        // The views must be bound before initViews touches them.
        bindViews();
        initViews();
        appArgs = AppArgs.getInstance(getApplicationContext());
        // Registered with ActivityUtils here and removed in onDestroy, so that list follows this
        // activity's lifetime.
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.removeActivity(this);
    }

    private void bindViews() {

        heightView = findViewById(R.id.age_ruler);
        sexImage = findViewById(R.id.guide4_sex_iv);
        sexText = findViewById(R.id.guide4_sex_text);
        ageText = findViewById(R.id.guide4_age_text);
        ageUnitText = findViewById(R.id.guide4_age_unit);
        nextButton = findViewById(R.id.guide4_nextbutton);
        backView = findViewById(R.id.back);
    }

    private void initViews() {
        initSex();
        heightView.setOrientation(2);
        //设置RulerView背景色
        heightView.setBackgroundColor(0x00000000);
        //设置指标器宽度
        heightView.setMarkerWidth(20);
        //设置指标器颜色
        heightView.setMarkerColor(getResources().getColor(R.color.stepcolor));
        //设置画线颜色
        heightView.setLineColor(0xff000000);
        //设置文字颜色
        heightView.setTextColor(0xff000000);
        //文字大小
        heightView.setTextSize(41);
        //大小刻度线比例
        heightView.setRatio(0.5f);
        //大小刻度线间距
        heightView.setSpace(30);
        //大刻度线长
        heightView.setLongLineLength(100);
        //小刻度线长
        heightView.setShortLineLength(80);
        //开始刻度值
        heightView.setStartLineValue(10);
        //总显示刻度数
        heightView.setLines(180);
        //设置单位数值
        heightView.setSetupValue(1);
        //设置当前指标位置
        if ("\u7537".equals(sex)) {
            heightView.setCurrentLineIndex(36);
        } else {
            heightView.setCurrentLineIndex(26);
        }
        //设置滑动监听器
        heightView.setOnItemChangedListener(new HeightView.OnItemChangedListener() {
            @Override
            public void onItemChanged(int index, int value) {
                // Only the value is kept for the weight; the index is logged but not stored.
                currentValue=value;
                updateWeight();
                LogUtil.d(tag,"onItemChanged: index:"+index+" value: "+value);
            }

        });
        nextButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        ageUnitText.setOnClickListener(this);
        // Shows and stores the default 64 kg, which the upload sends unless the ruler moves.
        updateWeight();
    }
    private void initSex() {
        // Falls back to the same literal it compares against, so a missing entry shows the male
        // label and image.
        sex = AppArgs.getInstance(this).getString("sex",
                "\u7537");
        if ("\u7537".equals(
                sex)) {
            sexText.setText(R.string.male);
            sexImage.setImageResource(R.mipmap.zhuyenan);
        } else {
            sexText.setText(R.string.female);
            sexImage.setImageResource(R.mipmap.zhuyenv);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.guide4_nextbutton:
                // With no user id stored, the profile upload is skipped and the app goes straight
                // to the main screen.
                if (TextUtils.isEmpty(appArgs.getUserid())){
                   goToMain();
                }else {
                    submitInfo();
                }
                break;
            case R.id.guide4_age_unit:
                // Each tap flips the unit, then updateWeight redraws the number and rewrites the
                // stored weight in the new unit.
                if (unitType==0){
                    ageUnitText.setText("lb");
                    unitType=1;
                }else {
                    unitType=0;
                    ageUnitText.setText("kg");
                }
                updateWeight();
                break;
        }


    }

    private void submitInfo() {
        // Every value comes from AppArgs, not from the views, so the weight sent is whatever
        // updateWeight stored last. Concatenating with "" turns the stored values and int unit
        // codes into strings.
        HashMap<String,Object> map=new HashMap<>();
        // Birth falls back to a fixed date when none is stored.
        map.put("birth",appArgs.getString("birth","1995-02-01"));
        map.put("nickname",appArgs.getNickname());
        map.put("dailyGoals",appArgs.getStepGoal());
        map.put("height",""+appArgs.getString("height"));
        map.put("heightOfUnit",""+appArgs.getInt("heightType"));
        map.put("sex",appArgs.getString("sex"));
        map.put("token",appArgs.getToken());
        map.put("weight",""+appArgs.getString("weight"));
        map.put("weightOfUnit",""+appArgs.getInt("weightType"));
        // Marks the upload as not yet succeeded before the request goes out.
        appArgs.setUploadInfoSuccess(false);
        String abc=new Gson().toJson(map);
        // The dialog cannot be cancelled by the user; it closes in goToMain on success or in
        // onHandleError.
        showLoading();
        HttpImpl.getInstance().updateUser(abc)

                .subscribeOn(Schedulers.io())
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(getApplicationContext()) {
                    @Override
                    protected void onHandleSuccess(Object token) {
                        try{
                            // On a first registration the local user data is initialised once and
                            // the flag is cleared, so later uploads skip this step.
                            if (appArgs.getsetIsFirtRegister()){
                                SqlHelper.getInstance().initUserData(appArgs.getUserid());
                                appArgs.setIsFirtRegister(false);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }finally {
                            // Placed in finally, so a failure in the local database step still
                            // moves the user on to the main screen.
                            goToMain();
                        }


                    }


                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // On error the user stays on this screen with a toast and can press next
                        // again.
                        Utils.showToast(getApplicationContext(), msg);
                        hideLoading();
                    }
                });
    }

    private void goToMain() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // 启动Activity
        startActivity(intent);
        AppArgs.getInstance(getApplicationContext())
                .setBoolean("isfirstrun", false);
        // Adds this activity to MyApplication's list just before finishAllActivities, so it closes
        // along with the others.
        MyApplication.getInstance().addActivity(this);
        MyApplication.getInstance().finishAllActivities();
        // Does nothing when no dialog is showing, as on the path with no user id.
        hideLoading();
    }
    void showLoading() {
        // A new dialog is made only when none is showing, so repeated calls do not stack dialogs.
        if (loadDataDialog == null || !loadDataDialog.isShowing()) {
            loadDataDialog = new LoadDataDialog(this, "saveData");
            loadDataDialog.setCancelable(false);
            loadDataDialog.setCanceledOnTouchOutside(false);
            loadDataDialog.show();
        }
    }

    void hideLoading() {
        if (loadDataDialog != null && loadDataDialog.isShowing()) {
            loadDataDialog.dismiss();
        }
    }

    private void updateWeight() {
        // The unit codes are the reverse of unitType: kilograms store weightType 1 and pounds
        // store 0.
        if (unitType==0){//kg
            ageText.setText(String.valueOf(currentValue));
            AppArgs.getInstance(this).setInt("weightType",1);
            AppArgs.getInstance(this).setString("weight",String.valueOf(currentValue));
        }else {
            // In pound mode both the label and the stored weight hold the converted text from
            // Utils.KgToPound, while currentValue stays in kilograms.
            ageText.setText(Utils.KgToPound(String.valueOf(currentValue)));
            AppArgs.getInstance(this).setInt("weightType",0);
            AppArgs.getInstance(this).setString("weight",Utils.KgToPound(String.valueOf(currentValue)));
        }
    }
    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // Runs on every getResources call, including the getColor in initViews, so a fresh default
        // Configuration replaces the system font scale each time.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }
}
