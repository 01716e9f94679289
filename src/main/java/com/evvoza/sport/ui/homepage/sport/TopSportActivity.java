/*
 * Shows the workout history of the current account as a list that loads one page at a time from
 * the local database, with two swipeable statistics pages and totals above it. Queries run on an
 * RxJava io thread and their results are applied on the main thread. The first-page load,
 * load-more, the handler's reload and deletion all share loadOffset and exerciseList. The handler
 * is the central point for asynchronous events: an SDK command 330, a sync result or a map notice
 * after a new screenshot sends message 100 to reload the first page, and a sticky workout event
 * sends message 11 to start the map screenshot flow. onCreate registers EventBus and the SDK
 * callback, and onDestroy removes both together with pending handler messages and stored
 * subscriptions.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.LogUtils;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.SportStatisicData;
import com.evvoza.sport.entity.SyncServerData;
import com.evvoza.sport.eventbus.InchChange;
import com.evvoza.sport.eventbus.MapNotice;
import com.evvoza.sport.mvp.ui.fragment.ExerciseStatisicsFragment;
import com.evvoza.sport.ui.adapter.FragmentTitleAdapter;
import com.evvoza.sport.ui.adapter.SportTypeAdatper;
import com.evvoza.sport.ui.homepage.sport.fitness.FitnessHistoryActivity;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.ui.widget.view.LoadDataDialog;
import com.evvoza.sport.ui.widget.view.MapShotDialog;
import com.evvoza.sport.ui.widget.view.SpacesItemDecoration;
import com.evvoza.sport.ui.widget.view.WrapContentHeightViewPager;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.DensityUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The flags active, shouldLoad and dataRequested gate checkAndLoad, so the first list query and
 * the statistics load run once per activity instance; onDestroy resets all three.
 */
public class TopSportActivity extends AppCompatActivity {

    /**
     * Adapter bound to exerciseList. Whenever exerciseList is replaced by a new query result,
     * setNewData must follow, because click handlers index exerciseList by adapter position.
     */
    SportTypeAdatper sportAdapter;
    List<ExerciseData> exerciseList = new ArrayList<>();

    @BindView(R.id.btnShot)
    Button btnShot;
    Unbinder unbinder;
    /**
     * Set once the first load has been started; it keeps onResume from querying again and is
     * cleared only in onDestroy.
     */
    boolean dataRequested;
    boolean active;
    @BindView(R.id.ivOne)
    ImageView ivOne;
    @BindView(R.id.ivStatistic)
    ImageView ivStatistic;
    @BindView(R.id.ivTwo)
    ImageView ivTwo;
    ExerciseStatisicsFragment durationFragment;
    ExerciseStatisicsFragment distanceFragment;
    @BindView(R.id.recyclew2)
    RecyclerView listview;
    @BindView(R.id.ll)
    LinearLayout llStatisc;
    /**
     * Current state of the expand arrow; starts collapsed and is passed to both statistics
     * fragments.
     */
    boolean expanded;
    @BindView(R.id.rlNoDataTip)
    RelativeLayout rlNoDataTip;
    @BindView(R.id.rl_title_root)
    RelativeLayout rl_title_root;
    AppArgs appArgs;
    @BindView(R.id.txtCalo)
    TextView txtCalo;
    @BindView(R.id.txtDuration)
    TextView txtDuration;
    @BindView(R.id.txtExpand)
    ImageView txtExpand;
    @BindView(R.id.txtLabelDistance)
    TextView txtLabelDistance;
    @BindView(R.id.txtLabelDuration)
    TextView txtLabelDuration;
    @BindView(R.id.vDistance)
    View vDistance;
    @BindView(R.id.vDuration)
    View vDuration;
    @BindView(R.id.viewPager)
    WrapContentHeightViewPager viewPager;
    /**
     * Holds the two statistics pages; the same list object is handed to each FragmentTitleAdapter
     * and is rebuilt on every statistics result.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<SportStatisicData> statisticData = new ArrayList<>();
    boolean shouldLoad = true;
    private int unusedIntA = 0;
    private int unusedIntB = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sport_home_itemlbak);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        appArgs = AppArgs.getInstance(getApplicationContext());
        active = true;
        exerciseList = new ArrayList<>();
        sportAdapter = new SportTypeAdatper(exerciseList);
        listview.setAdapter(sportAdapter);
        listview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Vertical spacing of 10 dp converted to pixels, drawn in a dark grey colour between rows.
        SpacesItemDecoration decoration = SpacesItemDecoration.createVertical(getApplicationContext(), 0xFF313131, DensityUtils.dip2px(10.0F));
        listview.addItemDecoration(decoration);
        LogUtil.d("SportFragment", " SportFragment onCreateView...");
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClicked);
        // Load-more fires onLoadMore when the list scrolls to its end;
        // disableLoadMoreIfNotFullPage keeps it from firing on a list that does not fill the
        // screen.
        sportAdapter.setOnLoadMoreListener(this::onLoadMore, listview);
        sportAdapter.disableLoadMoreIfNotFullPage();
        // The first load is started before the SDK callback is registered, so an early command 330
        // cannot trigger a reload before the first query.
        checkAndLoad();
        HardSdk.getInstance().registerHardSdkCallback(sdkCallback);
        ivStatistic.setOnClickListener(this::showSportToast);
    }

    /**
     * Rows per query. A result of exactly 20 rows is treated as "more may follow". With 45 stored
     * rows the queries return 20, 20 and then 5, and the short page ends load-more. With exactly
     * 20 rows, one extra query returns 0 rows and ends it.
     */
    final int pageSize = 20;
    private void onBackClicked(View v) {
        finish();
    }

