/*
 * Drives the account page: a header with nickname, avatar and counters, goal statistics, and menu
 * rows that open other screens. In onResume it fills the header from values cached in AppArgs and
 * loads goal info; when a token exists it also checks for new messages and uploads the profile
 * until an upload succeeds. When the page becomes visible, setUserVisibleHint fetches fresh
 * counters and decides which device-dependent rows to show. Each Rx request is held in one
 * CompositeDisposable that onPause clears, and EventBus registration spans onCreateView to
 * onDestroyView. Login-gated actions need both a stored user id and MyApplication.token, and
 * logout clears both before returning to LoginActivity.
 */
package com.evvoza.sport.ui.mypage.main.view;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.jess.arms.utils.LogUtils;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.utils.MySharedPf;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.BaseObserver;
import com.evvoza.sport.entity.MyGoalInfo;
import com.evvoza.sport.entity.NumsResponse;
import com.evvoza.sport.eventbus.InfoChanged;
import com.evvoza.sport.eventbus.UnBindDevice;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.mvp.ui.activity.FriendFsListActivity;
import com.evvoza.sport.mvp.ui.activity.MyFriendActivity;
import com.evvoza.sport.mvp.ui.activity.MyPersonalCenterActivity;
import com.evvoza.sport.ui.configpage.RangingActivity;
import com.evvoza.sport.ui.configpage.main.view.FunctionUiUtils;
import com.evvoza.sport.ui.configpage.main.view.LineItemView;
import com.evvoza.sport.ui.mvp.login.LoginActivity;
import com.evvoza.sport.ui.mypage.AboutUsActivity;
import com.evvoza.sport.ui.mypage.BindThridActivity;
import com.evvoza.sport.ui.mypage.BufuSelectActivity;
import com.evvoza.sport.ui.mypage.FeedBackActivity;
import com.evvoza.sport.ui.mypage.GoogleFitActivity;
import com.evvoza.sport.ui.mypage.HelpActivity;
import com.evvoza.sport.ui.mypage.MyPersonalActivity;
import com.evvoza.sport.ui.mypage.PrivacyActivity;
import com.evvoza.sport.ui.mypage.StravaActivity;
import com.evvoza.sport.ui.mypage.WendingActivity;
import com.evvoza.sport.ui.mypage.jingQiActivity;
import com.evvoza.sport.ui.mypage.test.JingqiCalViewActivity;
import com.evvoza.sport.ui.widget.view.CircleImageView;
import com.evvoza.sport.utils.ActivityUtils;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.Conversion;
import com.evvoza.sport.utils.Firebase;
import com.evvoza.sport.utils.FlavorUtils;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.HashMap;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 * 我的主页
 * */
