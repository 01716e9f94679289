/*
 * Shows the final standings of an ended challenge. initData reuses the header from
 * ChanngeProgressActivity.bindChallengeType, then loads the challenge info here and the comments
 * through the presenter, which returns them via showResultList. showResult splits the best-first
 * member list between the three podium places and the ranked list below. showPlace fills each
 * podium place, using formatTotal for the member's total. Comments are sent the same way as on the
 * progress screen, and pending requests are cleared on destroy.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.di.component.DaggerChanngeResultComponent;
import com.evvoza.sport.di.module.ChanngeResultModule;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.ChallengeInfoResponse;
import com.evvoza.sport.entity.InvitionResponse;
import com.evvoza.sport.entity.ReviewResponse;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.mvp.contract.ChanngeResultContract;
import com.evvoza.sport.mvp.presenter.ChanngeResultPresenter;
import com.evvoza.sport.ui.adapter.ChallengeResultAdapter;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.DragView;
import com.evvoza.sport.ui.widget.view.MultiImageView;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.List;

/**
 * An ended challenge: the first three members on a podium, the rest ranked from 4 below it, and
 * the comments. Extras: "type" 1..5, "challengeId".
 */
public class ChanngeResultActivity extends BaseActivity<ChanngeResultPresenter> implements ChanngeResultContract.View {

    AppToolBar toolbar;
    ImageView ivbg;
    TextView txtDetail;
    TextView txtTimeDuration;
    TextView txtJf;
    RecyclerView recycleView;
    EditText edtComment;
    DragView mDragview;
    RelativeLayout mParent;
    RelativeLayout changeResultRl;
    LinearLayout peoplelistLl;
    TextView txtNum2;
    MultiImageView ivTwo;
    TextView txtTwoValue;
    TextView txtNum1;
    MultiImageView ivOne;
    TextView txtOneValue;
    TextView txtNum3;
    MultiImageView ivThird;
    TextView txtThirdValue;
    LinearLayout llRank;
    RelativeLayout rlnum3;
    RelativeLayout rlnum2;
    RelativeLayout rlnum1;
    ListView listView;
    TextView txtRemainTime;
    ImageView iv2;
    ImageView iv3;
    ImageView ivRefresh;
    RelativeLayout rlRefresh;
    ImageView ivSend;

    /**
     * From the "type" extra, 0 when absent; picks the header and the unit that formatTotal uses.
     */
    int challengeType;
    int challengeId;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Always shows one decimal: 8 becomes "8.0" and 152.34 becomes "152.3".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.0");

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerChanngeResultComponent
                .builder()
                .appComponent(appComponent)
                .channgeResultModule(new ChanngeResultModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_channge_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        challengeType = getIntent().getIntExtra("type", 0);
        challengeId = getIntent().getIntExtra("challengeId", 0);
        toolbar.setOnLeftIconClickEvent(v -> finish());
        ChanngeProgressActivity.bindChallengeType(this, challengeType, ivbg, txtDetail, txtJf);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // The refresh area reloads only the standings; comments reload only after one is sent.
        rlRefresh.setOnClickListener(v -> loadInfo());
        loadInfo();
        mPresenter.getReviews(MyApplication.token, challengeId);
    }

    private void loadInfo() {
        // As on the progress screen, an empty body or a failed call shows a toast, and the "10027"
        // message maps to channgeEndOrNone.
        disposables.add(HttpImpl.getInstance().getChallengeInfo(MyApplication.token, challengeId)
                .map(BaseEntity::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResult,
                        e -> Utils.showToast(getApplicationContext(), getString("10027".equals(e.getMessage()) ? R.string.channgeEndOrNone : R.string.getInfoFailed))));
    }