    private void onLoadMore() {
        // An offset of 0 means the first query returned less than a full page, so no further
        // page can exist and load-more ends without a query.
        if (loadOffset == 0) {
            //已经加载完
            sportAdapter.loadMoreEnd(true);
            return;
        }
        // The next page starts after the rows the list holds; deleted rows have left both the
        // list and the query.
        loadPage(exerciseList.size());
    }

    private void showSportToast(View v) {
        Utils.showToast(getApplicationContext(), getString(R.string.jmgetExcise));
    }

    /**
     * The progress dialog shown here is dismissed by showStatistics or logError, not by the list
     * result. The subscription is added to disposables, so onDestroy stops a result from arriving
     * after the views are unbound.
     */
    void loadData() {
        CustomProgressDialog.show(this);
        LogUtils.debugInfo("SportFrag loadData start:" + System.currentTimeMillis() + " account:" + MyApplication.account);
        disposables.add(Flowable.just(0)
                .subscribeOn(Schedulers.io())
                .map(this::loadFirstPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFirstPageLoaded));
        dataRequested = true;
    }

    /**
     * 从db加载第一页数据
     */
    private List loadFirstPage(Integer offset) throws Exception {
        return SqlHelper.getInstance().queryExerciseWithPage(HardSdk.getInstance().getAccount(), 0, pageSize);
    }

    /**
     * A full first page sets loadOffset to pageSize so onLoadMore keeps querying; a short page
     * ends load-more and leaves loadOffset as it was. The query result becomes exerciseList
     * itself, so later appends and removals act on this list.
     */
    private void onFirstPageLoaded(List list) throws Exception {
        if (list != null && list.size() == pageSize) {
            sportAdapter.loadMoreComplete();
            loadOffset = pageSize;
        } else {
            sportAdapter.loadMoreEnd(true);
        }
        exerciseList = list;
        // With no rows, the tip is shown and the list, statistics block and shot button are
        // hidden. Otherwise the list and statistics are shown, but the shot button's visibility is
        // left unchanged.
        if (exerciseList.size() == 0) {
            rlNoDataTip.setVisibility(View.VISIBLE);
            btnShot.setVisibility(View.GONE);
            listview.setVisibility(View.GONE);
            llStatisc.setVisibility(View.GONE);
        } else {
            rlNoDataTip.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            llStatisc.setVisibility(View.VISIBLE);
        }
        sportAdapter.setNewData(exerciseList);
        // Listeners are bound again after each new data set, so clicks resolve against the current
        // exerciseList.
        bindItemListeners();
        LogUtils.debugInfo("SportFrag loadData end:" + System.currentTimeMillis());
    }