public class MyNewpageFragment extends BaseFragment {
    /**
     * 退出应用
     */
    @BindView(R.id.btnExit)
    Button btnExit;
    /**
     * Menu rows bound by ButterKnife; their click callbacks are attached in initListener, so they
     * must be bound before it runs.
     */
    @BindView(R.id.bindItemView)
    LineItemView bindItemView;
    @BindView(R.id.jingqiItemView)
    LineItemView jingqiItemView;
    @BindView(R.id.jifenItemView)
    LineItemView jifenItemView;
    @BindView(R.id.privacyItemView)
    LineItemView privacyItemView;
    @BindView(R.id.stravaItemView)
    LineItemView stravaItemView;
    @BindView(R.id.helpItemView)
    LineItemView helpItemView;
    @BindView(R.id.wendingItemView)
    LineItemView wendingItemView;
    @BindView(R.id.googlefitItemView)
    LineItemView googlefitItemView;
    @BindView(R.id.stepGoalItemView)
    LineItemView stepGoalItemView;
    @BindView(R.id.weightGoalItemView)
    LineItemView weightGoalItemView;
    @BindView(R.id.feedBackItemView)
    LineItemView feedBackItemView;
    @BindView(R.id.aboutItemView)
    LineItemView aboutItemView;
    @BindView(R.id.bufuItemView)
    LineItemView bufuItemView;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.rangingItemView)
    LineItemView rangingItemView;
    /**
     * Shows the score: cached MyApplication.scores in loadData, the server value in showNums.
     */
    @BindView(R.id.txtJf)
    TextView txtJf;
    /**
     * Shows fansNum, from AppArgs in loadData and from the server in showNums, which also caches
     * it.
     */
    @BindView(R.id.txtFs)
    TextView txtFs;
    @BindView(R.id.txtGz)
    TextView txtGz;
    /**
     * tvDays, tvDistance and tvStepGoal are only filled by showGoalInfo; tvChallengeTime comes
     * from the counters request.
     */
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_challengeTime)
    TextView tvChallengeTime;
    @BindView(R.id.tv_stepGoal)
    TextView tvStepGoal;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.logout)
    Button logout;
    @BindView(R.id.rlHead)
    RelativeLayout rlHead;
    /**
     * Unread-message dot; showNums and updateMsgTip both set it together with hasNewMsg so the two
     * stay in step.
     */
    @BindView(R.id.ivNoticeTip)
    ImageView ivNoticeTip;
    /**
     * rlRanging and llBufu visibility depends on the connected device type and is decided in
     * setUserVisibleHint.
     */
    @BindView(R.id.rlRanging)
    LinearLayout rlRanging;
    @BindView(R.id.llBufu)
    LinearLayout llBufu;
    /**
     * Shown or hidden together with jingqiItemView by the sex check in loadData.
     */
    @BindView(R.id.viewJingqi)
    View viewJingqi;
    /**
     * Released in onDestroyView; bound views must not be touched after that.
     */
    Unbinder unbinder;
    AppArgs appArgs;
    /**
     * Guards setUserVisibleHint, which can be called before onCreateView has bound any views.
     */
    boolean viewCreated = false;
    /**
     * Forwarded to MyFriendActivity as the "haveNewMsg" extra.
     */
    boolean hasNewMsg = false;
    boolean launchedActivity = false;
    /**
     * clear() in onPause cancels pending requests but keeps the container usable, so onResume can
     * add new ones.
     */
    CompositeDisposable disposables;
    /**
     * Also added to disposables, so an avatar download still running is cancelled on pause.
     */
    Disposable avatarDisposable;
    DecimalFormat decimalFormat = new DecimalFormat("0.0");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_minepage, null);
        // Binding must come first because initListener and the visitor check below use bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        appArgs = AppArgs.getInstance(getContext());
        disposables = new CompositeDisposable();
        initListener();
        // Registered after binding so an InfoChanged event can safely refresh views; onDestroyView
        // unregisters it.
        EventBus.getDefault().register(this);
        // Without a user id the app is in visitor mode, so the logout button becomes a register
        // button; onViewClicked handles both cases.
        if (TextUtils.isEmpty(appArgs.getUserid())) {
            logout.setText(getString(R.string.regist));
        }
        // Set last so setUserVisibleHint only works once every view is bound.
        viewCreated = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so edits made in other screens show when the user returns; goal
        // info is keyed by account and also works for the "visitor" account.
        loadData();
        loadGoalInfo();
        if (!TextUtils.isEmpty(MyApplication.token)) {
            loadMsgAndUploadInfo();
        }
    }

    /****
     * 获取分粉关注3个数字等信息
     */
    private void loadPersonalNums() {
        // The request runs on the io scheduler and results arrive on the main thread; errors are
        // swallowed, so the header keeps the cached numbers loadData put there.
        disposables.add(DataRepo.getInstance(getContext()).getNums(MyApplication.token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(MyNewpageFragment::onSubscribe)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(numsResponse -> showNums(numsResponse), e -> onNumsError(e))
        );

    }

    private static void onNumsError(Throwable e) throws Exception {
    }

    /**
     * Caching the counts in AppArgs lets the next loadData show them before the network answers. A
     * msgNum of 3 shows the dot; 0 hides it.
     */
    private void showNums(NumsResponse numsResponse) throws Exception {
        appArgs.setfansNum(numsResponse.getFansNum());
        appArgs.setfocusNum(numsResponse.getFocusNum());
        this.txtFs.setText("" + numsResponse.getFansNum());
        this.txtGz.setText("" + numsResponse.getFocusNum());
        this.tvChallengeTime.setText("" + numsResponse.getSuccNum());
        MyApplication.scores = numsResponse.getScores();
        txtJf.setText("" + numsResponse.getScores());
        if (numsResponse.getMsgNum() > 0) {
            ivNoticeTip.setVisibility(View.VISIBLE);
            hasNewMsg = true;
        } else {
            ivNoticeTip.setVisibility(View.GONE);
            hasNewMsg = false;
        }
        LogUtils.debugInfo(" userInfo: " + new Gson().toJson(numsResponse));
        LogUtils.debugInfo("MynewPage getPersonalInfo finish: " + MyApplication.scores + " time: " + System.currentTimeMillis());
    }


    private static void onSubscribe(Disposable disposable) throws Exception {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels every request started by onResume or setUserVisibleHint so no callback touches
        // views while the page is off screen.
        disposables.clear();
    }

    private void initListener() {
        btnExit.setOnClickListener(this::showExitDialog);
        aboutItemView.setOnItemClick(this::openAbout);
        feedBackItemView.setOnItemClick(this::openFeedBack);
        weightGoalItemView.setOnItemClick(this::openWeightGoal);
        stepGoalItemView.setOnItemClick(this::openStepGoal);
        bindItemView.setOnItemClick(this::openBind);
        privacyItemView.setOnItemClick(this::openPrivacy);
        helpItemView.setOnItemClick(this::openHelp);
        stravaItemView.setOnItemClick(this::openStrava);
        jingqiItemView.setOnItemClick(this::openJingqi);
        wendingItemView.setOnItemClick(this::openWending);
        googlefitItemView.setOnItemClick(this::openGoogleFit);
        // Both anonymous listeners start their screen with the application context taken from
        // FacebookSdk, not the host activity.
        rangingItemView.setOnItemClick(new LineItemView.OnClickItemListener() {
            @Override
            public void onClick() {
                startActivity(new Intent(FacebookSdk.getApplicationContext(), RangingActivity.class));
            }
        });
        bufuItemView.setOnItemClick(new LineItemView.OnClickItemListener() {
            @Override
            public void onClick() {
                // Login gate: a missing user id or a missing token gives the notLogin toast
                // instead of the screen.
                if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
                    Utils.showToast(getContext(), getString(R.string.notLogin));
                } else {
                    startActivity(new Intent(FacebookSdk.getApplicationContext(), BufuSelectActivity.class));
                }
            }
        });
    }

    /**
     * Cancelable confirm dialog; only the positive button does anything.
     */
    private void showExitDialog(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.exitTitle));
        builder.setMessage(getResources().getString(R.string.exitMsg));
        builder.setPositiveButton(getString(R.string.sure), this::onExitConfirmed);
        builder.setNegativeButton(getString(R.string.cancel), MyNewpageFragment::onExitCancelled);
        builder.create().show();
    }

    private void onExitConfirmed(DialogInterface di, int i) {
        // Closes the activities tracked by ActivityUtils, stops the device link service, and
        // stores a flag that the app was exited on purpose.
        ActivityUtils.removeAllActivity();
        MyApplication.getInstance().stopLinkService();
        appArgs.setHandleExitApp(true);
    }

    private static void onExitCancelled(DialogInterface di, int i) {
    }

    private void openAbout() {
        startActivity(new Intent(getActivity(), AboutUsActivity.class));
    }

    private void openFeedBack() {
        startActivity(new Intent(getActivity(), FeedBackActivity.class));
    }

    private void openWeightGoal() {
        startActivity(new Intent(getActivity(), WeightGoalActivity.class));
    }

    /**
     * Three outcomes: no device connected gives the notlink toast; connected with auto sync on
     * gives the syncing toast; connected with auto sync off opens StepOdmGoalActivity.
     */
    private void openStepGoal() {
        if (!MyApplication.deviceConnected) {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
            return;
        }
        if (MyApplication.autoSyncEnabled && MyApplication.deviceConnected) {
            Utils.showToast(getContext(), getString(R.string.bracelet_synching));
        } else {
            startActivity(new Intent(getContext(), StepOdmGoalActivity.class));
        }

    }

    /**
     * Same login gate as the other account-bound rows.
     */
    private void openBind() {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
        } else {
            startActivity(new Intent(getActivity(), BindThridActivity.class));
        }

    }

    private void openPrivacy() {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
        } else {
            startActivity(new Intent(getActivity(), PrivacyActivity.class));
        }

    }

    private void openHelp() {
        startActivity(new Intent(getActivity(), HelpActivity.class));
    }

    /**
     * The screen starts first; then an analytics event carrying the user id and nickname is
     * logged.
     */
    private void openStrava() {
        startActivity(new Intent(getActivity(), StravaActivity.class));
        Bundle bundle = new Bundle();
        bundle.putString("userId", appArgs.getUserid());
        bundle.putString("userName", appArgs.getNickname());
        Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("strava_click", bundle);
    }

    private void openJingqi() {
        // No saved start day opens the setup screen jingQiActivity; once a day is stored the
        // calendar view opens instead.
        String date = appArgs.getJingqiStartDay();
        if (TextUtils.isEmpty(date)) {
            startActivity(new Intent(getActivity(), jingQiActivity.class));
        } else {
            startActivity(new Intent(getActivity(), JingqiCalViewActivity.class));
        }

    }

    private void openWending() {
        startActivity(new Intent(getActivity(), WendingActivity.class));
    }

    /**
     * Logs userCode rather than the user id used by the Strava event.
     */
    private void openGoogleFit() {
        startActivity(new Intent(getActivity(), GoogleFitActivity.class));
        Bundle bundle = new Bundle();
        bundle.putString("userCode", appArgs.getUserCode());
        bundle.putString("userName", appArgs.getNickname());
        Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("googlefit_click", bundle);
    }

    /**
     * 加载头像上的部分资料
     */
    private void loadData() {
        LogUtils.debugInfo("MynewPage loadata start: " + System.currentTimeMillis());
        // Falls back to "visitor" when no nickname is stored.
        txtUserName.setText(appArgs.getString("nickname", "visitor"));
        String url = AppArgs.getInstance(getContext()).getAvater();
        AppArgs.getInstance(getContext()).getString("sex", "男");
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                // Shows the image at once through BitmapUtil, with head_male as placeholder and
                // error image, while the download below fetches the same URL for caching.
                BitmapUtil.loadBitmap(getContext(), url, R.mipmap.head_male, R.mipmap.head_male, head);
                // Downloads the bitmap on the io scheduler and hands it to applyAvatar on the main
                // thread; errors are ignored and the BitmapUtil image stays.
                avatarDisposable = Observable.just(url)
                        .subscribeOn(Schedulers.io())
                        .map(s -> Conversion.returnBitMap(url))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::applyAvatar, MyNewpageFragment::onAvatarError);
                disposables.add(avatarDisposable);

            } else {
                // A value that is not a URL is read as the string form written by applyAvatar; a
                // null result leaves the current image.
                Bitmap bitmap = Conversion.convertStringToBitmap(url);
                if (bitmap != null) {
                    head.setImageBitmap(bitmap);
                }
            }
            LogUtils.debugInfo("MynewPage loadata finish: " + System.currentTimeMillis());
        } else {
            // Only "男" picks the male image; any other value, including an unset one, picks the
            // female image.
            if ("男".equals(AppArgs.getInstance(getContext()).getSex())) {
                head.setImageResource(R.mipmap.head_male);
            } else {
                head.setImageResource(R.mipmap.head_female);
            }
        }
        LogUtils.debugInfo("MynewPage loadata end: " + System.currentTimeMillis());
        txtFs.setText("" + appArgs.getfansNum());
        txtGz.setText("" + appArgs.getfocusNum());
        // The score is written only with a stored token; otherwise the view keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(appArgs.getToken())) {
            txtJf.setText("" + MyApplication.scores);
        }
        // Marks the Strava row as bound whenever a Strava token is stored.
        if (!TextUtils.isEmpty(appArgs.getStravaToken())) {
            stravaItemView.setTextStatus(getString(R.string.haveBound));
        } else {
            stravaItemView.setTextStatus("");
        }
        // The jingqi row and its divider are hidden only for "男"; every other value, including
        // empty, shows them.
        if ("男".equals(appArgs.getSex())) {
            jingqiItemView.setVisibility(View.GONE);
            viewJingqi.setVisibility(View.GONE);
        } else {
            jingqiItemView.setVisibility(View.VISIBLE);
            viewJingqi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the stored avatar URL with the bitmap's string form, so later loadData calls can
     * decode it from storage. A failed conversion is logged and the shown image stays.
     */
    private void applyAvatar(Bitmap bitmap) throws Exception {
        if (bitmap != null) {
            head.setImageBitmap(bitmap);
            try {
                appArgs.setAvater(Conversion.convertIconToString(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void onAvatarError(Throwable e) throws Exception {
    }

    /**
     * 跳转到个人中心页面
     */
    @OnClick(2131296871)
    public void onPersonal() {
        startActivity(new Intent(getActivity(), MyPersonalActivity.class));
    }

    @Subscribe
    public void updateInfo(InfoChanged event) {
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbinding so a late setUserVisibleHint call skips the now-unbound views.
        viewCreated = false;
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /***
     * 退出登录
     */
    @OnClick(2131297221)
    public void onViewClicked() {
        if (TextUtils.isEmpty(appArgs.getUserid())) {//访客模式
            boolean connected = MyApplication.deviceConnected;
            appArgs.setSyncServerExerciseFinished(false);
            MyApplication.account = "visitor";
            AppArgs.getInstance(getContext()).setBoolean("isfirstrun", true);
            AppArgs.getInstance(getContext()).setBoolean("mdlcomming", true);
            appArgs.setNickname("visitor");
            appArgs.setAccount("visitor");
            Intent i = new Intent(getActivity(), LoginActivity.class);
            // CLEAR_TOP with NEW_TASK, then finishing the host, keeps the back button from
            // returning to this page.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            getActivity().finish();
        } else {//注销
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.signOut));
            builder.setMessage(getResources().getString(R.string.sureLogout));
            builder.setPositiveButton(getString(R.string.sure), this::onLogoutConfirmed);
            builder.setNegativeButton(getString(R.string.cancel), MyNewpageFragment::onLogoutCancelled);
            builder.create().show();
        }
    }

    private static void onLogoutCancelled(DialogInterface di, int i) {
    }

    private void onLogoutConfirmed(DialogInterface di, int i) {
        // Sets the exercise time gap stored under the current device MAC to a fixed value; this
        // runs before SqlHelper.clearUserData wipes the user's data.
        MySharedPf.getInstance(HardSdk.getInstance().getContext()).setTimeExerciseGap(appArgs.getDeviceMacAddress(), "6096f95a");
        SqlHelper.clearUserData();
        // Subscribers of UnBindDevice react to the logout; this fragment only posts the event.
        EventBus.getDefault().post(new UnBindDevice());
        appArgs.setSyncServerExerciseFinished(false);
        MyApplication.account = "visitor";
        appArgs.setPassword(null);
        appArgs.setAutoLogin(false);

        // Token and user id are cleared here and in MyApplication.token below; because login gates
        // check both, every gated row shows notLogin after logout.
        appArgs.setToken(null);
        appArgs.setUserid(null);
        appArgs.setLoginPlatForm(-1);
        appArgs.setfansNum(0);
        appArgs.setfocusNum(0);
        appArgs.setNickname("visitor");
        appArgs.setAvater("");
        appArgs.setAccount("visitor");
        MyApplication.signedInToday = false;
        // Stores today's date with the "_0" suffix, matching signedInToday being set false above.
        appArgs.setSignState(TimeUtil.getCurrentDate() + "_0");
        MyApplication.scores = 0;
        MySharedPf.getInstance(HardSdk.getInstance().getContext()).setLastUpdateTendata("2000-01-01");
        MyApplication.token = null;
        // Marks the next start as a first run before the login screen opens.
        AppArgs.getInstance(getContext()).setBoolean("isfirstrun", true);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated && isVisibleToUser) {
            if (!TextUtils.isEmpty(MyApplication.token)) {
                loadPersonalNums();
            }

            if (FlavorUtils.isFitwinner() && FunctionUiUtils.isRangingVersionSupported(FacebookSdk.getApplicationContext(), appArgs.getRealDeviceType())) {
                rlRanging.setVisibility(View.VISIBLE);
            } else {
                rlRanging.setVisibility(View.GONE);
            }

            if (FunctionUiUtils.isStrideVersionSupported(FacebookSdk.getApplicationContext(), appArgs.getRealDeviceType())) {
                llBufu.setVisibility(View.VISIBLE);
            } else {
                llBufu.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(2131297529)
    public void onFriendClicked() {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
        } else {
            launchedActivity = true;
            Intent fri = new Intent(getActivity(), MyFriendActivity.class);
            fri.putExtra("haveNewMsg", hasNewMsg);
            startActivity(fri);
        }

    }

    @OnClick(2131296708)
    public void enterInMyCenter() {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
        } else {
            launchedActivity = true;
            Intent intent = new Intent(getActivity(), MyPersonalCenterActivity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(), head, "head").toBundle());
            } else {
                startActivity(intent);
            }
        }
    }

    @OnClick(2131297118)
    public void Fs() {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
        } else {
            Intent head = new Intent(getActivity(), FriendFsListActivity.class);
            head.putExtra("type", "2");
            head.putExtra("userName", AppArgs.getInstance(getContext()).getNickname());
            head.putExtra("userId", AppArgs.getInstance(getContext()).getUserid());
            startActivity(head);
        }

    }

    @OnClick(2131297122)
    public void llgz() {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
        } else {
            Intent head = new Intent(getActivity(), FriendFsListActivity.class);
            head.putExtra("type", "1");
            head.putExtra("userName", AppArgs.getInstance(getContext()).getNickname());
            head.putExtra("userId", AppArgs.getInstance(getContext()).getUserid());
            startActivity(head);
        }

    }

    /**
     * Two separate jobs: ask the server whether messages are pending and update the dot, and
     * upload the locally stored profile once per successful upload.
     */
    public void loadMsgAndUploadInfo() {
        disposables.add(DataRepo.getInstance(getContext())
                .getMsgState(MyApplication.token, "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> updateMsgTip(b)
                        , e -> logMsgError(e))
        );
        // Runs only for a logged-in user whose last upload did not succeed; onError resets the
        // flag, so the next resume tries again.
        if (!TextUtils.isEmpty(appArgs.getUserid()) && !appArgs.getUploadInfoSuccess()) {
            HashMap map = new HashMap();
            // Birth falls back to a default date and both unit fields fall back to 1 when nothing
            // is stored.
            map.put("birth", appArgs.getString("birth", "1995-02-01"));
            map.put("nickname", appArgs.getNickname());
            map.put("dailyGoals", appArgs.getStepGoal());
            map.put("height", appArgs.getString("height") + "");
            map.put("heightOfUnit", appArgs.getInt("heightType", 1) + "");
            map.put("sex", appArgs.getString("sex"));
            map.put("token", appArgs.getToken());
            map.put("weight", appArgs.getString("weight") + "");
            map.put("weightOfUnit", appArgs.getInt("weightType", 1) + "");
            String jsonStr = new Gson().toJson(map);
            // RetryWithDelay retries once after a short delay before onError runs; the success
            // callback sets the flag that stops later uploads.
            HttpImpl.getInstance().updateUser(jsonStr).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(1, 2))
                    .observeOn(AndroidSchedulers.mainThread()).doFinally(MyNewpageFragment::onFinally)
                    .subscribe(new BaseObserver<Object>(getContext()) {
                        @Override
                        protected void onHandleSuccess(Object integer) {
                            appArgs.setUploadInfoSuccess(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            appArgs.setUploadInfoSuccess(false);
                        }
                    });
        }
    }

    private static void onFinally() throws Exception {
    }

    private void updateMsgTip(Boolean b) throws Exception {
        // True shows the dot and records hasNewMsg; false hides it. Both paths keep the two in
        // step.
        if (b) {
            ivNoticeTip.setVisibility(View.VISIBLE);
            hasNewMsg = true;
        } else {
            ivNoticeTip.setVisibility(View.GONE);
            hasNewMsg = false;
        }
        LogUtils.debugInfo("获取消息 b:" + b);
    }

    private static void logMsgError(Throwable e) throws Exception {
        LogUtils.debugInfo("获取消息 getmsg失败了");
    }

    private void loadGoalInfo() {
        LogUtils.debugInfo("MynewPage getMyGoalInfo start: " + System.currentTimeMillis());
        // Keyed by MyApplication.account, which logout sets to "visitor". The "end" log below
        // prints before any result arrives, because the request runs asynchronously.
        disposables.add(DataRepo.getInstance(getContext()).getMyGoalInfo(MyApplication.account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showGoalInfo, MyNewpageFragment::onGoalError));
        LogUtils.debugInfo("MynewPage getMyGoalInfo end: " + System.currentTimeMillis());
    }

    private static void onGoalError(Throwable e) throws Exception {
    }

    private void showGoalInfo(MyGoalInfo goalInfo) throws Exception {
        tvStepGoal.setText("" + goalInfo.perStep);
        // With inch units the distance goes through Utils.km2yl before formatting; otherwise the
        // stored value is formatted as is.
        if (appArgs.getIsInch()) {
            tvDistance.setText("" + Utils.formatDecimal(Utils.km2yl(goalInfo.distance)));
        } else {
            tvDistance.setText("" + Utils.formatDecimal(goalInfo.distance));
        }
        tvDays.setText("" + goalInfo.daBiaoDay);
        LogUtils.debugInfo("MynewPage getMyGoalInfo finish: " + System.currentTimeMillis());
    }

}
