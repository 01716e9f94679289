/*
 * Shows the detail page for one of five challenge setups, picked by the zero-based "type" extra,
 * and lets the user join now or start tomorrow. onCreate fills the title, background, points text
 * and description per type. A tap on join or tomorrow opens a TiaozhanPopupWindow with the type
 * plus one. The popup's confirm callback calls DataRepo.startChallenge with mode 1 (join) or 2
 * (tomorrow) and shows a progress dialog while the request runs. A non-null result opens
 * InviteFriendChallengeActivity with the new challenge id and finishes this page, and an error
 * becomes a toast.
 */
package com.evvoza.sport.ui.channger;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.entity.ChanngeCreateInfo;
import com.evvoza.sport.mvp.ui.fragment.TiaozhanPopupWindow;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

public class CreateChanngeDetailActivity extends Activity {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.txtDetailDescripse)
    TextView txtDetailDescripse;
    @BindView(R.id.txtJf)
    TextView txtJf;
    @BindView(R.id.txtRen)
    TextView txtRen;
    @BindView(R.id.txtDay)
    TextView txtDay;
    @BindView(R.id.frame_Qiandao)
    RelativeLayout frameQiandao;
    @BindView(R.id.txtTomorrow)
    TextView txtTomorrow;
    @BindView(R.id.txtJoin)
    TextView txtJoin;
    /**
     * Zero-based index read from the intent. Every value sent onward (to the popup, the rules page
     * and the server) is this plus one, so 0 becomes 1.
     */
    int challengeType;
    /**
     * Holds every pending startChallenge subscription so onDestroy can cancel them together.
     */
    CompositeDisposable disposables;
    /**
     * The popup from the latest join or tomorrow tap. The result handlers dismiss this field, and
     * it is always set first because requests start only from a popup's confirm callback.
     */
    TiaozhanPopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // Translucent status bar is requested only on API 19 and above, where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.acitivity_createchallenge);
        // Must follow setContentView, since the bound fields are looked up in the inflated layout
        // and stay null before this.
        ButterKnife.bind(this);
        toolbar.setOnLeftIconClickEvent(v -> onBackClick(v));
        // Created before any click can add a subscription to it.
        disposables = new CompositeDisposable();
        // A missing extra gives 0, the first setup.
        challengeType = getIntent().getIntExtra("type", 0);

        // Values outside 0–4 match no case, and the layout's default texts and background stay.
        switch (challengeType) {
            case 0:
                toolbar.setTitle(getString(R.string.tenthousands_challenge));
                ivBg.setBackgroundResource(R.mipmap.butiao10000zhanyaoqing);
                txtJf.setText(getString(R.string.getten_integral));
                txtDetailDescripse.setText(getString(R.string.bushu10000_tiaozhansuccess));
                break;
            case 1:
                toolbar.setTitle(getString(R.string.eighthours_challenge));
                ivBg.setBackgroundResource(R.mipmap.seven7xiaoshishuimianyaoqing);
                txtJf.setText(getString(R.string.get15_integral));
                txtDetailDescripse.setText(getString(R.string.sleep7hour_tiaozhansuccess));
                break;
            case 2:
                toolbar.setTitle(getString(R.string.fiveday_step_challenge));
                txtJf.setText(getString(R.string.get20_integral));
                ivBg.setBackgroundResource(R.mipmap.kaluli150yaoqing);
                txtDetailDescripse.setText(getString(R.string.fivebushu5_tiaozhansuccess));
                // For type 2 the join button is hidden on Saturday and Sunday, judged by the
                // device's default calendar. Only the tomorrow option is left then.
                if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    txtJoin.setVisibility(View.GONE);
                }
                break;
            case 3:
                toolbar.setTitle(getString(R.string.sevenday_challenge));
                ivBg.setBackgroundResource(R.mipmap.serven7tianbushuyaoqing);
                txtJf.setText(getString(R.string.get50_integral));
                txtDetailDescripse.setText(getString(R.string.sevenbushu7_tiaozhansuccess));
                // Types 3 and 4 replace the participant range, day count and tomorrow label. Types
                // 0–2 keep the layout's values for these.
                txtRen.setText("1-10");
                txtDay.setText("7");
                txtTomorrow.setText(getString(R.string.startNextMon));
                break;
            case 4:
                toolbar.setTitle(getString(R.string.fiveday_step_challenge));
                ivBg.setBackgroundResource(R.mipmap.gongzuoritiaozhankaishiyemian);
                txtJf.setText(getString(R.string.get20_integral));
                txtDetailDescripse.setText(getString(R.string.fivebushu5_tiaozhansuccess));
                txtRen.setText("1-10");
                txtDay.setText("5");
                txtTomorrow.setText(getString(R.string.startNextMon));
                break;
        }
    }

    private void onBackClick(View v) {
        finish();
    }


    /**
     * One handler serves three views, and the binding class routes their clicks here.
     */
    @OnClick({R.id.txtTomorrow, R.id.txtJoin, R.id.txtGuiZe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtTomorrow:
                // For example, challengeType 3 gives 4, which goes to the popup and, on confirm,
                // to startChallenge.
                int type = challengeType + 1;
                popupWindow = new TiaozhanPopupWindow(this, type, () -> {
                    startTomorrowChallenge(type);
                });
                // The frame is shown behind the popup and hidden again by the dismiss listener,
                // whichever way the popup closes.
                frameQiandao.setVisibility(View.VISIBLE);
                popupWindow.showAtLocation((View) findViewById(R.id.scrollView), Gravity.CENTER, 0, 0);
                popupWindow.setOnDismissListener(() -> {
                    hideTomorrowFrame();
                });
                break;
            case R.id.txtJoin:
                int getType = challengeType + 1;
                popupWindow = new TiaozhanPopupWindow(this, getType, () -> {
                    joinChallenge(getType);
                });
                frameQiandao.setVisibility(View.VISIBLE);
                popupWindow.showAtLocation((View) findViewById(R.id.scrollView), Gravity.CENTER, 0, 0);
                popupWindow.setOnDismissListener(() -> {
                    hideJoinFrame();
                });
                break;
            case R.id.txtGuiZe:
                Intent intent = new Intent(getApplicationContext(), GuizeActivity.class);
                // The rules page expects the same one-based type, so 0 maps to its case 1.
                intent.putExtra("type", challengeType + 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the join request, mode 1 with an empty last argument, on an io thread and delivers the
     * result on the main thread.
     */
    private void joinChallenge(int getType) {
        disposables.add(DataRepo.getInstance(getApplicationContext())
                        .startChallenge(MyApplication.token, getType, 1, "")
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(this::showJoinProgress)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .doFinally(CreateChanngeDetailActivity::hideJoinProgress)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(createInfo -> {
                            handleJoinSuccess(getType, createInfo);
                        }, throwable -> {
                            handleJoinError(throwable);
                        })
        );
        // The popup is dismissed right after subscribing, so its dismiss listener hides the frame
        // while the request may still be running.
        popupWindow.dismiss();
    }

    /**
     * The signature matches doOnSubscribe's Consumer of Disposable, and the disposable is ignored.
     */
    private void showJoinProgress(Disposable disposable) throws Exception {
        CustomProgressDialog.show(this, true);
    }

    /**
     * Runs through doFinally after success, error or disposal, so the dialog closes in every case.
     */
    private static void hideJoinProgress() throws Exception {
        CustomProgressDialog.dissmiss();
    }

    /**
     * A null result does nothing, and the page stays open.
     */
    private void handleJoinSuccess(int getType, ChanngeCreateInfo createInfo) throws Exception {
        if (createInfo != null) {
            Utils.showToast(getApplicationContext(), getString(R.string.createSuccess));
            Intent yaoqingIntent = new Intent(getApplicationContext(), InviteFriendChallengeActivity.class);
            yaoqingIntent.putExtra("type", getType);
            yaoqingIntent.putExtra("fromPage", "YaoQing");
            yaoqingIntent.putExtra("challgenId", createInfo.id);
            // startType 1 marks a join, and handleTomorrowSuccess sends 2.
            yaoqingIntent.putExtra("startType", 1);

            startActivity(yaoqingIntent);
            popupWindow.dismiss();
            finish();

        }
    }

    /**
     * The server code arrives as the throwable's message text and is matched against three
     * strings. Both "201" and any other message show the same failure toast.
     */
    private void handleJoinError(Throwable throwable) throws Exception {
        popupWindow.dismiss();
        if ("10029".equals(throwable.getMessage())) {
            Utils.showToast(getApplicationContext(), getString(R.string.havaTakeInChannge));
        } else if ("10028".equals(throwable.getMessage())) {
            Utils.showToast(getApplicationContext(), getString(R.string.creditLack));
        } else if ("201".equals(throwable.getMessage())) {
            Utils.showToast(getApplicationContext(), getString(R.string.getInfoFailed));
        } else {
            Utils.showToast(getApplicationContext(), getString(R.string.getInfoFailed));
        }
    }

    private void hideJoinFrame() {
        frameQiandao.setVisibility(View.GONE);
    }

    /**
     * Same chain as joinChallenge but with mode 2. The popup is left open here and closed by the
     * result handlers.
     */
    private void startTomorrowChallenge(int getType) {

        disposables.add(DataRepo.getInstance(getApplicationContext())
                        .startChallenge(MyApplication.token, getType, 2, "")
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(this::showTomorrowProgress)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .doFinally(CreateChanngeDetailActivity::hideTomorrowProgress)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(createInfo -> {
                            handleTomorrowSuccess(getType, createInfo);

                        }, throwable -> {
                            handleTomorrowError(throwable);

                        })
        );
    }


    private void showTomorrowProgress(Disposable disposable) throws Exception {
        CustomProgressDialog.show(this, true);
    }

    private static void hideTomorrowProgress() throws Exception {
        CustomProgressDialog.dissmiss();
    }

    private void handleTomorrowSuccess(int getType, ChanngeCreateInfo createInfo) throws Exception {
        if (createInfo != null) {
            Utils.showToast(getApplicationContext(), getString(R.string.createSuccess));
            Intent yaoqingIntent = new Intent(getApplicationContext(), InviteFriendChallengeActivity.class);
            yaoqingIntent.putExtra("type", getType);
            yaoqingIntent.putExtra("fromPage", "YaoQing");
            yaoqingIntent.putExtra("challgenId", createInfo.id);
            // startType 2 marks a challenge started from tomorrow.
            yaoqingIntent.putExtra("startType", 2);

            startActivity(yaoqingIntent);
            popupWindow.dismiss();
            finish();
        }
    }

    /**
     * Same message-to-toast mapping as handleJoinError.
     */
    private void handleTomorrowError(Throwable throwable) throws Exception {
        popupWindow.dismiss();
        if ("10029".equals(throwable.getMessage())) {
            Utils.showToast(getApplicationContext(), getString(R.string.havaTakeInChannge));
        } else if ("10028".equals(throwable.getMessage())) {
            Utils.showToast(getApplicationContext(), getString(R.string.creditLack));
        } else if ("201".equals(throwable.getMessage())) {
            Utils.showToast(getApplicationContext(), getString(R.string.getInfoFailed));
        } else {
            Utils.showToast(getApplicationContext(), getString(R.string.getInfoFailed));
        }
    }

    private void hideTomorrowFrame() {
        frameQiandao.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending requests so their callbacks cannot start activities or toasts after
        // this page is gone.
        disposables.clear();
        // Closes a progress dialog still showing for a request in flight.
        CustomProgressDialog.dissmiss();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}
