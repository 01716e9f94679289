/*
 * Shows one running or ended challenge. initData reads the type and id extras and paints the
 * type's picture and texts. It then starts two independent loads: the challenge info, fetched here
 * over HttpImpl, and the comments, fetched by the presenter and handed back through
 * showProgressList. showChallengeInfo keeps the response in info, which openOptions later passes
 * on, and picks the status text. bindChallengeType and reviewAdapter are static, so the result
 * screen shares the same header and comment rows. Pending requests sit in one CompositeDisposable
 * that is cleared when the activity is destroyed.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.di.component.DaggerChanngeProgressComponent;
import com.evvoza.sport.di.module.ChanngeProgressModule;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.ChallengeInfoResponse;
import com.evvoza.sport.entity.ReviewResponse;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.mvp.contract.ChanngeProgressContract;
import com.evvoza.sport.mvp.presenter.ChanngeProgressPresenter;
import com.evvoza.sport.ui.adapter.ChallengeProgresstAdapter;
import com.evvoza.sport.ui.channger.ChallengeXuanXiangActivity;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.DragView;
import com.evvoza.sport.ui.widget.view.ExpandView;
import com.evvoza.sport.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A running challenge: the members' totals as bars (challenge/challengeInfo, computed by the
 * server from the uploaded data), the days left and the comments. Extras: "type" 1..5,
 * "challengeId", "fromPage".
 */
public class ChanngeProgressActivity extends BaseActivity<ChanngeProgressPresenter> implements ChanngeProgressContract.View {

    AppToolBar toolbar;
    ImageView ivbg;
    ImageView ivRefresh;
    TextView txtDetail;
    TextView txtTimeDuration;
    TextView txtJf;
    RecyclerView recycleView;
    ExpandView expandView;
    EditText edtComment;
    ImageView ivSend;
    ListView listView;
    TextView txtRemainTime;
    RelativeLayout channgerprogresslayout;
    RelativeLayout changeResultRl;
    RelativeLayout rlRefresh;
    LinearLayout peoplelistLl;
    DragView mDragview;

    /**
     * Read from the "type" extra, 0 when absent; a 0 leaves the layout's header as it is, and the
     * value is also passed to the list adapter, the options screen and the result screen.
     */
    int challengeType;
    /**
     * Read from the "challengeId" extra, 0 when absent; every request made here and every screen
     * opened from here uses it.
     */
    int challengeId;
    /**
     * Last challenge info shown; null until the first load succeeds, so opening the options before
     * that sends a null "challengeInfoResponse" extra.
     */
    ChallengeInfoResponse info;
    /**
     * Holds the info and comment-sending requests so onDestroy can cancel any that are still
     * running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerChanngeProgressComponent
                .builder()
                .appComponent(appComponent)
                .channgeProgressModule(new ChanngeProgressModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_channge_progress;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        challengeType = getIntent().getIntExtra("type", 0);
        challengeId = getIntent().getIntExtra("challengeId", 0);
        toolbar.setOnLeftIconClickEvent(v -> finish());
        toolbar.setOnRightIconClickEvent(v -> openOptions());
        // Called before any data arrives, so the header shows at once from the extra alone.
        bindChallengeType(this, challengeType, ivbg, txtDetail, txtJf);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // The refresh area reloads only the challenge info, not the comments.
        rlRefresh.setOnClickListener(v -> loadInfo());
        changeResultRl.setOnClickListener(v -> openResult());
        // Info and comments load in parallel; neither waits for the other.
        loadInfo();
        mPresenter.getReviews(MyApplication.token, challengeId);
    }

    /**
     * Picture, name and points of challenge types 1..5; any other type keeps the layout's.
     */
    static void bindChallengeType(android.content.Context context, int type, ImageView ivbg, TextView txtDetail, TextView txtJf) {
        if (type == 1) {
            ivbg.setBackgroundResource(R.mipmap.tz_jb);
            txtDetail.setText(R.string.tenthousands_challenge);
            txtJf.setText(R.string.getten_integral);
        } else if (type == 2) {
            ivbg.setBackgroundResource(R.mipmap.eight_sleep);
            txtDetail.setText(R.string.eighthours_challenge);
            txtJf.setText(R.string.get15_integral);
        } else if (type == 3) {
            ivbg.setBackgroundResource(R.mipmap.tz150_cal);
            txtDetail.setText(R.string.calorie_150_challenge);
            txtJf.setText(R.string.get15_integral);
        } else if (type == 4) {
            ivbg.setBackgroundResource(R.mipmap.sevenday_step);
            txtDetail.setText(R.string.sevenday_challenge);
            txtJf.setText(R.string.get50_integral);
        } else if (type == 5) {
            ivbg.setBackgroundResource(R.mipmap.gongzuoritiaozhanshouye);
            txtDetail.setText(R.string.fiveday_step_challenge);
            txtJf.setText(R.string.get20_integral);
        }
    }

