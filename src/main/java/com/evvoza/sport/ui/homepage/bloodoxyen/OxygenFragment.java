/*
 * Shows today's blood oxygen summary and runs a timed oxygen test on the connected band.
 * loadOxygen fetches the day's HealthBloodOxygen from DataRepo on an IO thread, and showOxygen
 * draws it on the main thread. A tap on txtCeliang starts or stops a test. startTest sends a start
 * command chosen by device support, then runs a 30 or 120 second countdown while device readings
 * arrive through hardSdkCallback into applyHeartRate, which keeps the latest oxygenValue. When the
 * countdown ends, finishTest saves one BloodOxygen row, and stopTest sends the stop command,
 * reloads the summary and uploads. The public static isHeartTest flag marks a running test across
 * the process.
 */
package com.evvoza.sport.ui.homepage.bloodoxyen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jess.arms.utils.LogUtils;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.BloodOxygen;
import com.evvoza.sport.entity.HealthBloodOxygen;
import com.evvoza.sport.eventbus.StepChangeNotify;
import com.evvoza.sport.eventbus.SyncStatus;
import com.evvoza.sport.ui.configpage.main.view.FunctionUiUtils;
import com.evvoza.sport.ui.homepage.bloodpressure.BloodPressureFragment;
import com.evvoza.sport.ui.homepage.heart.HealthHomeFragment;
import com.evvoza.sport.ui.homepage.step.view.StepProgressBar;
import com.evvoza.sport.ui.homepage.tiwen.TiwenFragment2;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DigitalTrans;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.RxCountDown;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;
import com.walnutin.HeartRateAdditional;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OxygenFragment extends Fragment {
    @BindView(R.id.txtCeliang)
    TextView txtCeliang;
    @BindView(R.id.stepProgressBar)
    StepProgressBar stepProgressBar;
    
    @BindView(R.id.txtHeart)
    MyTextView txtHeart;
    @BindView(R.id.labelBpm)
    MyTextView labelBpm;
    @BindView(R.id.ivHeartView)
    ImageView ivHeartView;
    @BindView(R.id.txtMinHeart)
    MyTextView txtMinHeart;
    @BindView(R.id.txtMaxHeart)
    MyTextView txtMaxHeart;
    
    @BindView(R.id.stempConstraintLayout)
    ConstraintLayout stempConstraintLayout;
    private String tag = BloodPressureFragment.class.getSimpleName();
    AppArgs appArgs;
    Unbinder unbinder;
    SwipeRefreshLayout swipeRefreshLayout;
    /*是否正在测量血氧*/
    public static boolean isHeartTest = false;
    
    /**
     * Holds the loadOxygen subscriptions; onDestroyView clears it, so a late result does not reach
     * views that have been unbound.
     */
    CompositeDisposable disposables;
    /**
     * Lets setUserVisibleHint load data only once the views exist, because that hint can arrive
     * before onCreateView.
     */
    boolean viewCreated;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oxygen, null);
        unbinder = ButterKnife.bind(this, view);
        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout2);
        // EventBus and the HardSdk callback are both registered here and released in
        // onDestroyView, so every created view is matched by exactly one unregister.
        EventBus.getDefault().register(this);
        appArgs = AppArgs.getInstance(getContext());
        HardSdk.getInstance().registerHardSdkCallback(hardSdkCallback);
        disposables = new CompositeDisposable();
        viewCreated = true;
        stepProgressBar.setMax(100);
    
        
        // A pulse for the heart icon, scaling from 0.8 to 1.1 around its centre over 1500 ms. A
        // repeat count of -1 repeats without end, and mode 2 reverses each pass, so the icon grows
        // and shrinks until stopTest clears it.
        heartAnimation = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        heartAnimation.setDuration(1500);             //设置动画持续时间
        heartAnimation.setFillAfter(false);        //动画执行完后是否停留在执行完的状态
        heartAnimation.setFillBefore(true);        //执行前是否应用上初始状态
        heartAnimation.setRepeatCount(-1);            //重复次数
        heartAnimation.setRepeatMode(2);  //反复模式
        heartAnimation.setStartOffset(0);        //执行前的等待时间
        heartAnimation.setInterpolator(getContext(), android.R.anim.linear_interpolator);
        // The refresh spinner's end offset is 24dp converted to pixels, e.g. 48 px on a
        // density-2.0 screen.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // 设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.red_background_notselected, R.color.red_background_notselected, R.color.red_background_notselected, R.color.red_background_notselected);
        swipeRefreshLayout.setOnRefreshListener(() -> OxygenFragment.this.onRefresh());
        stempConstraintLayout.setOnClickListener(v -> onStempClicked(v));
        // Loads only if the page is already visible; otherwise setUserVisibleHint loads it later,
        // once viewCreated is true.
        if (getUserVisibleHint()) {
            loadOxygen();
        }
        return view;
    }
    
    private void onRefresh() {
        // If a sync is already running or no band is connected, the spinner is closed at once and
        // only a toast is shown. Otherwise the spinner stays open until backgroundSyncStatus sees
        // the sync end.
        if (MyApplication.autoSyncEnabled || !MyApplication.deviceConnected) {
            // 同步中就把刷新收回去  这次同步不做任何操作
            swipeRefreshLayout.setRefreshing(false);
            if (!MyApplication.deviceConnected) {
                //没连上手环 不能同步
                Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
                
            } else if (MyApplication.autoSyncEnabled) {
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        } else {
            // 更新数据 自动会关掉刷新
            EventBus.getDefault().post(new StepChangeNotify.SyncData());
        }
    }
    
    private void loadOxygen() {
    
        // The button label follows isHeartTest, so stopTest clears that flag before calling this
        // method.
        if (!isHeartTest) {
            txtCeliang.setText(getString(R.string.onekeytest));
        } else {
            txtCeliang.setText(getString(R.string.stopTest));
        }
    
        Disposable disposable = DataRepo.getInstance(getContext()).getHealthBloodOxygen(TimeUtil
                .getCurrentDate(), appArgs.getDeviceFactory())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> showOxygen(data), e -> onLoadError(e));
        disposables.add(disposable);   //加入管理类
        
    }
    
    private static void onLoadError(Throwable e) throws Exception {
    
    }
    
    private static void onStempClicked(View view) {
    
    }
    
    
    /**
     * An oxygen value of 0 means no reading for today, so the bar is emptied, all three numbers
     * become dashes and the unit label is hidden. Any nonzero value fills the bar completely
     * rather than in proportion to the reading.
     */
    private void showOxygen(HealthBloodOxygen result) throws Exception {
        if (result.oxygen != 0) {
            stepProgressBar.setMax(100);
            stepProgressBar.setProgress((int) 100);//make the progress show all
            
            
            LogUtil.d(tag, " showStatus: " + result.oxygen);
    
            txtHeart.setText("" + result.oxygen);
            
            // Min and max are written only when at least one is nonzero. For example, oxygen 97
            // with min 0 and max 0 updates only the centre number, and the min and max text stay
            // as they were.
            if (result.maxOxygen != 0 || result.minOxygen != 0) {
                txtMaxHeart.setText("" + result.maxOxygen);
                txtMinHeart.setText("" + result.minOxygen);
            }
            labelBpm.setVisibility(View.VISIBLE);
        } else {
            stepProgressBar.setMax(100);
            stepProgressBar.setProgress((int) 0);
            txtHeart.setText("--");
            txtMaxHeart.setText("--");
            txtMinHeart.setText("--");
            labelBpm.setVisibility(View.GONE);
        }
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
    }
    
    Animation heartAnimation;
    int heartRate = 0;
    
    SimpleIHardSdkCallback hardSdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int what, boolean success, Object data) {
            super.onCallbackResult(what, success, data);
            // Result code 0x13 aborts a running test without saving; outside a test it is ignored.
            if (what == 0x13 && isHeartTest) {
                stopTest(false);
                Utils.showToast(getContext(), getString(R.string.heartErrorTest));
            
            }
            
        }
        
        
        @Override
        public void onHeartRateChanged(int heartRate, int errorCode) {
            // 5 测量失败
            if (!isHeartTest) {
                return;
            }
            if (errorCode == 0x05) {
                stopTest(false);
                Utils.showToast(getContext(), getString(R.string.heartErrorTest));
            } else {
                // Any value, including 0, moves sdkValue off -1, which tells onCountdownTick that
                // the device answered. Only positive values become a result.
                sdkValue = heartRate;
                if (heartRate > 0) {
                    applyHeartRate(heartRate);
                
                }
            }
            
        }
        
       
        
    };
    /**
     * Message 1 starts a test and message 2 stops it; stopTest removes pending 2 messages so a
     * queued stop cannot run after a test has ended.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                startTest();
                
            } else if (msg.what == 2) {
                stopTest(true);
            } else if (msg.what == 3) {
            
            }
        }
    };
    /**
     * The single running countdown. It is disposed before a new one starts and in every stop path.
     */
    Disposable countdownDisposable;
    /**
     * -1 means no device reading yet in the current test.
     */
    int sdkValue = -1;
    /**
     * Last result; 98 until a test produces one. It is also placed in the stop command that
     * stopTest sends.
     */
    int oxygenValue = 98;//测量结果
    private void startTest() {
    
        LogUtil.d(tag, "startTest ");
        // Only one measurement runs at a time: the blood pressure, heart rate and temperature
        // pages each expose a flag that is checked here.
        if (BloodPressureFragment.isTesting) {
            Utils.showToast(getContext(), getString(R.string.bloodIsTest));
            return;
        }
        if (HealthHomeFragment.isHeartTest) {
            Utils.showToast(getContext(), getString(R.string.heartIsTest));
            return;
        }
        if(TiwenFragment2.isMeasuring){
            Utils.showToast(getContext(), getString(R.string.tiwenMeasure));
            return;
        }
        // Resets per-test state so finishTest cannot reuse the previous test's heart rate.
        sdkValue = -1;
        heartRate = 0;
        isHeartTest = true;
        // Devices with either oxygen capability get the same ODM start command. Devices with
        // neither run a plain heart rate measurement, and applyHeartRate estimates oxygen from it.
        if(FunctionUiUtils.isTrueBloodOxygenVersionSupported(getContext(), appArgs.getRealDeviceType())){
            String data = DigitalTrans.getODMCommand("69", "0300000000000000000000000000");
            HardSdk.getInstance().sendOdmCommand(data);
        }
        else if(!FunctionUiUtils.isBloodOxygenVersionSupported(getContext(), appArgs.getRealDeviceType())) {
            HardSdk.getInstance().startHeartRateMeasure();
        }else {
            String data = DigitalTrans.getODMCommand("69", "0300000000000000000000000000");
            HardSdk.getInstance().sendOdmCommand(data);
        }
      
        txtHeart.setText("--");
        txtMaxHeart.setText("--");
        txtMinHeart.setText("--");
        ivHeartView.startAnimation(heartAnimation);
        //开启倒数退出逻辑
        int time = 30;
        // A test lasts 30 seconds, or 120 on devices with true oxygen support.
        if(FunctionUiUtils.isTrueBloodOxygenVersionSupported(getContext(), appArgs.getRealDeviceType())){
          time = 120;
        }
       
        if (countdownDisposable != null) {
            countdownDisposable.dispose(); //先干掉 旧的倒计时
        }
        stepProgressBar.setProgress((int) 0);
        stepProgressBar.animateProgressWithDuration(time, 100);
        // A copy of time is needed because the lambda below needs an effectively final variable,
        // and time may have been reassigned above.
        int finalTime = time;
        // Ticks are handled on the main thread because they update views; completion leads to
        // finishTest.
        countdownDisposable = RxCountDown.countdown(time)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(digit -> onCountdownTick(finalTime, digit))
                .doOnComplete(() -> finishTest())
                .subscribe();
    
    
    }
    
    /**
     * Shows the tick as seconds and locks the button. If no device value has arrived once the tick
     * drops below time minus 3, the test is aborted. For example, a 30 second test with sdkValue
     * still -1 ends at tick 26.
     */
    private void onCountdownTick(int time, Integer digit) throws Exception {
        txtCeliang.setText(digit + "s");
        txtCeliang.setClickable(false);
        if ((digit < (time - 3))
                && (sdkValue == -1)) {
            txtCeliang.setText(getString(R.string.onekeytest));
            txtCeliang.setClickable(true);
            stepProgressBar.cancelAnim();
            stepProgressBar.setProgress((int) 100);//make the progress show all
            stopTest(false);
            Utils.showToast(getContext(), getString(R.string.heartErrorTest));
        
        }
    }
    
    /**
     * Restores the button and fills the bar. With no positive reading, the test ends as a failure
     * and nothing is saved.
     */
    private void finishTest() throws Exception {
        txtCeliang.setText(getString(R.string.onekeytest));//时间到了 恢复
        txtCeliang.setClickable(true);
        stepProgressBar.cancelAnim();
        stepProgressBar.setProgress((int) 100);//make the progress show all
        if (heartRate <= 0) {
            stopTest(false);
            Utils.showToast(getContext(), getString(R.string.heartErrorTest));
            return;
        }
        //时间到 测量完成 保存
        BloodOxygen item = new BloodOxygen();
       
        // True oxygen devices already sent the oxygen value. Other devices estimate it from heart
        // rate, height, weight, sex and age with HeartRateAdditional.
        if(FunctionUiUtils.isTrueBloodOxygenVersionSupported(getContext(), appArgs.getRealDeviceType())){
           
            item.oxygen = oxygenValue;
        }else {
            //算法
            int height = Utils.getCmHeight(HardSdk
                    .getInstance().getContext());//厘米
            int weight = Utils.getKgWeight(HardSdk
                    .getInstance().getContext());//千克
            // A stored "男" or a missing sex gives 0; any other stored value gives 1.
            int sex = AppArgs.getInstance(HardSdk.getInstance().getContext())
                    .getString("sex", "男")
                    .equals("男") ? 0 : 1;//0男 ｜  1女
            // The birth year is the text before the first "-" in the stored birth string. Age is
            // the current year minus that year, so month and day are ignored.
            int year = Integer.valueOf(String
                    .valueOf(AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("birth",
                            "1995-02-01").split("-")[0]));//出生年
            int age = Calendar.getInstance().get(Calendar.YEAR) - year;//年龄
            HeartRateAdditional additional = new HeartRateAdditional(System.currentTimeMillis() / 1000,
                    heartRate, height, weight, sex, age );
            int oxygen = additional.getBloodOxygen();
            item.oxygen = oxygen;
        }
  
        item.testMomentTime = TimeUtil.timeStamp2FullDate(System
                .currentTimeMillis());
        item.account = MyApplication.account;
        item.online = 1;
        // Copied back so the stop command carries the value just saved.
        oxygenValue = item.oxygen;
        List<BloodOxygen> list = new ArrayList<>();
        list.add(item);
        SqlHelper.getInstance().insertBloodOxygens(list); //测试结束保存一条
        // Here and on every other path, realUpload is only written to the log; every call that
        // gets past the isHeartTest check reloads and uploads.
        stopTest(true);
    }
    
    /**
     * The handler message removal, animation clear and countdown disposal always run. The rest
     * runs only while a test is active, so a second call does just those first steps.
     */
    private void stopTest(boolean realUpload) {
        LogUtil.d(tag, "stopTest isHeartTest: " + isHeartTest + " heart:" + heartRate + " savaData: " + realUpload);
        handler.removeMessages(2);
        ivHeartView.clearAnimation();
        if (countdownDisposable != null) {
            countdownDisposable.dispose(); //先干掉 旧的倒计时
        }
        if (!isHeartTest) {
            return;
        }
        stepProgressBar.cancelAnim();
        txtCeliang.setText(getString(R.string.onekeytest));
        txtCeliang.setClickable(true);
        if(FunctionUiUtils.isTrueBloodOxygenVersionSupported(getContext(), appArgs.getRealDeviceType())){
            // The stop command carries oxygenValue converted by algorismToHEXString. Plain heart
            // rate devices use stopHeartRateMeasure instead.
            String data = DigitalTrans.getODMCommand("6a", "03" + DigitalTrans.algorismToHEXString(oxygenValue) + "000000000000000000000000");
            HardSdk.getInstance().sendOdmCommand(data);
        }else if(!FunctionUiUtils.isBloodOxygenVersionSupported(getContext(), appArgs.getRealDeviceType())){
            HardSdk.getInstance().stopHeartRateMeasure();
        }else {
            String data = DigitalTrans.getODMCommand("6a", "03" + DigitalTrans.algorismToHEXString(oxygenValue) + "000000000000000000000000");
            HardSdk.getInstance().sendOdmCommand(data);
        }
    
        // Cleared before loadOxygen so the reloaded label offers a new test.
        isHeartTest = false;
        loadOxygen();
        // Every completed or aborted test triggers an upload for the current account.
        DataRepo.getInstance(getContext()).uploadBloodOxygen(MyApplication.account);
    }
    
    /**
     * On true oxygen devices the incoming value is the oxygen reading itself. It is stored in
     * heartRate as well, so finishTest's positive check passes. Otherwise oxygenValue is
     * recomputed from each new heart rate using the user's profile.
     */
    private void applyHeartRate(int heart) {
        //算法
        if(FunctionUiUtils.isTrueBloodOxygenVersionSupported(getContext(), appArgs.getRealDeviceType())){
            heartRate = heart;
            oxygenValue = heart;
            if (heartRate > 0) {
                txtHeart.setText("" + oxygenValue);
            }
            LogUtil.d(tag, " 真血氧："+oxygenValue);
        }else {
            heartRate = heart;
            isHeartTest = true;
            int height = Utils.getCmHeight(HardSdk
                    .getInstance().getContext());//厘米
            int weight = Utils.getKgWeight(HardSdk
                    .getInstance().getContext());//千克
            int sex = AppArgs.getInstance(HardSdk.getInstance().getContext())
                    .getString("sex", "男")
                    .equals("男") ? 0 : 1;//0男 ｜  1女
            int year = Integer.valueOf(String
                    .valueOf(AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("birth",
                            "1995-02-01").split("-")[0]));//出生年
            int age = Calendar.getInstance().get(Calendar.YEAR) - year;//年龄
            HeartRateAdditional additional = new HeartRateAdditional(System.currentTimeMillis() / 1000,
                    heartRate, height, weight, sex, age);
            int oxygen = additional.getBloodOxygen();
            oxygenValue = oxygen;
        }
        
    }
    
    
    
    
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before unbinding, because stopTest writes to the bound views.
        stopTest(false);
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        disposables.clear();
        EventBus.getDefault().unregister(this);
        HardSdk.getInstance().removeHardSdkCallback(hardSdkCallback);
        viewCreated = false;
        // Reset because the flag is static and would otherwise survive into the next view.
        isHeartTest = false;
    }
    
    
    @OnClick({R.id.rlHealthTop1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            
            case R.id.rlHealthTop1:
                startActivity(new Intent(getActivity(), BloodOxygenHistoryActivity.class));
                break;
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.debugInfo("HealthHomeFragment  isCreateView:"+viewCreated+" isVis:"+isVisibleToUser);
        // Reloads each time the page becomes visible, but only after the views exist.
        if (isVisibleToUser && viewCreated) {
            // 加载数据
            loadOxygen();
        }
    }
    @OnClick({R.id.txtCeliang})
    public void onViewClickeds(View view) {
        //没连上设备
        if (!MyApplication.deviceConnected) {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
            return;
        }
        if (MyApplication.autoSyncEnabled) {
            Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            return;
        }
        if(isHeartTest){
            stopTest(true);//强制退出
        }else {
            startTest();
        }
    
    }
    
    @Subscribe
    public void backgroundSyncStatus(SyncStatus syncStatus) {
        // Closes the spinner that onRefresh left open once the sync reports it has ended.
        if (!syncStatus.isSync)//不在同步中
        {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    
    
}
