/*
 * Shows today's sleep summary: bed and wake clock times, a ring progress bar, deep, light and
 * total durations, and a daily sign-in button with share and detail navigation. updateSleepUi
 * reads the current date's SleepModel from SleepStatisticManage and fills the views. It runs
 * through refreshIfReady once the view exists and the page is visible, after a background sync
 * ends (through the handler), and on UpdateUI events. Pull-to-refresh asks for a bracelet sync
 * over EventBus, and the finished sync comes back as a SyncStatus event. Sign-in state lives in
 * AppArgs as a "<date>_<flag>" string that several methods read.
 */
package com.evvoza.sport.ui.homepage.sleep;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.utils.TimeUtil;
import com.evvoza.sport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.evvoza.sport.ProductNeed.entity.SleepModel;
import com.evvoza.sport.ProductNeed.manager.SleepStatisticManage;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.eventbus.StepChangeNotify;
import com.evvoza.sport.eventbus.SyncStatus;
import com.evvoza.sport.eventbus.UpdateUI;
import com.evvoza.sport.ui.configpage.main.view.FunctionUiUtils;
import com.evvoza.sport.ui.homepage.ShareSleepActivity;
import com.evvoza.sport.ui.mainentry.view.SleepProgressBar;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.ui.widget.view.QiandaoPopupWindow;
import com.evvoza.sport.ui.widget.view.VpSwipeRefreshLayout;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DigitalTrans;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WriteStreamAppend;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SleepHomeFragment extends Fragment implements View.OnClickListener {
    final String tag = SleepHomeFragment.class.getSimpleName();

    /**
     * 签到界面
     */
    @BindView(R.id.frame_Qiandao)
    RelativeLayout qianDaoRelative;

    /**
     * 是否签到过
     */
    @BindView(R.id.ivQiandao)
    ImageView ivQiandao;

    /**
     * Either this layout or txtNoneData is visible: updateSleepUi shows this one when there is
     * sleep data, and showNoData swaps them back.
     */
    @BindView(R.id.sleepLenth)
    LinearLayout sleepLenth;

    @BindView(R.id.vpConstraintLayout)
    ConstraintLayout vpConstraintLayout;

    @BindView(R.id.txtStartClockTime)
    MyTextView txtStartClockTime;

    @BindView(R.id.txtAwakeClockTime)
    MyTextView txtAwakeClockTime;

    @BindView(R.id.txtLightSleep)
    MyTextView txtLightSleep;

    @BindView(R.id.txtDeepSleep)
    MyTextView txtDeepSleep;

    @BindView(R.id.txtNoneData)
    TextView txtNoneData;

    /**
     * Ring dial with max 360; computeProgress maps a minute-of-day onto it.
     */
    private SleepProgressBar progressBar;
    TextView hourView, minuteView;
    RelativeLayout sleepTopLayout;

    Unbinder unbinder;
    VpSwipeRefreshLayout swipeRefreshLayout;
    AppArgs appArgs;

    SleepSharedPf sleepSharedPf;

    /**
     * Supplies the SleepModel for a given date in updateSleepUi.
     */
    SleepStatisticManage sleepStatisticManage;

    /**
     * The three flags gate the first data load: it happens only when the view exists, the page is
     * visible to the user, and nothing has been loaded yet for this view.
     */
    private boolean userVisible;
    private boolean viewCreated;
    private boolean loaded;

    /**
     * Holds the pending sign-in request so onDestroyView can cancel it and close its progress
     * dialog.
     */
    private Disposable signDisposable;

    HardSdk hardSdk;

    /**
     * Registered in onCreateView and removed in onDestroyView; its result method does nothing.
     */
    SimpleIHardSdkCallback hardSdkCallback = new SimpleIHardSdkCallback() {

        @Override
        public void onCallbackResult(int what, boolean isSuccessed, Object obj) {
        }
    };

    final int syncMessageWhat = 21;
    /**
     * Uses the looper of the thread that builds the fragment, so a sync-finished event posted from
     * another thread redraws through this queue; message 21 runs the exception-guarded update.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == syncMessageWhat) {
                safeUpdateSleep();

            }
        }
    };

    /**
     * EventBus registration here is paired with unregister in onDestroy, so events can arrive for
     * the whole fragment lifetime, not just while the view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sleepStatisticManage = SleepStatisticManage.getInstance(getContext());
        EventBus.getDefault().register(this);
    }

    /**
     * Ends by setting viewCreated and calling refreshIfReady, so a page that was already marked
     * visible loads its data right away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homesleep12, null);
        unbinder = ButterKnife.bind(this, view);
        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);
        appArgs = AppArgs.getInstance(getContext());
        progressBar = view.findViewById(R.id.musicProgressBar);
        hourView = view.findViewById(R.id.hour);
        minuteView = view.findViewById(R.id.minitue);
        sleepTopLayout = view.findViewById(R.id.rlSleepTop1);

        hardSdk = HardSdk.getInstance();
        hardSdk.registerHardSdkCallback(hardSdkCallback);

        sleepSharedPf = SleepSharedPf.getInstance(getContext());
        viewCreated = true;
        setupListeners();
        refreshIfReady();
        LogUtil.d(tag, " SleepHomeFragment onCreateView...");
        return view;
    }

    /**
     * Re-checks the sign-in icon on each resume, for example when the app returns on a new day;
     * skipped before the view exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (viewCreated) {
            String signRes = appArgs.getSignState();
            // The stored sign state splits on "_" into date and flag; flag "1" on today's date
            // means already signed.
            String dataFlag = signRes.split("_")[1];
            String date = signRes.split("_")[0];

            if ("1".equals(dataFlag) && TimeUtil.getTodayDate().equalsIgnoreCase(date)) { // 今天已经签到
                ivQiandao.setBackgroundResource(R.mipmap.sleepqiaodao_s); // 今天已经签到了，变选中状态
            } else {
                ivQiandao.setBackgroundResource(R.mipmap.sleepqiandao);
            }
        }
    }

    /**
     * The refresh spinner is offset by 24dp, and all four colour slots share one colour.
     */
    private void setupListeners() {
        sleepTopLayout.setOnClickListener(this);

        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setColorSchemeResources(R.color.red_background_notselected,
                R.color.red_background_notselected, R.color.red_background_notselected,
                R.color.red_background_notselected);
        swipeRefreshLayout.setOnRefreshListener(() -> syncBracelet());
        vpConstraintLayout.setOnClickListener(this);

    }

    /**
     * Only requests a sync when a device is connected and no automatic sync is running. Otherwise
     * it stops the spinner at once and tells the user the bracelet is not linked or is already
     * syncing.
     */
    private void syncBracelet() {
        if (!MyApplication.autoSyncEnabled && MyApplication.deviceConnected) {
            EventBus.getDefault().post(new StepChangeNotify.SyncData());
        } else {
            swipeRefreshLayout.setRefreshing(false);
            if (!MyApplication.deviceConnected) {
                Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
            } else if (MyApplication.autoSyncEnabled) {
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        }
    }

    /**
     * Refreshes the sign icon, then fills or clears the sleep views from today's model, then may
     * push deep and light totals to the device.
     */
    void updateSleepUi() {

        String signRes = appArgs.getSignState();
        String dataFlag = signRes.split("_")[1];
        String date = signRes.split("_")[0];


        if ("1".equals(dataFlag) && TimeUtil.getTodayDate().equalsIgnoreCase(date)) { // 今天已经签到
            ivQiandao.setBackgroundResource(R.mipmap.sleepqiaodao_s); // 今天已经签到了，变选中状态
        } else {
            ivQiandao.setBackgroundResource(R.mipmap.sleepqiandao);
        }

        // A total time of zero or less, or a null duration array, both lead to showNoData.
        SleepModel model = sleepStatisticManage.getToDayModeSleep(com.evvoza.sport.utils.TimeUtil.getCurrentDate());
        if (model.getTotalTime() > 0) {
            txtNoneData.setVisibility(View.GONE);
            sleepLenth.setVisibility(View.VISIBLE);
            if (null != model.getDuraionTimeArray()) {
                // Bedtime is the first time point minus the first segment's duration, in minutes
                // of the day. Example: point 30 (00:30), duration 90 gives -60, which wraps to
                // 1380 (23:00).
                int startMin = model.getTimePointArray()[0] - model.getDuraionTimeArray()[0];
                // Wake time is the last time point.
                int endMin = model.getTimePointArray()[model.getTimePointArray().length - 1];

                if (startMin < 0) {
                    startMin += 24 * 60;
                }

                if (endMin < 0) {
                    endMin += 24 * 60;
                }

                txtStartClockTime.setText((startMin / 60) + ":" + DigitalTrans.formatData(startMin % 60));
                txtAwakeClockTime.setText((endMin / 60) + ":" + DigitalTrans.formatData(endMin % 60));

                progressBar.setMax(360);

                WriteStreamAppend.method1(tag, " 睡眠时长多了12小时，st=" + startMin + " end st: " + endMin);

                // 如果刚好12小时的睡眠 则将终点时间减去1分钟， 不然刚好满圈 不显示
                int total = endMin - startMin;

                // Spans that are multiples of 720 minutes, including 0, would make start and
                // target meet on the dial, so the end is moved back one minute. The check uses the
                // unwrapped difference, and total keeps its original value.
                if (Math.abs(total) % 720 == 0) {
                    endMin -= 1;
                }

                // Example: start 1380 gives (1380-720)/2 = 330, and end 450 (07:30) gives 225.
                progressBar.setProgress(computeProgress(false, startMin));
                progressBar.setTargetProgress(computeProgress(true, endMin));
                // Example: 450 - 1380 = -930, plus 1440 gives 510 minutes for the ring label.
                if (total < 0) {
                    total += 24 * 60;
                }
                progressBar.setTotalSleepTime(total);
                txtDeepSleep.setText((model.getDeepTime() / 60) + "h" + DigitalTrans.formatData(model.getDeepTime() % 60) + "m");
                txtLightSleep.setText((model.getLightTime() / 60) + "h" + DigitalTrans.formatData(model.getLightTime() % 60) + "m");
                hourView.setText((model.getTotalTime() / 60) + "");
                minuteView.setText(DigitalTrans.formatData(model.getTotalTime() % 60) + "");
            } else {
                showNoData();
            }
        } else {
            showNoData();
        }

        // Sends only when the device type supports it, a device is connected and no auto sync is
        // running. It uses the model fetched above even when showNoData was taken.
        if (FunctionUiUtils.isTransSleepVersionSupported(getContext(), appArgs.getRealDeviceType())) {
            if (MyApplication.deviceConnected && !MyApplication.autoSyncEnabled) {
                String deep = DigitalTrans.algorismToHEXString(model.getDeepTime(), 4);
                deep = DigitalTrans.reverseHexHighTwoLow(deep);
                String light = DigitalTrans.algorismToHEXString(model.getLightTime(), 4);
                light = DigitalTrans.reverseHexHighTwoLow(light);
                // Payload order is light, then deep, then twenty '0' characters. Each minute count
                // is converted by algorismToHEXString with width 4 and reordered by
                // reverseHexHighTwoLow.
                light = light + deep + "00000000000000000000";
                HardSdk.getInstance().sendOdmCommand(DigitalTrans.getODMCommand("6f", light));
            }
        }
    }

    /**
     * Resets every sleep field to "--" and empties the dial.
     */
    void showNoData() {
        txtNoneData.setVisibility(View.VISIBLE);
        sleepLenth.setVisibility(View.GONE);
        progressBar.setMax(360);
        progressBar.setTargetProgress(0);
        progressBar.setProgress(0);
        txtStartClockTime.setText("--");
        txtAwakeClockTime.setText("--");
        txtDeepSleep.setText("--");
        txtLightSleep.setText("--");
        hourView.setText("--");
        minuteView.setText("--");
    }


    /**
     * Folds minute-of-day onto a 12-hour dial at half a unit per minute: values above 720 drop 720
     * first. Example: 900 gives 90, and 600 gives 300. The isTarget argument does not change the
     * result.
     */
    private int computeProgress(boolean isTarget, int progress) {
        if (progress > 180 * 4) {
            return (progress - 180 * 4) / 2;
        }
        return progress / 2;
    }

    /**
     * Refuses when already signed today or when no user id is stored. Otherwise it shows a
     * progress dialog and sends the sign-in request with the app token, handling the result on the
     * main thread.
     */
    @OnClick(R.id.ivQiandao)
    public void qianDao() {
        String signRes = appArgs.getSignState();
        String isHaveSled = signRes.split("_")[1];
        String date = signRes.split("_")[0];

        if ("1".equals(isHaveSled) && TimeUtil.getTodayDate().equalsIgnoreCase(date)) {
            Utils.showToast(getContext(), getString(R.string.haveSigned));
            return;
        }
        if (TextUtils.isEmpty(appArgs.getUserid())) { // 离线时，不让签到
            Utils.showToast(getContext(), getString(R.string.notLogin));
            return;
        }
        CustomProgressDialog.show(getContext(), true);
        signDisposable = DataRepo.getInstance(getContext())
                .signIn(MyApplication.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    onSignResult(aBoolean);
                }, throwable -> {
                    onSignError(throwable);
                });
    }

    /**
     * Both result paths close the progress dialog first.
     */
    private void onSignResult(Boolean aBoolean) throws Exception {
        CustomProgressDialog.dissmiss();
        if (aBoolean) {
            QiandaoPopupWindow qiandaoPopupWindow = new QiandaoPopupWindow(getActivity(), swipeRefreshLayout, QiandaoPopupWindow.QianDaoType.SLEEP);
            qiandaoPopupWindow.showAtLocation(swipeRefreshLayout, Gravity.CENTER, 0, 0);
            // The sign-in overlay stays visible until the popup is dismissed, which hides it
            // again.
            qianDaoRelative.setVisibility(View.VISIBLE);
            MyApplication.signedInToday = true; // 签到成功
            qiandaoPopupWindow.setOnDismissListener(() -> hideQianDaoView());
            ivQiandao.setBackgroundResource(R.mipmap.sleepqiaodao_s); // 签到成功
            // Persists today's date with flag 1 so later checks show the signed icon and block a
            // second sign-in.
            appArgs.setSignState(com.evvoza.sport.utils.TimeUtil.getCurrentDate() + "_1");
        } else {
            Utils.showToast(getContext(), getString(R.string.qiandaoFailed));
        }
    }

    private void hideQianDaoView() {
        qianDaoRelative.setVisibility(View.GONE);
    }

    /**
     * Any request failure is reported as a network problem.
     */
    private void onSignError(Throwable throwable) throws Exception {
        CustomProgressDialog.dissmiss();
        Utils.showToast(getContext(), getString(R.string.no_net));
    }


    @OnClick(R.id.ivShare)
    public void toShare() {
        startActivity(new Intent(getActivity(), ShareSleepActivity.class));
    }

    /**
     * Only a click on the top sleep area leads anywhere: it opens the statistics screen for the
     * current date under extra "date".
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlSleepTop1) {
            Intent intent = new Intent(getActivity(), SleepStaticActivity.class);
            intent.putExtra("date", com.evvoza.sport.utils.TimeUtil.getCurrentDate());
            startActivity(intent);
        }
    }

    /**
     * Resetting loaded makes the next view load its data again. A sign-in still in flight is
     * cancelled here and its dialog dismissed, so the result callbacks never touch unbound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        loaded = false;
        hardSdk.removeHardSdkCallback(hardSdkCallback);
        if (signDisposable != null && !signDisposable.isDisposed()) {
            signDisposable.dispose();
            CustomProgressDialog.dissmiss();
        }
        unbinder.unbind();
        LogUtil.d(tag, " SleepHomeFragment onDestroyView...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reacts only when sync has stopped: it ends the pull-to-refresh spinner and queues a redraw
     * through the handler.
     */
    @Subscribe
    public void backgroundSyncStatus(SyncStatus syncStatus) {
        if (!syncStatus.isSync) {
            swipeRefreshLayout.setRefreshing(false);
            handler.sendEmptyMessage(syncMessageWhat);
        }
    }

    /**
     * 捕捉异常
     */
    private void safeUpdateSleep() {
        // Any exception thrown while redrawing is printed and dropped, so a bad model cannot crash
        // the handler callback.
        try {
            updateSleepUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 零点更新
     */
    @Subscribe
    public void zeroUpdate(UpdateUI updateUI) {
        // Calls updateSleepUi directly, without the try/catch used after a sync.
        updateSleepUi();
    }

    /**
     * Loads at most once per created view, and only while visible.
     */
    void refreshIfReady() {
        if (viewCreated && !loaded && userVisible) {
            updateSleepUi();
            loaded = true;
        }
    }

    /**
     * May be called before the view exists, in which case refreshIfReady does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        refreshIfReady();

        // Requires loaded, which also means the view exists; on later visits it only refreshes the
        // sign-in icon.
        if (isVisibleToUser && loaded) {
            String signRes = appArgs.getSignState();
            String dataFlag = signRes.split("_")[1];
            String date = signRes.split("_")[0];


            if ("1".equals(dataFlag) && TimeUtil.getTodayDate().equalsIgnoreCase(date)) { // 今天已经签到
                ivQiandao.setBackgroundResource(R.mipmap.sleepqiaodao_s); // 今天已经签到了，变选中状态
            } else {
                ivQiandao.setBackgroundResource(R.mipmap.sleepqiandao);
            }
        }
    }
}