    private void loadInfo() {
        // If getData returns null, RxJava's map fails, so an empty body lands in the error branch
        // and shows the generic failure toast. An error whose message is exactly "10027" shows
        // channgeEndOrNone instead. The request runs on the io scheduler and its result arrives on
        // the main thread, where views may be touched.
        disposables.add(HttpImpl.getInstance().getChallengeInfo(MyApplication.token, challengeId)
                .map(BaseEntity::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showChallengeInfo,
                        e -> Utils.showToast(getApplicationContext(), getString("10027".equals(e.getMessage()) ? R.string.channgeEndOrNone : R.string.getInfoFailed))));
    }

    /**
     * Members best first with their totals; an ended challenge (status 2) offers its result.
     */
    void showChallengeInfo(ChallengeInfoResponse response) {
        info = response;
        txtTimeDuration.setText(response.startTime + " ~ " + response.endTime);
        // With no member list, the previous adapter, if any, stays in place.
        if (response.list != null) {
            listView.setAdapter(new ChallengeProgresstAdapter(this, response.list, challengeType));
        }
        // Status 2 is ended and 0 is not yet started; every other value counts as running and
        // shows the days left. When ended, the result row becomes visible, and its click, set in
        // initData, opens the result screen.
        if (response.status == 2) {
            txtRemainTime.setText(R.string.challenge_ended);
            changeResultRl.setVisibility(View.VISIBLE);
        } else if (response.status == 0) {
            txtRemainTime.setText(getString(R.string.challenge_starts_on, response.startTime));
        } else {
            txtRemainTime.setText(getString(R.string.challenge_days_left, daysLeft(response.endTime)));
        }
    }

    /**
     * Days from today to the last day "yyyy-MM-dd", both counted: 1 on the last day.
     */
    static long daysLeft(String endTime) {
        // Locale.US keeps parsing and formatting independent of the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            long end = format.parse(endTime).getTime();
            // Formatting now and parsing it back truncates today to local midnight, so both values
            // are midnights of their days.
            long today = format.parse(format.format(new Date())).getTime();
            // Dividing by a day's milliseconds and rounding absorbs a 23 or 25 hour day across a
            // clock change. Example: an end two days after today gives 172800000 / 86400000 = 2,
            // plus 1 = 3. The last day gives 0 + 1 = 1, the day after it 0, and later days go
            // negative.
            return Math.round((end - today) / 86400000.0) + 1;
        } catch (ParseException e) {
            // An end time that does not parse reports 0 days left.
            return 0;
        }
    }

    private void openOptions() {
        Intent intent = new Intent(this, ChallengeXuanXiangActivity.class);
        intent.putExtra("type", challengeType);
        intent.putExtra("challengeId", challengeId);
        intent.putExtra("challengeInfoResponse", info);
        launchActivity(intent);
    }

    private void openResult() {
        Intent intent = new Intent(this, ChanngeResultActivity.class);
        intent.putExtra("type", challengeType);
        intent.putExtra("challengeId", challengeId);
        launchActivity(intent);
    }

    /**
     * Sends the comment (challenge/reviewChallenge), then reloads the comments. An empty box sends
     * nothing.
     */
    public void onViewClicked() {
        String review = edtComment.getText().toString().trim();
        if (TextUtils.isEmpty(review)) return;
        // On success the box is cleared and the presenter refetches the comments, which come back
        // through showProgressList. On failure the text stays in the box so it can be sent again.
        disposables.add(HttpImpl.getInstance().sendChallengeMessage(MyApplication.token, challengeId, review)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    edtComment.setText("");
                    mPresenter.getReviews(MyApplication.token, challengeId);
                }, e -> Utils.showToast(getApplicationContext(), getString(R.string.getInfoFailed))));
    }

    @Override
    public void showProgressList(List<ReviewResponse> data) {
        // A new adapter on each call replaces the whole comment list rather than appending to it.
        recycleView.setAdapter(reviewAdapter(data));
    }

    @Override
    public void showProgressPage(int type, List<ReviewResponse> data) {
        // The type argument is not used; a page of comments replaces the list just as a full load
        // does.
        showProgressList(data);
    }

    /**
     * No loading indicator is shown on this screen.
     */
    @Override
    public void showProgress() {
    }

    /**
     * One row a comment: who wrote it, when, and the text.
     */
    static BaseQuickAdapter<ReviewResponse, BaseViewHolder> reviewAdapter(List<ReviewResponse> data) {
        return new BaseQuickAdapter<ReviewResponse, BaseViewHolder>(R.layout.item_challenge_review, data) {
            @Override
            protected void convert(BaseViewHolder helper, ReviewResponse item) {
                // Fields are shown as delivered, with no formatting of the creation time.
                helper.setText(R.id.txtName, item.nickName);
                helper.setText(R.id.txtTime, item.createTime);
                helper.setText(R.id.txtReview, item.review);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still in flight so their callbacks do not touch the views of a
        // destroyed activity.
        disposables.clear();
    }
}
