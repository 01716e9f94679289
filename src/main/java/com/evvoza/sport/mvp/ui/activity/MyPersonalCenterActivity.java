/*
 * Shows the signed-in user's profile screen. On each resume it first fills the views from values
 * cached in AppArgs, then refreshes them from the presenter's user-info request, which also writes
 * the fan count, follow count and user code back to AppArgs. Alongside that, a DataRepo stream
 * fills the four statistic items and keeps the latest DetaiExercise for the details screen. The
 * presenter owns the request's disposables through addDispose. The activity owns
 * exerciseSubscription, which is disposed before each reload and in onDestroy.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.LogUtils;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.di.component.DaggerMyPersonalCenterComponent;
import com.evvoza.sport.di.module.MyPersonalCenterModule;
import com.evvoza.sport.entity.DetaiExercise;
import com.evvoza.sport.mvp.contract.MyPersonalCenterContract;
import com.evvoza.sport.mvp.presenter.MyPersonalCenterPresenter;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.ui.mypage.MyPersonalActivity;
import com.evvoza.sport.ui.widget.view.AvatarScanHelper;
import com.evvoza.sport.ui.widget.view.CircleImageView;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.ui.widget.view.LoadErrorView;
import com.evvoza.sport.ui.widget.view.MyDataItemView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.Conversion;
import com.evvoza.sport.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MyPersonalCenterActivity extends BaseActivity<MyPersonalCenterPresenter> implements MyPersonalCenterContract.View {
    /**
     * Set only by showUserInfo, so it stays null until the first successful response and tapping
     * the avatar does nothing before then.
     */
    String avatarUrl;
    /**
     * Handle for the current exercise stream; it is replaced on every resume.
     */
    Disposable exerciseSubscription;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.txtID)
    TextView txtID;
    @BindView(R.id.ivSex)
    ImageView ivSex;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtAddress)
    TextView txtAddress;
    @BindView(R.id.txtFs)
    TextView txtFs;
    @BindView(R.id.txtGzl)
    TextView txtGzl;

    @BindView(R.id.myTotalTime)
    MyDataItemView myTotalTime;
    @BindView(R.id.myTotalCal)
    MyDataItemView myTotalCal;
    @BindView(R.id.myTotalDay)
    MyDataItemView myTotalDay;
    @BindView(R.id.myLianxuDay)
    MyDataItemView myLianxuDay;
    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;

    /**
     * Starts as a fresh DetaiExercise so a txtMore tap before any data arrives reads that object's
     * fields instead of dereferencing null.
     */
    DetaiExercise exercise = new DetaiExercise();

    // Injects the presenter through the generated Dagger component
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMyPersonalCenterComponent
                .builder()
                .appComponent(appComponent)
                .myPersonalCenterModule(new MyPersonalCenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initData means that coming back from MyPersonalActivity or
        // the friend lists shows the values edited there.
        loadUserInfo();
    }

    void loadUserInfo() {
        String userId = AppArgs.getInstance(getApplicationContext()).getUserid();
        // Appending "" turns the value into a String, so setText never treats a number as a
        // resource id; the same applies in showUserInfo.
        txtFs.setText(AppArgs.getInstance(getApplicationContext()).getfansNum() + "");
        txtGzl.setText(AppArgs.getInstance(getApplicationContext()).getfocusNum() + "");
        // The request is tied to the presenter's disposables so it is cancelled with the
        // presenter; doOnSubscribe also logs and registers the upstream disposable.
        mPresenter.addDispose(mPresenter.requestUserInfo(MyApplication.token, userId)
                .doOnSubscribe(disposable -> onRequestSubscribed(userId, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userBean -> showUserInfo(userBean), throwable -> onUserInfoError(throwable))
        );
        String headimage = AppArgs.getInstance(getApplicationContext()).getString("headimage");
        // The stored sex falls back to "男" when absent, so a user with no saved value gets the
        // male icons.
        String sex = AppArgs.getInstance(getApplicationContext()).getString("sex", "男");
        txtName.setText(AppArgs.getInstance(getApplicationContext()).getNickname());
        txtID.setText(AppArgs.getInstance(getApplicationContext()).getUserCode());
        // Any stored value other than exactly "男", including an empty string, selects the female
        // head and sex icons.
        if ("男".equals(sex)) {
            ivHead.setImageResource(R.mipmap.head_male);
            ivSex.setBackgroundResource(R.mipmap.xinbiemale);
        } else {
            ivHead.setImageResource(R.mipmap.head_female);
            ivSex.setBackgroundResource(R.mipmap.xingbiefemale);
        }

        // The gender head icon set above stays unless an avatar is stored. A value starting with
        // "http" is loaded remotely with head_female as both placeholder and error image; any
        // other non-empty value is decoded from its string form.
        if (!TextUtils.isEmpty(headimage)) {
            if (headimage.startsWith("http")) {
                BitmapUtil.loadBitmap(getApplicationContext(), headimage, R.mipmap.head_female, R.mipmap.head_female, ivHead);
            } else {
                // Locally stored avatar encoded as a string
                Bitmap bitmap = Conversion.convertStringToBitmap(headimage);
                ivHead.setImageBitmap(bitmap);
            }
        }

        // Disposing the previous stream first stops repeated resumes from stacking subscriptions
        // that would each write into the statistic views.
        if (exerciseSubscription != null && !exerciseSubscription.isDisposed()) {
            exerciseSubscription.dispose();
        }
        // The stream subscribes on the io scheduler, then passes through ReactiveExecutor's
        // scheduler transformer before results reach showExerciseData.
        exerciseSubscription = DataRepo.getInstance(MyApplication.getAppContext())
                .getExerciseData(MyApplication.account)
                .subscribeOn(Schedulers.io())
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(
                        this::showExerciseData,
                        MyPersonalCenterActivity::ignoreError);

        // Only the "RTK" device factory keeps txtMore's compound drawables, which matches the
        // click branch that opens the details screen only for that factory.
        if (!"RTK".equals(AppArgs.getInstance(MyApplication.getAppContext()).getDeviceFactory())) {
            TextView txtMore = findViewById(R.id.txtMore);
            txtMore.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Exercise stream errors are dropped, so the statistic items keep whatever values they last
     * showed.
     */
    private static void ignoreError(Throwable throwable) throws Exception {

    }

    private void onRequestSubscribed(String userId, Disposable disposable) throws Exception {
        LogUtils.debugInfo("开始获取个人信息: " + disposable + " userid:" + userId);
        mPresenter.addDispose(disposable);
    }

    /**
     * Writing the counts and user code back to AppArgs makes the cached values shown at the start
     * of the next loadUserInfo match this response.
     */
    private void showUserInfo(UserBean bean) throws Exception {
        avatarUrl = bean.getAvatar();
        txtFs.setText(bean.fansNum + "");
        txtGzl.setText(bean.focusNum + "");
        txtID.setText(bean.getUserCode());

        // An empty address leaves the existing text in place instead of blanking it.
        if (!TextUtils.isEmpty(bean.address)) {
            txtAddress.setText(bean.address);
        }

        AppArgs.getInstance(getApplicationContext()).setfansNum(bean.getFansNum());
        AppArgs.getInstance(getApplicationContext()).setfocusNum(bean.getFocusNum());
        AppArgs.getInstance(getApplicationContext()).setUserCode(bean.getUserCode());
    }

    /**
     * Only a toast is shown; the cached values set earlier in loadUserInfo remain on screen.
     */
    private void onUserInfoError(Throwable throwable) throws Exception {
        LogUtils.debugInfo("获取个人信息失败: ");
        Utils.showToast(getApplicationContext(), getString(R.string.getInfoFailed));
    }

    private void showExerciseData(DetaiExercise detaiExercise) throws Exception {
        myLianxuDay.setValue(detaiExercise.lianxuDay);
        myTotalCal.setValue(detaiExercise.totalCalories);
        myTotalDay.setValue(detaiExercise.leijiDay);
        myTotalTime.setValue(detaiExercise.totalTime);
        // Kept so a later txtMore tap forwards the most recent values to MyExerciseDataActivity.
        exercise = detaiExercise;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    // Layout resource of this screen
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_personal_center_test;
    }


    /**
     * Every bound click lands here and is routed by view id; an id with no case falls through to
     * default and does nothing.
     */
    @OnClick({R.id.ivBack, R.id.ivHead, R.id.ivCamera,
            R.id.txtFs, R.id.txtGzl, R.id.txtModifyInfo,
            R.id.txtMore
    })
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivHead:
                if (!TextUtils.isEmpty(avatarUrl)) {
                    new AvatarScanHelper(this, avatarUrl).show();
                }
                break;
            // The fan count and follow count open the same list screen, told apart only by the
            // "type" extra: "2" for fans and "1" for follows. Both pass the cached nickname and
            // user id.
            case R.id.txtFs:
                intent = new Intent(MyPersonalCenterActivity.this, FriendFsListActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("userName", AppArgs.getInstance(getApplicationContext()).getNickname());
                intent.putExtra("userId", AppArgs.getInstance(getApplicationContext()).getUserid());
                startActivity(intent);
                break;
            case R.id.txtGzl:
                intent = new Intent(MyPersonalCenterActivity.this, FriendFsListActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("userName", AppArgs.getInstance(getApplicationContext()).getNickname());
                intent.putExtra("userId", AppArgs.getInstance(getApplicationContext()).getUserid());
                startActivity(intent);
                break;
            case R.id.txtMore:
                // The four exercise values go out as separate extras, taken from the last
                // DetaiExercise received or from the initial empty one.
                if ("RTK".equals(AppArgs.getInstance(MyApplication.getAppContext()).getDeviceFactory())) {
                    intent = new Intent(MyApplication.getAppContext(), MyExerciseDataActivity.class);
                    intent.putExtra("lianxuDay", exercise.lianxuDay);
                    intent.putExtra("totalCalories", exercise.totalCalories);
                    intent.putExtra("totalTime", exercise.totalTime);
                    intent.putExtra("leijiDay", exercise.leijiDay);
                    startActivity(intent);
                }
                break;
            case R.id.txtModifyInfo:
                intent = new Intent(MyPersonalCenterActivity.this, MyPersonalActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog left open by showLoading so it does not outlive this screen.
        CustomProgressDialog.dissmiss();

        // Ends the exercise stream so that late results do not reach views of a destroyed
        // activity.
        if (exerciseSubscription != null && !exerciseSubscription.isDisposed()) {
            exerciseSubscription.dispose();
        }
    }

    // Shows the progress dialog
    @Override
    public void showLoading() {
        CustomProgressDialog.show(MyPersonalCenterActivity.this, true);
    }

    // Hides the progress dialog
    @Override
    public void hideLoading() {
        CustomProgressDialog.dissmiss();
    }

    // Resets the resource configuration to defaults on every access
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // setToDefaults also resets the font scale, so the system font-size setting does not scale
        // this screen's text.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
