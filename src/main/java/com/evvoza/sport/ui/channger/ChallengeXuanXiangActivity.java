/*
 * Shows the details of one challenge and lets the user open its rules, invite friends, open a
 * participant's profile or quit. onCreate reads the type, id and an optional ChallengeInfoResponse
 * from the launching intent. It fills the times and friend list from that response and picks the
 * banner and texts by type. The quit label opens a popup whose callback runs quitChallenge, which
 * calls DataRepo through RxJava while a progress dialog is shown; onDestroy releases both.
 */
package com.evvoza.sport.ui.channger;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.entity.ChallengeInfoResponse;
import com.evvoza.sport.entity.InvitionResponse;
import com.evvoza.sport.mvp.ui.activity.MyPersonalCenterActivity;
import com.evvoza.sport.mvp.ui.activity.PersonalCenterActivity;
import com.evvoza.sport.ui.mainentry.view.MainActivity;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.ui.widget.view.QuitChallengePopupWindow;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ChallengeXuanXiangActivity extends Activity {
   /**
    * From the "type" extra, 0 when absent; picks the banner in bindChallengeType and is forwarded
    * to the rules, invite and quit screens.
    */
   int challengeType;
    /**
     * From the "challengeId" extra, 0 when absent; sent with the quit request and passed to the
     * invite screen.
     */
    int challengeId;
    /**
     * Kept so onDestroy can cancel a quit request still in flight; null until the first quit.
     */
    private Disposable quitDisposable;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.ivbg)
    ImageView ivbg;
    @BindView(R.id.txtDetail)
    TextView txtDetail;
    @BindView(R.id.txtStartTime)
    TextView txtStartTime;
    @BindView(R.id.txtEndTime)
    TextView txtEndTime;
    @BindView(R.id.txtJf)
    TextView txtJf;
    @BindView(R.id.txtQuit)
    TextView txtQuit;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.frame_Qiandao)
    RelativeLayout frameQiandao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        setContentView(R.layout.acitivity_xuanxiang);
        // Must follow setContentView, because the generated binder looks the views up in the
        // inflated layout and throws if a required one is missing.
        ButterKnife.bind(this);
        challengeType = getIntent().getIntExtra("type", 0);
        challengeId = getIntent().getIntExtra("challengeId", 0);
        // Without this response the times and friend list keep their layout defaults and the quit
        // label stays visible.
        ChallengeInfoResponse challengeInfoResponse= (ChallengeInfoResponse) getIntent().getSerializableExtra("challengeInfoResponse");
        if(challengeInfoResponse!=null){
            showFriendList(challengeInfoResponse.list);
            txtStartTime.setText(challengeInfoResponse.startTime);
            txtEndTime.setText(challengeInfoResponse.endTime);
            if(challengeInfoResponse.status== 2){
                txtQuit.setVisibility(View.GONE);
            }
        }
        toolbar.setOnLeftIconClickEvent(this::onBackClick);
        bindChallengeType(challengeType);

    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * For example type 5 gets the gongzuoritiaozhanshouye image and get20_integral, type 4 gets
     * sevenday_step and get50_integral; any other value, including the default 0, matches no
     * branch and leaves the layout's own image and texts.
     */
    private void bindChallengeType(int challengeType) {
            if (challengeType == 1) {
                ivbg.setBackgroundResource(R.mipmap.tz_jb);
                txtDetail.setText(R.string.tenthousands_challenge);
                txtJf.setText(R.string.getten_integral);
            } else if (challengeType == 2) {
                ivbg.setBackgroundResource(R.mipmap.eight_sleep);
                txtDetail.setText(R.string.eighthours_challenge);
                txtJf.setText(R.string.get15_integral);
            }   else if (challengeType == 3) {
                ivbg.setBackgroundResource(R.mipmap.tz150_cal);
                txtDetail.setText(R.string.calorie_150_challenge);
                txtJf.setText(R.string.get15_integral);
            } else if (challengeType == 5) {
                ivbg.setBackgroundResource(R.mipmap.gongzuoritiaozhanshouye);
                txtDetail.setText(R.string.fiveday_step_challenge);
                txtJf.setText(R.string.get20_integral);
            } else if(challengeType == 4){
                ivbg.setBackgroundResource(R.mipmap.sevenday_step);
                txtDetail.setText(R.string.sevenday_challenge);
                txtJf.setText(R.string.get50_integral);
            }
    }

    /**
     * On a null or empty list it returns before setting a layout manager or adapter, so the list
     * stays blank. Row clicks index the same list the adapter holds, so positions line up.
     */
    public void showFriendList(List<InvitionResponse> friendInfoList) {
       if(friendInfoList==null||friendInfoList.size()==0){
           return;
       }
        BaseQuickAdapter adapter = new BaseQuickAdapter(R.layout.friendlist_challengeitem, friendInfoList) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                InvitionResponse invitionResponse = (InvitionResponse) item;
                bindFriendItem(helper, invitionResponse);
            }


            protected void bindFriendItem(BaseViewHolder holder, InvitionResponse item) {
                holder.setText(R.id.txtName, item.nickName);
                // The row's head view is also the shared element when the row is tapped.
                BitmapUtil.loadBitmap(getApplicationContext(), item.getAvatar(), R.mipmap.head_male, R.mipmap.head_male, (ImageView) holder.getView(R.id.head));
                holder.getView(R.id.ivSelect).setBackgroundResource(R.mipmap.fhxy);
            }
        };
        recycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(( baseQuickAdapter,   view,   position)->{
            openPersonalCenter(friendInfoList, baseQuickAdapter, view, position);
        });
    }

    /**
     * The user's own account, matched by userId against MyApplication.account, opens
     * MyPersonalCenterActivity; anyone else opens PersonalCenterActivity, both with the id in the
     * "userId" extra.
     */
    private void openPersonalCenter(List list, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        InvitionResponse invitionResponse = (InvitionResponse) list.get(position);
        String userId = invitionResponse.userId;
        Intent intent = null;
        if (userId.equals(MyApplication.account)) {
            intent = new Intent(this, MyPersonalCenterActivity.class);
        } else {
            intent = new Intent(this, PersonalCenterActivity.class);

        }
        intent.putExtra("userId", userId);

        // On Lollipop and later the row's avatar is shared under the transition name "head"; older
        // versions start the screen without it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, view.findViewById(R.id.head), "head");
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }


    /**
     * The rules and invite screens both get the current type; the invite screen also gets the id
     * under the "challgenId" key and "YaoQing" as fromPage.
     */
    @OnClick({R.id.llGuize,   R.id.llYaoqing, R.id.txtQuit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llGuize:
                Intent ruler = new Intent(getApplicationContext(), GuizeActivity.class);
                ruler.putExtra("type", challengeType);
                startActivity(ruler);
                break;
            case R.id.llYaoqing:
                Intent invite = new Intent(getApplicationContext(), InviteFriendChallengeActivity.class);
                invite.putExtra("type", challengeType);
                invite.putExtra("fromPage", "YaoQing");
                invite.putExtra("challgenId", challengeId);
                startActivity(invite);
                break;
            case R.id.txtQuit:
                QuitChallengePopupWindow qtPopu = new QuitChallengePopupWindow(ChallengeXuanXiangActivity.this, challengeType, ()->{quitChallenge();});
                // The overlay stays visible while the popup is open and is hidden by the dismiss
                // listener below.
                frameQiandao.setVisibility(View.VISIBLE);
                qtPopu.showAtLocation((View) findViewById(R.id.scrollView), Gravity.CENTER,0,0);
                qtPopu.setOnDismissListener(()->{
                    hideQuitPopup();
                });
                break;
        }
    }

    /**
     * doOnSubscribe shows the progress dialog when the request starts and doFinally hides it after
     * success, error or disposal. Results arrive on the main thread because they show toasts and
     * start activities.
     */
    private void quitChallenge() {
        quitDisposable = DataRepo.getInstance(getApplicationContext()).quitChallenge(MyApplication.token, challengeId)
                .doOnSubscribe((disposable) -> showProgress(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(
                        () -> hideProgress()
                )
                .subscribe(
                        (b) -> onQuitSuccess(b),
                        (e) -> onQuitError(e));

    }

    private void showProgress(Disposable disposable) throws Exception {
        CustomProgressDialog.show(this);
    }

    private static void hideProgress() throws Exception {
        CustomProgressDialog.dissmiss();
    }

    /**
     * A false result shows nothing and leaves the user here once the dialog closes.
     */
    private void onQuitSuccess(Boolean b) throws Exception {
        if (b) {
            Utils.showToast(getApplicationContext(), getString(R.string.tuisaiSuccess));
            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mainIntent);
        }
    }

    /**
     * Only a message exactly equal to "10027" gets the channgeEndOrNone toast; any other error,
     * including one with a null message, gets the generic failure toast.
     */
    private void onQuitError(Throwable e) throws Exception {
        String code = e.getMessage();
        if ("10027".equals(code)) {
            Utils.showToast(getApplicationContext(), getString(R.string.channgeEndOrNone));
        } else {
            Utils.showToast(getApplicationContext(), getString(R.string.tuisaiFailed));
        }

    }

    private void hideQuitPopup() {
        frameQiandao.setVisibility(View.GONE);
    }

    /**
     * Dismisses any open progress dialog and cancels an unfinished quit request, so its callbacks
     * do not run against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomProgressDialog.dissmiss();
        if (quitDisposable != null) {
            quitDisposable.dispose();
        }
    }

    /**
     * Each call applies a freshly defaulted Configuration, so lookups here use default values such
     * as a font scale of 1 instead of the device settings.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
