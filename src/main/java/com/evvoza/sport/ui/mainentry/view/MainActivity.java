/*
 * Hosts the app's main screen: a five-page ViewPager driven by bottom tab bars, plus start-up work
 * run on each creation. onCreate copies the stored login into MyApplication, binds views, wires
 * tabs and pager, asks for permissions, checks for a forced upgrade, starts background services
 * and starts data syncs; the view lookups and initTabs must run before anything that reads appArgs
 * or the presenter. Tab clicks, page swipes and ChallengePageChange events all reach
 * updateTabStates, so the highlighted tab follows the visible page. Lifecycle callbacks handle a
 * one-shot pressure reading, a Bluetooth reconnect, GPS and notification-listener prompts, and the
 * CompositeDisposable that onDestroy clears, while the @Subscribe methods receive EventBus events
 * between onCreate and onDestroy.
 */
package com.evvoza.sport.ui.mainentry.view;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.arms.utils.LogUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.manager.NoticeInfoManager;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.entity.BaseObserver;
import com.evvoza.sport.entity.SyncServerData;
import com.evvoza.sport.entity.VersionUpgradeResponse;
import com.evvoza.sport.eventbus.BackgroundChangeStatus;
import com.evvoza.sport.eventbus.ChallengePageChange;
import com.evvoza.sport.eventbus.StartExercise;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.service.JobHandleService;
import com.evvoza.sport.service.NLService;
import com.evvoza.sport.ui.configpage.NoticePushActivity;
import com.evvoza.sport.ui.homepage.step.HomePersenter;
import com.evvoza.sport.ui.mainentry.model.MainViewPagerAdapter;
import com.evvoza.sport.ui.mainentry.presenter.MainActivityPresenter;
import com.evvoza.sport.ui.mypage.test.JingqiCalViewActivity;
import com.evvoza.sport.ui.mypage.test.JqDataUtils;
import com.evvoza.sport.ui.widget.view.CustomGpsDialog;
import com.evvoza.sport.utils.ActivityUtils;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.AppUtils;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.Firebase;
import com.evvoza.sport.utils.LocationServiceUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.NotificationUtils;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.UpdateModule;
import com.evvoza.sport.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for every tab bar and as the pager's page listener, so clicks and
 * swipes share updateTabStates.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    private LinearLayout tabHomepageLl;
    private ImageView tabHomepageIv;
    private TextView tabHomepageText;
    private LinearLayout tabConfigLl;
    private ImageView tabConfigIv;
    private TextView tabConfigText;
    private LinearLayout tabMypageLl;
    private ImageView tabMypageIv;
    private TextView tabMypageText;
    /**
     * Created in initTabs and set to null in onDestroy; the page callbacks call it directly,
     * relying on initTabs having run before setupViewPager attaches the listener.
     */
    private MainActivityPresenter mainPresenter;
    @BindView(R.id.tab_channger_ll)
    LinearLayout tabChanngerLl;
    @BindView(R.id.tab_channger_text)
    TextView tabChanngerText;
    @BindView(R.id.tab_channger_iv)
    ImageView tabChanningIv;
    @BindView(R.id.tab_shopping_iv)
    ImageView tabShoppingIv;
    @BindView(R.id.tab_shopping_ll)
    LinearLayout tabShoppingLl;
    @BindView(R.id.tab_shopping_text)
    TextView tabShoppingText;
    private MainViewPagerAdapter viewPagerAdapter;
    @BindView(R.id.ivNoticeTip)
    ImageView ivNoticeTip;
    /**
     * Filled in initTabs with the pager index of each paged tab; onClick unboxes its lookups, so
     * every tab id passed there needs an entry.
     */
    private Map<Integer, Integer> tabIdToIndex = new HashMap<>();
    private final int defaultTab = 1;
    Handler handler = new Handler();
    private final String logTag = "MainActivity";
    @BindView(R.id.tab_sport_ll)
    LinearLayout tabSportll;
    @BindView(R.id.tab_sport_iv)
    ImageView tab_sport_iv;
    @BindView(R.id.tab_sport_text)
    TextView tab_sport_text;
    Intent serviceIntent;
    /**
     * Holds the timers and notice requests tied to this activity; onDestroy clears it so none of
     * them call back into a destroyed activity.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Assigned in initTabs, not here; onCreate, the EventBus handlers and the sensor listener all
     * read it, so nothing may use it before initTabs runs.
     */
    AppArgs appArgs;
    /**
     * Set to true only by ensureCollectorRunning, so onResume attempts no Bluetooth reconnect
     * until the delayed check started in onCreate has fired.
     */
    boolean shouldReconnect;
    /**
     * Kept so showGpsTip can avoid stacking a second dialog and onResume can dismiss it once
     * location is on.
     */
    AlertDialog gpsDialog;
    /**
     * Kept so noticeExercise shows at most one exercise dialog at a time.
     */
    AlertDialog exerciseDialog;
    private SensorManager sensorManager = null; 			//定义对象  
    /**
     * Null on devices without a pressure sensor, in which case onResume registers no listener.
     */
    Sensor pressureSensor ;     
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the status bar mode is set, the translucent status flag is added on KitKat and
        // later so the layout can draw under the status bar.
        StatusBarUtil.setStatusBarMode(this, false, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = localLayoutParams.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        setContentView(R.layout.activity_main);
        WriteStreamAppend.method1(logTag, " 进入了 onCreteView: " + savedInstanceState);
        // The login flag starts cleared; a stored token, if present, refills the account and token
        // statics that HardSdk, the syncs and the notice requests read below.
        MyApplication.isLoggedIn = false;
        LogUtils.debugInfo("主页面");
        if (!TextUtils.isEmpty(AppArgs.getInstance(this.getApplicationContext()).getToken())) {
            MyApplication.account = AppArgs.getInstance(this.getApplicationContext()).getUserid();
            MyApplication.token = AppArgs.getInstance(this.getApplicationContext()).getToken();
            LogUtils.debugInfo("主页面：" + "  account: " + MyApplication.account);

        }
        EventBus.getDefault().register(this);
        // When no token is stored, this passes whatever MyApplication.account already holds.
        HardSdk.getInstance().setAccount(MyApplication.account);
        // Binding must come before initTabs, which sets listeners on the ButterKnife-bound sport,
        // shopping and challenge tabs.
        ButterKnife.bind(this);
        // Both fonts are loaded from assets into shared MyApplication statics on every creation.
        MyApplication.regularTypeface =  Typeface.createFromAsset(getAssets(), "fonts/sun.otf");
        MyApplication.boldTypeface =  Typeface.createFromAsset(getAssets(), "fonts/fz.otf");
        // Order matters: findTabViews fills the fields that initTabs and setupViewPager use, and
        // initTabs sets appArgs and mainPresenter before the pager can report pages or the sync
        // check below reads appArgs.
        findTabViews();
        initTabs();
        setupViewPager();
        requestPermissions();
        String local = String.valueOf(AppUtils.getLocalVersion(getApplicationContext()));
        String checkVersion = "501";
        // The installed version code goes to the server with a fixed second argument; only a
        // response flagged as forced starts a download, passing true as the last argument, and any
        // other response is ignored.
        HttpImpl.getInstance().checkVersion(local, checkVersion)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver(getApplicationContext()) {
                    @Override
                    protected void onHandleSuccess(Object result) {
                        VersionUpgradeResponse upgradeInfo = (VersionUpgradeResponse) result;
                        handleUpgrade(upgradeInfo);
                    }
                    protected void handleUpgrade(final VersionUpgradeResponse info) {
                        if (info.getForcedUpdate()) { //客户端强制升级，立即跳转更新
                            String apkUrl = info.getUpdateUrl();
                            // If the server's version code is not a decimal integer,
                            // Integer.valueOf throws NumberFormatException inside this callback.
                            Integer updateCode = Integer.valueOf(info.getVersionCode());
                            String updateVersion = info.getVersion();
                            String updateDetailDesc = info.getUpdateDesc();
                            UpdateModule.getInstance()
                                    .startSoftDownload(MainActivity.this, updateCode, updateVersion, apkUrl, updateDetailDesc, true);
                        }
                    }
                });
        // After 18 seconds the notification-listener check runs on the main thread, where it may
        // show a dialog; the timer sits in disposables so onDestroy cancels it if it has not fired
        // yet.
        disposables.add(Observable.timer(18, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ensureCollectorRunning();
                    }
                }));
        // On Lollipop and later both services start here; serviceIntent is kept so onDestroy can
        // stop JobHandleService, and stays null on older versions so onDestroy skips the stop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MyApplication.getInstance().startLinkService();
            serviceIntent = new Intent(getApplicationContext(), JobHandleService.class);
            startService(serviceIntent);
        }
        ActivityUtils.addActivity( this);
        // Syncing runs only for a stored user id; the local-data sync result and error go to empty
        // handlers, so its outcome does not affect this screen.
        if (!TextUtils.isEmpty(appArgs.getUserid())){
            DataRepo.getInstance(this.getApplicationContext()).syncLocalData(MyApplication.token).subscribe(MainActivity::onSyncList
                    , MainActivity::onLoadError);
            // The server exercise sync is requested on every creation until a SyncServerData event
            // reports success; isReady stays true from here until syncData receives that event.
            if (!AppArgs.getInstance(this.getApplicationContext()).isSyncServerExerciseFinished()) {
                MyApplication.isReady = true;
                String now = TimeUtil.getCurrentDate();
                // The end date is today's date passed through TimeUtil.getBeforeDay with -1, while
                // the start date is a fixed string.
                now = TimeUtil.getBeforeDay(now,-1);
                DataRepo.getInstance(this.getApplicationContext()).syncServerExercise(MyApplication.token, "2018-01-01", now);

            }
        }
    }

    /**
     * Receives the outcome of the server exercise sync; success marks it finished so onCreate
     * stops requesting it, while failure keeps it pending and logs a Firebase event carrying the
     * user code and nickname.
     */
    @Subscribe
    public void syncData(SyncServerData info){
        MyApplication.isReady = false;
        if ( info.isSuccess) {
            appArgs.setSyncServerExerciseFinished(true);
        } else {
            appArgs.setSyncServerExerciseFinished(false);
            Bundle bundle = new Bundle();// 创建一个Bundle对象
            bundle.putString("userCode",appArgs.getUserCode());
            bundle.putString("userName",appArgs.getNickname());
            Firebase.getInstance(getApplicationContext()).logEvent("login_exsync_failed", bundle);
        }

    }

    /**
     * The listener is added before the adapter is set, so page selections from the start reach
     * updateTabStates and the presenter.
     */
    private void setupViewPager() {
        viewPager.addOnPageChangeListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPagerAdapter = new MainViewPagerAdapter(fragmentManager);
        viewPager.setAdapter(viewPagerAdapter);
        // With five pages (0 to 4), a limit of 4 keeps every page alive, so switching tabs never
        // recreates a fragment.
        viewPager.setOffscreenPageLimit(4);
    }

    private void findTabViews() {
        // These lookups must run after setContentView; the remaining tab views come from
        // ButterKnife instead.
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        tabHomepageLl = (LinearLayout) findViewById(R.id.tab_homepage_ll);
        tabHomepageIv = (ImageView) findViewById(R.id.tab_homepage_iv);
        tabHomepageText = (TextView) findViewById(R.id.tab_homepage_text);
        tabConfigLl = (LinearLayout) findViewById(R.id.tab_config_ll);
        tabConfigIv = (ImageView) findViewById(R.id.tab_config_iv);
        tabConfigText = (TextView) findViewById(R.id.tab_config_text);
        tabMypageLl = (LinearLayout) findViewById(R.id.tab_mypage_ll);
        tabMypageIv = (ImageView) findViewById(R.id.tab_mypage_iv);
        tabMypageText = (TextView) findViewById(R.id.tab_mypage_text);
    }

    private void initTabs() {
        tabHomepageLl.setOnClickListener(this);
        tabConfigLl.setOnClickListener(this);
        tabMypageLl.setOnClickListener(this);
        tabSportll.setOnClickListener(this);
        tabShoppingLl.setOnClickListener(this);
        tabChanngerLl.setOnClickListener(this);
        mainPresenter = new MainActivityPresenter();
        // Each paged tab maps to its page; the challenge page is the fifth (4).
        tabIdToIndex.put(R.id.tab_homepage_ll, 0);
        tabIdToIndex.put(R.id.tab_sport_ll, 1);
        tabIdToIndex.put(R.id.tab_config_ll, 2);
        tabIdToIndex.put(R.id.tab_mypage_ll, 3);
        tabIdToIndex.put(R.id.tab_channger_ll, 4);
        // The home tab, index 0, is drawn as selected to match the pager's initial page.
        updateTabStates(0);
        appArgs = AppArgs.getInstance(getApplicationContext());
        appArgs.setHandleExitApp(false);
        // Devices without Bluetooth return null and skip the prompt; if Bluetooth is off, the
        // system enable dialog is launched with request code 1, which onActivityResult matches.
        if (BluetoothAdapter.getDefaultAdapter() != null) {
        	if (BluetoothAdapter.getDefaultAdapter().isEnabled() == false) {
                Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(mIntent, 1);
            }
		}
        // The Jingqi reminder is considered only when a start day is stored and the stored sex
        // equals 女.
        if(!TextUtils.isEmpty(appArgs.getJingqiStartDay()) && "女".equals(appArgs.getSex())){
            try {
                // daysBetween of the last notice date and today is 0 when a notice was already
                // shown today, so nothing is scheduled; otherwise showJingqiNotice runs after 15
                // seconds. Any exception from the date handling is printed and the reminder is
                // skipped.
                int isTodayNoticed = DateUtils.daysBetween(appArgs.getlastJingqiNotice(), TimeUtil.getCurrentDate());
                if (isTodayNoticed == 0){
                    //今天已经提示过了
                }else{
                    Flowable.timer(15, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(result->{
                                showJingqiNotice(result);
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the sensor lookup happens here; onResume registers the listener and onPause removes
        // it.
        sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);  
        pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);  
        if (pressureSensor == null) {
        }
        

    }

    /**
     * days comes from JqDataUtils for today, the stored start day and gap, and only values from -2
     * to 2 post a notice. For example -1 selects jqTiqianAfterDay formatted with 1, 0 selects
     * jqTiqianToDay, and 2 selects jqTiqianDay formatted with 2; values outside the window do
     * nothing and leave the last-notice date unchanged.
     */
    private void showJingqiNotice(Long result) throws Exception {
        String date = TimeUtil.getCurrentDate();
        int days = JqDataUtils.getDaysFromPeriod(date, appArgs.getJingqiStartDay(), appArgs.getJingqiGap());
        LogUtil.d("MainActivity", " days:" + days);
        String alertContent="";
        if (days <= 2 && days >= -2  ) {
            if (days < 0) {
                alertContent = getResources().getString(R.string.jqTiqianAfterDay, -days);
            } else if (days == 0) {
                alertContent = getResources().getString(R.string.jqTiqianToDay);
            } else if (days > 0 ) {
                alertContent = getResources().getString(R.string.jqTiqianDay, days);
            }
            Intent intent = new Intent(getApplicationContext(), JingqiCalViewActivity.class);
            PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            int id = R.mipmap.read;
            NotificationUtils utils = new NotificationUtils(MainActivity.this, id,
                    getString(R.string.wenxinTip), alertContent);
            // The notification is given the intent for JingqiCalViewActivity.
            utils.notify(intent);
            // Recording today makes the check in initTabs find zero days since the last notice and
            // skip scheduling again today.
            appArgs.setlastJingqiNotice(TimeUtil.getCurrentDate());
        }

    }

    /**
     * Each paged tab sets the pager item and then updates the tabs directly: setCurrentItem
     * reports onPageSelected only when the page changes, so the direct call covers a click on the
     * current tab. Home, config and challenge also refresh the notice dot, while the mypage state
     * hides it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_homepage_ll:
                viewPager.setCurrentItem(0);
                updateTabStates(tabIdToIndex.get(view.getId()));
                loadNoticeStatus();
                break;
            case R.id.tab_config_ll:
                viewPager.setCurrentItem(2);
                updateTabStates(tabIdToIndex.get(view.getId()));
                loadNoticeStatus();

                break;
            case R.id.tab_mypage_ll:
                viewPager.setCurrentItem(3);
                updateTabStates(tabIdToIndex.get(view.getId()));

                break;
            case R.id.tab_sport_ll:
                viewPager.setCurrentItem(1);
                updateTabStates(tabIdToIndex.get(view.getId()));
                break;
            case R.id.tab_channger_ll:
                viewPager.setCurrentItem(4);
                updateTabStates(tabIdToIndex.get(view.getId()));
                loadNoticeStatus();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects only after ensureCollectorRunning has armed shouldReconnect, when no device
        // is connected, a MAC address is stored and Bluetooth is on; reconnectPaused is cleared
        // before reconnect is called.
        if (shouldReconnect
                && !MyApplication.deviceConnected
                && !TextUtils.isEmpty(appArgs.getDeviceMacAddress())
                && BluetoothAdapter.getDefaultAdapter().isEnabled())
        {
            HardSdk.getInstance().reconnectPaused = false;
            HardSdk.getInstance().reconnect();
        }

        // The notice dot refreshes two seconds after each resume; loadNoticeStatus moves its
        // result to the main thread itself, so this timer needs no observeOn.
        disposables.add(Observable.timer(2l, TimeUnit.SECONDS).subscribe(result->{
           refreshNoticeTip(result);
        }));
        // Registering on every resume yields a fresh reading, because the listener unregisters
        // itself after its first sample.
        if (pressureSensor != null) {
            sensorManager.registerListener(pressureListener, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // Once location services are on, any GPS prompt still showing is dismissed, whether it is
        // the AlertDialog or the CustomGpsDialog.
        if (LocationServiceUtils.isOpenGPSLocService(getApplicationContext()))
        {
            if (gpsDialog != null && gpsDialog.isShowing()) {
                gpsDialog.dismiss();
            }
            CustomGpsDialog.dissmiss();
        }
    }

    private void refreshNoticeTip(Long result) throws Exception {
        loadNoticeStatus();
    }

    /**
     * Without a token the request is skipped and the dot keeps its current state; otherwise
     * hasNewMessage's Boolean drives the dot on the main thread and errors are only logged.
     */
    public void loadNoticeStatus()
    {
        if (TextUtils.isEmpty(MyApplication.token)) {
            return;
        }
        disposables.add(DataRepo.getInstance(getApplicationContext()).hasNewMessage(MyApplication.token, "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    setNoticeTipVisible(result);
                }, throwable -> {
                    onNoticeLoadError(throwable);
                }));
    }

    /**
     * true shows the dot; false removes it from the layout with GONE.
     */
    private void setNoticeTipVisible(Boolean b) throws Exception {
        if (b) {
            ivNoticeTip.setVisibility(View.VISIBLE);
        } else {
            ivNoticeTip.setVisibility(View.GONE);
        }
        LogUtils.debugInfo("获取消息 b:"+ b);
    }

    private static void onNoticeLoadError(Throwable throwable) throws Exception {
        LogUtils.debugInfo("获取消息 getmsg失败了");
    }

    @Subscribe
    public void challengePageChange(ChallengePageChange e){
        // The pager moves to the posted page, and onPageSelected then redraws the tabs if the page
        // actually changed.
        viewPager.setCurrentItem(e.page);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pressure listener means no reading is taken while paused.
        if (pressureListener != null) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(pressureListener);
            }
        }

    }

    /**
     * Exactly one tab is drawn as selected: indices 0 to 4 each select their page's tab (4 the
     * challenge tab), and any other value changes nothing.
     */
    private void updateTabStates(int index) {
        // Case 3 also hides the notice dot, so opening the mypage tab clears it until the next
        // loadNoticeStatus shows it again.
        switch (index) {
            case 0:
                tabHomepageIv.setImageResource(R.mipmap.tab_homepage_selected);
                tabConfigIv.setImageResource(R.mipmap.tab_config);
                tabMypageIv.setImageResource(R.mipmap.tab_mypage);
                tab_sport_iv.setImageResource(R.mipmap.challenge_noselect_icon);
                tabChanningIv.setImageResource(R.mipmap.icontiaozhanweixuanzhong);
                tabHomepageText.setTextColor(getResources().getColor(R.color.stepcolor));
                tabConfigText.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                tabMypageText.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                tabChanngerText.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                tab_sport_text.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));

                break;
            case 1:
                tabHomepageIv.setImageResource(R.mipmap.tab_homepage);
                tabConfigIv.setImageResource(R.mipmap.tab_config);
                tabMypageIv.setImageResource(R.mipmap.tab_mypage);
                tabChanningIv.setImageResource(R.mipmap.icontiaozhanweixuanzhong);
                tabHomepageText.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                tabConfigText.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                tabMypageText.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                tabChanngerText.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                tab_sport_text.setTextColor(getResources().getColor(R.color.stepcolor));
                tab_sport_iv.setImageResource(R.mipmap.challenge_select_icon);

                break;
            case 2:
                tabHomepageIv.setImageResource(R.mipmap.tab_homepage);
                tabConfigIv.setImageResource(R.mipmap.tab_config_selected);
                tabMypageIv.setImageResource(R.mipmap.tab_mypage);
                tab_sport_iv.setImageResource(R.mipmap.challenge_noselect_icon);
                tabChanningIv.setImageResource(R.mipmap.icontiaozhanweixuanzhong);
                tabHomepageText.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                tabConfigText.setTextColor(getResources().getColor(R.color.stepcolor));
                tabMypageText.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                tabChanngerText.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                tab_sport_text.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                tab_sport_text.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));

                break;
            case 3:
                tabHomepageIv.setImageResource(R.mipmap.tab_homepage);
                tabConfigIv.setImageResource(R.mipmap.tab_config);
                tabMypageIv.setImageResource(R.mipmap.tab_mypage_selected);
                tab_sport_iv.setImageResource(R.mipmap.challenge_noselect_icon);
                tabChanningIv.setImageResource(R.mipmap.icontiaozhanweixuanzhong);
                tabHomepageText.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                tabConfigText.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                tabMypageText.setTextColor(getResources().getColor(R.color.stepcolor));
                tabChanngerText.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                tab_sport_text.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                ivNoticeTip.setVisibility(View.GONE);
                break;
            case 4:
                tabHomepageIv.setImageResource(R.mipmap.tab_homepage);
                tabConfigIv.setImageResource(R.mipmap.tab_config);
                tabMypageIv.setImageResource(R.mipmap.tab_mypage);
                tab_sport_iv.setImageResource(R.mipmap.challenge_noselect_icon);
                tabChanningIv.setImageResource(R.mipmap.icontiaozhanxuanzhong);
                tabHomepageText.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                tabConfigText.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                tabMypageText.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                tab_sport_text.setTextColor(getResources().getColor(R.color.main_title_bottom_unselect));
                tabChanngerText.setTextColor(getResources().getColor(R.color.stepcolor));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the Bluetooth enable prompt from initTabs; a refusal returns here
        // without calling super, and every other result goes to super.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            return;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is reset, the activity leaves ActivityUtils, JobHandleService is stopped
        // if it was started and HomePersenter is released; EventBus and the disposables are
        // released last, so no events, timers or requests reach the destroyed activity.
        super.onDestroy();
        if (mainPresenter != null) {
            mainPresenter.reset();
            mainPresenter = null;
        }
        ActivityUtils.removeActivity(this);
        if (serviceIntent != null) {
             stopService(serviceIntent);
             serviceIntent = null;
        }
        LogUtil.d(logTag," Mainactivity 销毁了。。。。");
        WriteStreamAppend.method1(logTag, " Mainactivity 销毁了。。。。");
        HomePersenter.getInstance(MyApplication.getAppContext()).release();
        EventBus.getDefault().unregister(this);
        disposables.clear();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The three page callbacks forward to mainPresenter, which initTabs creates before
        // setupViewPager attaches this listener.
        mainPresenter.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes and programmatic page changes both land here, keeping the highlighted tab in step
        // with the visible page.
        updateTabStates(position);
        mainPresenter.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mainPresenter.onPageScrollStateChanged(state);
    }

    @Override
    public void onBackPressed() {
        LogUtil.d(logTag, "onBackPressed run");
        // Back sends the whole task to the background instead of finishing, so this activity, its
        // EventBus registration and its started services stay alive.
        moveTaskToBack(true);
    }
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // KEYCODE_BACK is consumed with the same move to the background, and returning true stops
        // the default key handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	moveTaskToBack(true);
            return true;  
        }
        return super.onKeyDown(keyCode, event);  
    }
    
    /**
     * True when this package is among the enabled notification listener packages, meaning the user
     * has granted notification access.
     */
    private boolean isNotificationListenerEnabled() {
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext());
        if (packageNames.contains(getPackageName())) {
            return true;
        }
        return false;
    }
    
    private void ensureCollectorRunning()
    {
        // Runs from the 18-second timer in onCreate and first arms shouldReconnect for onResume.
        // It stops if notices are not allowed, as read after getLocalNoticeInfo is called; a null
        // service list also ends the check.
        shouldReconnect = true;
        NoticeInfoManager manager = NoticeInfoManager.getInstance(getApplicationContext());
        manager.getLocalNoticeInfo();
        LogUtil.d(logTag, "ensureCollectorRunning: noticeInfoManager.isAllowNotice():" + manager.isAllowNotice());
        if (! manager.isAllowNotice()) {
            return;
        }
        ComponentName cn = new ComponentName(this, NLService.class);
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean collectorRunning = false;
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            Log.w(logTag, "ensureCollectorRunning:runningServices == null ");

            return;
        }
        for (ActivityManager.RunningServiceInfo service : services) {
            // NLService counts as running only when an entry has its component and also this app's
            // process id.
            if (service.service.equals(cn)) {
                int pid = android.os.Process.myPid();
                if (service.pid == pid) {
                    LogUtil.d(logTag, "ensureCollectorRunning: collectorRunning = true;");
                    collectorRunning = true;
                }
            }
        }
        if (collectorRunning) {
            return;
        }
        Log.w(logTag, "ensureCollectorRunning: 通知服务未开启");
        // When the service is not running but notification access is granted, a dialog offers
        // NoticePushActivity; without access nothing is shown.
        if  (isNotificationListenerEnabled()){
            AlertDialog.Builder builder = new AlertDialog.Builder( this);
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.tip));
            builder.setMessage(getString(R.string.noticeCheckFailed));
            builder.setPositiveButton(getString(R.string.goto_open),
                    (dialog, which) -> gotoNoticePushSettings(dialog, which));
            //点取消的按钮
            builder.setNegativeButton(getString(R.string.cancel),
                    (dialog, which) -> onCollectorDialogCancel(dialog, which));
            builder.create().show();
        }

    }

    /**
     * Cancel needs no extra action; the AlertDialog button itself dismisses the dialog.
     */
    private static void onCollectorDialogCancel(DialogInterface dialog, int which) {
    }

    private void gotoNoticePushSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(MainActivity.this,NoticePushActivity.class);
        startActivity(intent);
    }
    @Subscribe
    public void foregroundChanged(BackgroundChangeStatus status)
    {
        LogUtil.d(logTag, " 进入前台：" + status.isForeground);

        // On a move to the foreground with location off, the GPS tip shows at most once per day,
        // because today's date is stored before the dialog is shown. Its message switches to the
        // connect variant when the device needs GPS linking, has a stored name and is not
        // connected.
        if (status.isForeground) {
            String currentDate = TimeUtil.getCurrentDate();
            if (!LocationServiceUtils.isOpenGPSLocService(getApplicationContext())
                    && !currentDate.equals(appArgs.getWeatherGpsTipDate())) {
                appArgs.setWeatherGpsTipDate(currentDate);
                String message = getString(R.string.openGpsGetWeather);
                if (appArgs.getNeedGpsLinked()
                        && !TextUtils.isEmpty(appArgs.getDeviceName())
                        && !MyApplication.deviceConnected
                        && !LocationServiceUtils.isOpenGPSLocService(getApplicationContext()))
                {
                    message = getString(R.string.openGpsGetWeatherAndConn);

                }
                showGpsTip(message);
            } else {
                // Reached when location is on or today's tip was already shown. With location on
                // the inner check fails, so this only shows the CustomGpsDialog when location is
                // still off after today's tip.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //安卓6.0
                    if (appArgs.getNeedGpsLinked()
                            && !TextUtils.isEmpty(appArgs.getDeviceName())
                            && !MyApplication.deviceConnected
                            && !LocationServiceUtils.isOpenGPSLocService(getApplicationContext()))
                    {
                        showLocationOpenTip();
                    }
                }
            }
        }
    }

    public void showGpsTip(String message) {
        // A new dialog is built only when none exists or the last one is hidden, so repeated
        // foreground events never stack dialogs; it is not cancelable, so the user must pick a
        // button.
        if (gpsDialog == null || (gpsDialog != null && gpsDialog.isShowing() == false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder( this);

            builder.setCancelable(false);
            builder.setTitle(getString(R.string.wxtip));
            builder.setMessage(message);
            builder.setPositiveButton(getString(R.string.goSetting),
                    (dialog, which) -> {
                        gotoLocationSettings(dialog, which);
                    });
            //点取消的按钮
            builder.setNegativeButton(getString(R.string.cancel),
                    (dialog, which) -> onDialogCancel(dialog, which));
            gpsDialog = builder.create();
            gpsDialog.show();
        }
        
    }

    private void gotoLocationSettings(DialogInterface dialog, int which) {
        // Cancels the prompt before opening the location settings screen.
        dialog.cancel();
        LocationServiceUtils.gotoLocServiceSettings(getApplicationContext());
    }

    private static void onDialogCancel(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    public void showLocationOpenTip() {
        CustomGpsDialog.show(this, getString(R.string.locationOpenTip));
    }

    @Subscribe
    public void noticeExercise(StartExercise event)
    {
        // Shows the GPS prompt for each StartExercise event unless one is already visible; when
        // the app is in the background, a notification with the same text is also posted.
        if (exerciseDialog == null || !exerciseDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.tips));
            builder.setMessage(getString(R.string.gpsOpenTip));
            builder.setPositiveButton(getString(R.string.sure),
                    (dialog, which) -> {
                        onGpsTipConfirmed(dialog, which);
                    });
            exerciseDialog = builder.create();
            exerciseDialog.show();
        }
        if ( MyApplication.inBackground) {
            NotificationUtils utils = new NotificationUtils(MainActivity.this, R.mipmap.read,
                    getString(R.string.tips), getString(R.string.gpsOpenTip));
            utils.notifyed();
        }
    }

    private void onGpsTipConfirmed(DialogInterface dialog, int which) {
        LocationServiceUtils.gotoLocServiceSettings(getApplicationContext());
    }

    private void requestPermissions()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //安卓6.0
            // Each permission result is emitted separately and only logged; a denial changes
            // nothing else here.
            new RxPermissions(this)
                    .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.ACTIVITY_RECOGNITION,
                            Manifest.permission.ACCESS_WIFI_STATE)
                    .subscribe(permission -> {
                        logPermissionResult(permission);
                    });
        }
    }

    private void logPermissionResult(Permission permission) throws Exception {
        LogUtil.d(logTag, permission.toString());
    }

    private static void onLoadError(Throwable throwable) throws Exception {
    }

    private static void onSyncList(List list) throws Exception {
    }

    /**
     * Takes a single sample per resume: the reading is in hPa and is scaled by 100 to pascals
     * before being stored, so 1013.25 becomes 101325.0, and then the listener unregisters itself
     * until the next onResume.
     */
    private SensorEventListener pressureListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                float presureFloat = event.values[0];  
                float currentValue = (presureFloat * 100f);

                appArgs.setPhonePressure(currentValue);
                LogUtil.d("qiya", "气压：" + currentValue);

                if (pressureListener != null) {
                    sensorManager.unregisterListener(pressureListener);
                }
            }  
        }
    };
}