    /**
     * The list comes best first: places 1 to 3 go on the podium (an empty place is hidden), the
     * others into the ranked list numbered from 4.
     */
    void showResult(ChallengeInfoResponse info) {
        txtTimeDuration.setText(info.startTime + " ~ " + info.endTime);
        // The response's status is not checked; this screen always reads as ended.
        txtRemainTime.setText(R.string.challenge_ended);
        List<InvitionResponse> list = info.list;
        int count = list == null ? 0 : list.size();
        // Each place is filled or hidden on every load, so a refresh with fewer members hides
        // places that were shown before. Example: five members fill places 1 to 3 and leave two
        // for the list.
        showPlace(count > 0 ? list.get(0) : null, rlnum1, txtNum1, ivOne, txtOneValue, 1);
        showPlace(count > 1 ? list.get(1) : null, rlnum2, txtNum2, ivTwo, txtTwoValue, 2);
        showPlace(count > 2 ? list.get(2) : null, rlnum3, txtNum3, ivThird, txtThirdValue, 3);
        // With three members or fewer, no list adapter is set. subList is a view over the
        // response's list, covering indexes 3 to count-1.
        if (count > 3) {
            listView.setAdapter(new ChallengeResultAdapter(this, list.subList(3, count), challengeType, 4));
        }
    }

    private void showPlace(InvitionResponse member, RelativeLayout place, TextView num, MultiImageView head, TextView value, int rank) {
        if (member == null) {
            // INVISIBLE rather than GONE keeps the empty place's space, so the other podium places
            // stay where the layout puts them.
            place.setVisibility(View.INVISIBLE);
            return;
        }
        place.setVisibility(View.VISIBLE);
        // The num text view receives the member's nickname.
        num.setText(member.nickName);
        value.setText(formatTotal(member.total));
        // The male head serves both as the placeholder while loading and as the fallback on
        // failure.
        BitmapUtil.loadBitmap(getApplicationContext(), member.getAvatar(), R.mipmap.head_male, R.mipmap.head_male, head);
    }

    /**
     * In the unit of the challenge type, as ChallengeResultAdapter shows it: hours for sleep, the
     * calorie total / 1000 for type 3, steps otherwise.
     */
    private String formatTotal(Number total) {
        // A missing total shows nothing at all, not 0.
        if (total == null) return "";
        // Example: a sleep total of 7.5 shows "7.5" followed by the hour string.
        if (challengeType == 2) return decimalFormat.format(total.floatValue()) + getString(R.string.hour);
        // intValue drops any fraction before dividing: 152340 becomes 152.34 and shows "152.3"
        // followed by the bigcal string.
        if (challengeType == 3) return decimalFormat.format(total.intValue() / 1000f) + getString(R.string.bigcal);
        // Any other type, including 0, shows a whole number: 10500 shows "10500" followed by the
        // step string.
        return total.intValue() + getString(R.string.step);
    }

    /**
     * Sends the comment (challenge/reviewChallenge), then reloads the comments. An empty box sends
     * nothing.
     */
    public void onViewClicked() {
        String review = edtComment.getText().toString().trim();
        if (TextUtils.isEmpty(review)) return;
        // Success clears the box and refetches the comments through the presenter; failure keeps
        // the text for another try.
        disposables.add(HttpImpl.getInstance().sendChallengeMessage(MyApplication.token, challengeId, review)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    edtComment.setText("");
                    mPresenter.getReviews(MyApplication.token, challengeId);
                }, e -> Utils.showToast(getApplicationContext(), getString(R.string.getInfoFailed))));
    }

    @Override
    public void showResultList(List<ReviewResponse> data) {
        // Uses the same comment rows as the progress screen; each delivery replaces the whole
        // list.
        recycleView.setAdapter(ChanngeProgressActivity.reviewAdapter(data));
    }

    @Override
    public void showResultPage(int type, List<ReviewResponse> data) {
        // The type argument is ignored.
        showResultList(data);
    }

    @Override
    public void showProgress() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending requests so no callback reaches destroyed views.
        disposables.clear();
    }
}