    /**
     * A value of 0 means no further page exists. Otherwise it grows by pageSize per full page: 20
     * after the first page, 40 after the second. onLoadMore only tests whether it is zero, while
     * the real query offset comes from exerciseList.size().
     */
    int loadOffset = 0;

    /**
     * Unlike loadData, this subscription is not added to disposables, and no progress dialog is
     * shown.
     */
    void loadPage(int offset) {

        Flowable.just(0)
                .subscribeOn(Schedulers.io())
                .map(ignored -> queryPage(offset, ignored))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNextPageLoaded);
    }

    private List queryPage(int offset, Integer ignored) throws Exception {
        return SqlHelper.getInstance().queryExerciseWithPage(HardSdk.getInstance().getAccount(), offset, pageSize);
    }

    /**
     * Appends the page to the shared list and refreshes the whole adapter. A full page advances
     * loadOffset, for example from 20 to 40; a shorter page ends load-more without changing it.
     */
    private void onNextPageLoaded(List list) throws Exception {
        exerciseList.addAll(list);
        if (list.size() == pageSize) {
            loadOffset += pageSize;
            sportAdapter.loadMoreComplete();
        } else {
            sportAdapter.loadMoreEnd(true);
        }
        sportAdapter.notifyDataSetChanged();
        LogUtils.debugInfo("SportFrag loadData end:" + System.currentTimeMillis());
    }


    /**
     * Position 0 highlights the duration label and the total duration. Any other position
     * highlights the second label and the calorie total, and swaps the two dot indicators.
     */
    void updateTabSelection(int position) {
        if (position == 0) {
            ivOne.setBackgroundResource(R.mipmap.xuanzhongdian);
            ivTwo.setBackgroundResource(R.mipmap.weixuanzhongdian);
            vDuration.setVisibility(View.VISIBLE);
            vDistance.setVisibility(View.GONE);
            txtLabelDuration.setTextColor(getApplicationContext().getResources().getColor(R.color.sportSelectColor));
            txtDuration.setTextColor(getApplicationContext().getResources().getColor(R.color.sportSelectColor));
            txtLabelDistance.setTextColor(getApplicationContext().getResources().getColor(R.color.sportUnselectColor));
            txtCalo.setTextColor(getApplicationContext().getResources().getColor(R.color.sportUnselectColor));
        } else {
            ivOne.setBackgroundResource(R.mipmap.weixuanzhongdian);
            ivTwo.setBackgroundResource(R.mipmap.xuanzhongdian);
            vDuration.setVisibility(View.GONE);
            vDistance.setVisibility(View.VISIBLE);
            txtLabelDuration.setTextColor(getApplicationContext().getResources().getColor(R.color.sportUnselectColor));
            txtLabelDistance.setTextColor(getApplicationContext().getResources().getColor(R.color.sportSelectColor));
            txtCalo.setTextColor(getApplicationContext().getResources().getColor(R.color.sportSelectColor));
            txtDuration.setTextColor(getApplicationContext().getResources().getColor(R.color.sportUnselectColor));
        }
    }

    protected void bindItemListeners() {
        //设置item点击事件
        sportAdapter.setOnItemClickListener(this::onItemClick);
        sportAdapter.setOnItemLongClickListener(this::onItemLongClick);
    }

    /**
     * Records with a type of 1000 or more open the fitness history screen with the type shifted
     * down, so 1003 is sent as 3. Other records open HwSportHistoryActivity with the raw type, the
     * date and the screenshot path.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.debugInfo(" 点击 了事件： " + position + "  type: " + exerciseList.get(position).detailDeviceType + " map:" + exerciseList.get(position).getScreenShortPath());
        if (exerciseList.get(position).type >= 1000) {
            Intent intent = new Intent(getApplicationContext(), FitnessHistoryActivity.class);
            intent.putExtra("type", exerciseList.get(position).getType() - 1000);
            intent.putExtra("time", exerciseList.get(position).getDate());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), HwSportHistoryActivity.class);
            intent.putExtra("type", exerciseList.get(position).type);
            intent.putExtra("exercisetime", exerciseList.get(position).getDate());
            intent.putExtra("mappath", exerciseList.get(position).getScreenShortPath());
            startActivity(intent);
        }
    }

    /**
     * Returns true so the long press is consumed and does not also trigger the item click.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        //弹出删除确认对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.isDelete));
        // The record is taken when the dialog is built and looked up again when the user confirms.
        final ExerciseData item = exerciseList.get(position);
        builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> {
            int current = indexOfExercise(item);
            if (current >= 0) {
                // The index found at confirm time is used instead of the original position,
                // because the list may have been reloaded or shortened while the dialog was open.
                deleteExercise(current, dialog, which);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), TopSportActivity::onDeleteCancelled);
        builder.show();
        return true;
    }

    /**
     * Soft delete: the row is kept in the database with show set to 0 and isUpLoad set to 1
     * through updateExercise. It is removed only from the in-memory list, and the adapter is then
     * given that list again.
     */
    private void deleteExercise(int position, DialogInterface dialog, int which) {
        ExerciseData exerciseData = exerciseList.get(position);
        exerciseData.show = 0;
        exerciseData.isUpLoad = 1;
        exerciseList.remove(position);
        SqlHelper.getInstance().updateExercise(exerciseData);
        sportAdapter.setNewData(exerciseList);
    }

    /**
     * Matches records by date string, ignoring case, and returns the first match, or -1 if no row
     * has that date. The date therefore serves as the record's identity within the list.
     */
    private int indexOfExercise(ExerciseData item) {
        for (int i = 0; i < exerciseList.size(); i++) {
            if (exerciseList.get(i).getDate().equalsIgnoreCase(item.getDate())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Does nothing; the dialog's button dismisses the dialog by itself.
     */
    private static void onDeleteCancelled(DialogInterface dialog, int which) {

    }


    /**
     * Only sets a flag; the rows and statistics are refreshed the next time onResume runs.
     */
    @Subscribe
    public void onIncOnInchChanged(InchChange event) {
        inchChanged = true;
    }

    boolean inchChanged = false;

    /**
     * Runs the first list query and the statistics load once. It is called from both onCreate and
     * onResume, and dataRequested stops the second call.
     */
    void checkAndLoad() {
        if (active && shouldLoad && !dataRequested) {
            loadData();
            loadStatistics();
            dataRequested = true;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        checkAndLoad();
        // After an inch-change event, the rows are redrawn and the statistics rebuilt so displayed
        // values use the new setting.
        if (active && dataRequested && inchChanged) {
            sportAdapter.notifyDataSetChanged();
            loadStatistics();
            inchChanged = false;
        }
        // The statistic icon is shown with its image only while MyApplication.isReady is true;
        // syncData clears that flag.
        if (active) {
            if (MyApplication.isReady) {
                ivStatistic.setVisibility(View.VISIBLE);
                BitmapUtil.loadBitmap(getApplicationContext(), R.mipmap.loadexcise, ivStatistic);
            } else {
                ivStatistic.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Only command 330 is handled. It queues a first-page reload (message 100) after 1500 ms.
     */
    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int cmd, boolean success, Object result) {
            super.onCallbackResult(cmd, success, result);
            if (cmd == 330) {
                handler.sendEmptyMessageDelayed(100, 1500);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Subscriptions, the SDK callback, the progress dialog and queued messages are all removed
        // before the views are unbound, since each of them can touch bound views.
        disposables.clear();
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
        CustomProgressDialog.dissmiss();
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        loadOffset = 0;
        dataRequested = false;
        shouldLoad = false;
        active = false;
        fragments.clear();
        LogUtil.d("SportFragment", " SportFragment onDestroyView...");
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the activity,
     * the main thread. Handling is done in dispatchMessage after the default dispatch.
     */
    Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 100) {
                // Reset before the query runs; the query always starts from row 0.
                loadOffset = 0;
                // Reloads the first page for MyApplication.account, while loadFirstPage and
                // queryPage use the account from HardSdk.
                Flowable.just(0)
                        .subscribeOn(Schedulers.io())
                        .map(ignored -> SqlHelper.getInstance().queryExerciseWithPage(MyApplication.account, 0, pageSize))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            LogUtil.d("SportFragment", " 运动个数：" + list.size());

                            // Applies the same full-page rule as onFirstPageLoaded: exactly 20
                            // rows set loadOffset to 20, and fewer rows end load-more.
                            if (list != null && list.size() == pageSize) {
                                sportAdapter.loadMoreComplete();
                                loadOffset = pageSize;
                            } else {
                                sportAdapter.loadMoreEnd(true);
                            }


                            exerciseList = list;
                            sportAdapter.setNewData(exerciseList);
                            sportAdapter.notifyDataSetChanged();
                            bindItemListeners();
                            if (exerciseList.size() == 0) {
                                rlNoDataTip.setVisibility(View.VISIBLE);
                            } else {
                                rlNoDataTip.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                                llStatisc.setVisibility(View.VISIBLE);
                            }
                        });
            }
            // Message 11 carries the workout in msg.obj.
            if (msg.what == 11) {
                final ExerciseData exerciseData = (ExerciseData) msg.obj;

                // The in-app screenshot dialog is used when MyApplication.playServicesStatus is
                // nonzero or the stored county matches a fixed value. Otherwise GoogleMapActivity
                // is opened with the workout date as both file name and time.
                if (MyApplication.playServicesStatus != 0 || "中国".equalsIgnoreCase(AppArgs.getInstance(getApplicationContext()).getCounty())) {
                    LoadDataDialog loadDataDialog = new LoadDataDialog(TopSportActivity.this, "save");
                    // The waiting dialog cannot be cancelled by the user and is handed to
                    // MapShotDialog, which receives the date and the route points.
                    loadDataDialog.setCancelable(false);
                    MapShotDialog mapShotDialog = new MapShotDialog(TopSportActivity.this, exerciseData.getDate(), exerciseData.getLatLngs());
                    mapShotDialog.setWaitingDialog(loadDataDialog);
                    mapShotDialog.show();
                    loadDataDialog.show();
                } else {
                    Intent intent = new Intent(TopSportActivity.this, GoogleMapActivity.class);
                    intent.putExtra("fileName", exerciseData.getDate());
                    intent.putExtra("time", exerciseData.getDate());
                    startActivity(intent);
                }
            }
        }

    };
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The ViewPager gets an adapter over the current fragments at once. The statistics query
     * result then rebuilds both pages on the main thread, and an error is logged and closes the
     * progress dialog.
     */
    public void loadStatistics() {
        LogUtils.debugInfo("SportFrag statics start: " + System.currentTimeMillis());
        FragmentTitleAdapter adapter = new FragmentTitleAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(adapter);


        LogUtils.debugInfo("SportFrag statics 开始加载数据: " + System.currentTimeMillis());
        DataRepo.getInstance(getApplicationContext()).loadSportStatistics(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list2 -> showStatistics(adapter, list2), TopSportActivity::logError);
    }


    /**
     * Builds two orderings of the same statistics. The second sort gets a copy, so each fragment
     * receives its own list even if sortStatistics reorders its argument.
     */
    private void showStatistics(FragmentTitleAdapter adapter, List<SportStatisicData> list) throws Exception {
        statisticData = list;
        LogUtils.debugInfo("SportFrag statics 中途处理: " + System.currentTimeMillis());
        if (statisticData.size() == 0) {
            llStatisc.setVisibility(View.GONE);
        } else {
            llStatisc.setVisibility(View.VISIBLE);
        }
        List<SportStatisicData> durationList = DataRepo.getInstance(getApplicationContext()).sortStatistics(statisticData, 0);
        LogUtils.debugInfo("SportFrag statics 排序一结束: " + System.currentTimeMillis());
        List<SportStatisicData> temp = new ArrayList<>();
        temp.addAll(statisticData);
        List<SportStatisicData> distanceList = DataRepo.getInstance(getApplicationContext()).sortStatistics(temp, 1);
        LogUtils.debugInfo("SportFrag statics 排序二结束: " + System.currentTimeMillis());


        // The list is cleared in place because the adapter holds the same list object.
        fragments.clear();
        float maxDistance = 0;
        CustomProgressDialog.dissmiss();

        int maxDuration = 0;
        int duration = 0;
        int calo = 0;
        // Sums calories and duration over all entries and keeps the largest of each as the chart
        // scales. For durations 1800 and 5400 and calories 120 and 300, duration becomes 7200,
        // calo becomes 420, maxDuration becomes 5400 and maxDistance becomes 300.
        for (SportStatisicData data : durationList) {
            calo += data.calories;
            duration += data.duration;
            if (maxDistance < data.calories) {
                maxDistance = data.calories;
            }
            if (maxDuration < data.duration) {
                maxDuration = data.duration;
            }
        }
        durationFragment = ExerciseStatisicsFragment.newInstance(durationList, 0, maxDuration);
        // The second page is built from the copied ordering, with the largest calories value cut
        // to an int as its scale.
        distanceFragment = ExerciseStatisicsFragment.newInstance(distanceList, 1, (int) maxDistance);
        fragments.add(durationFragment);
        fragments.add(distanceFragment);
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // Swiping keeps the underline views and tab colours in step with the visible page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    vDuration.setVisibility(View.VISIBLE);
                    vDistance.setVisibility(View.GONE);
                } else {
                    vDistance.setVisibility(View.VISIBLE);
                    vDuration.setVisibility(View.GONE);
                }
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Locale.ENGLISH fixes the decimal point, so 5400 seconds is shown as 1.5 followed by the
        // hour string in every locale.
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        txtDuration.setText(df.format((float) duration / 3600) + getString(R.string.hour));
        LogUtil.d("SportFragment", " 运动总时长：" + duration);
        txtCalo.setText(calo + getString(R.string.calo));
        // The expand arrow appears only when there are more than three statistics entries.
        if (statisticData == null || list.size() <= 3) {
            txtExpand.setVisibility(View.GONE);
        } else {
            txtExpand.setVisibility(View.VISIBLE);
        }
        LogUtils.debugInfo("SportFrag statics end:" + System.currentTimeMillis());
    }

    private static void logError(Throwable t) throws Exception {
        LogUtil.d("SportFragment", " statistics error: " + t.getMessage());
        CustomProgressDialog.dissmiss();
    }

    boolean hasNewShot = false;

    /**
     * When the last shot workout was not in the list, all queued messages are dropped, including a
     * delayed reload from the SDK callback, and one immediate reload is sent. Otherwise the rows
     * are only redrawn.
     */
    @Subscribe
    public void updateNow(MapNotice exerciseData) {
        System.out.println("map: -------receivemapNotice");
        if (hasNewShot) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(100);
        } else {
            sportAdapter.notifyDataSetChanged();
        }

    }

    @OnClick(R.id.btnShot)
    public void shot() {
        // Builds a workout with a fixed date and route and posts it. onShot receives it as a
        // normal event and stores the screenshot path for it.
        ExerciseData data = new ExerciseData();
        data.date = "2017-08-08 08:08";
        data.setLatLngs("[{\"latitude\":113.9192,\"longitude\":22.543346}," +
                "{\"latitude\":113.91882,\"longitude\":22.54334}," +
                "{\"latitude\":113.91834,\"longitude\":22.54335}," +
                "{\"latitude\":113.91772,\"longitude\":22.543371}," +
                "{\"latitude\":113.913734,\"longitude\":22.543983}," +
                "{\"latitude\":113.91281,\"longitude\":22.544289}," +
                "{\"latitude\":113.91187,\"longitude\":22.544588}," +
                "{\"latitude\":113.91089,\"longitude\":22.544746}" +
                "]");
        EventBus.getDefault().post(data);
        SqlHelper.getInstance().clearShotedExercise();
        // This query is not paged and loads every workout for the account. loadOffset is left
        // unchanged.
        exerciseList = SqlHelper.getInstance().queryAllExercise(HardSdk.getInstance().getAccount());
        sportAdapter.setNewData(exerciseList);
        btnShot.setVisibility(View.GONE);
    }

    /**
     * Deleted records (show equal to 0) are ignored. Any other record has its upload flag cleared
     * and a screenshot path set under the app's external pictures folder, such as
     * /appimages/2017-08-08 08:08.png, and is saved to the database.
     */
    @Subscribe(sticky = true)
    public void onShot(ExerciseData data) {
        // A workout saved while the list was closed arrives on register; it is shot once.
        EventBus.getDefault().removeStickyEvent(data);
        if (data.show == 0) {
            return;
        }
        data.isUpLoad = 0;
        //保存截图路径
        LogUtil.d("SportFragment", "  截图后 距离：" + data.distance);
        data.setScreenShortPath(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/appimages/" + data.getDate() + ".png");
        SqlHelper.getInstance().updateExercise(data);
        // hasNewShot stays true only when no listed row has the same date. updateNow then reloads
        // the list instead of only redrawing it.
        hasNewShot = true;
        for (ExerciseData exerciseData : exerciseList) {
            if (exerciseData.getDate().equalsIgnoreCase(data.getDate())) {
                hasNewShot = false;
                break;
            }
        }
        // Going through the main-thread handler lets the dialog or map screen start on the UI
        // thread, whichever thread posted the event.
        Message msg = new Message();
        msg.obj = data;
        msg.what = 11;
        handler.sendMessage(msg);
    }

    @OnClick(R.id.ll_distance)
    public void llDistance() {
        // Switching the page triggers onPageSelected, which updates the indicators and label
        // colours.
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.ll_duration)
    public void llDuration() {
        viewPager.setCurrentItem(0);
    }

    /**
     * Toggles the arrow image and passes the new state to both statistics pages. Only
     * durationFragment is checked for null because both fragments are created together in
     * showStatistics.
     */
    @OnClick(R.id.txtExpand)
    public void onViewClicked() {
        if (!expanded) {
            expanded = true;
            txtExpand.setImageResource(R.mipmap.sportshangla);
            if (durationFragment != null) {
                durationFragment.setExpanded(true);
                distanceFragment.setExpanded(true);
            }
        } else {
            txtExpand.setImageResource(R.mipmap.sportxiala);
            expanded = false;
            if (durationFragment != null) {
                durationFragment.setExpanded(false);
                distanceFragment.setExpanded(false);
            }
        }
    }

    /**
     * Clears the ready flag and hides the statistic icon whatever the outcome. It records whether
     * the server sync finished, shows a toast on failure, then reloads the first page and the
     * statistics.
     */
    @Subscribe
    public void syncData(SyncServerData data) {
        MyApplication.isReady = false;
        ivStatistic.setVisibility(View.GONE);
        if (data.isSuccess) {
            appArgs.setSyncServerExerciseFinished(true);
        } else {
            appArgs.setSyncServerExerciseFinished(false);
            Utils.showToast(getApplicationContext(), getString(R.string.sync_fitness_data_fail));
        }

        handler.sendEmptyMessage(100);
        loadStatistics();
    }
}
