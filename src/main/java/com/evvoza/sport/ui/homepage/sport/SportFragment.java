/*
 * Shows the account's exercise records in a paged list, and duration and calorie statistics from
 * DataRepo in a two-page ViewPager. Loading waits until the view exists and the fragment is
 * visible. Records are then read 20 at a time from SqlHelper on an IO thread and delivered on the
 * main thread, with dataOffset tracking whether another page may exist. First-page reloads go
 * through Handler message 100, posted by the hardware SDK callback, a map notice or a server sync;
 * message 11 shows the map of a record whose screenshot path was just stored. EventBus, the SDK
 * callback and view bindings are set up in onCreateView and released in onDestroyView, which also
 * resets the load flags.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SportFragment extends Fragment {

    /**
     * Adapter for listview; it receives exerciseList through setNewData after each full reload and
     * gets a notify after in-place changes.
     */
    SportTypeAdatper sportAdapter;

    @BindView(R.id.btnShot)
    Button btnShot;

    /**
     * This page and distanceFragment are recreated together on every statistics result and stay
     * null until the first one arrives.
     */
    ExerciseStatisicsFragment durationFragment;

    ExerciseStatisicsFragment distanceFragment;

    @BindView(R.id.ivOne)
    ImageView ivOne;

    @BindView(R.id.ivTwo)
    ImageView ivTwo;

    @BindView(R.id.viewPager)
    WrapContentHeightViewPager viewPager;

    @BindView(R.id.vDistance)
    View vDistance;

    @BindView(R.id.vDuration)
    View vDuration;

    @BindView(R.id.txtDuration)
    TextView txtDuration;

    @BindView(R.id.txtCalo)
    TextView txtCalo;

    @BindView(R.id.txtLabelDistance)
    TextView txtLabelDistance;

    @BindView(R.id.txtLabelDuration)
    TextView txtLabelDuration;

    @BindView(R.id.txtExpand)
    ImageView txtExpand;

    @BindView(R.id.rl_title_root)
    RelativeLayout rl_title_root;

    @BindView(R.id.ll)
    LinearLayout llStatisc;



    @BindView(R.id.recyclew2)
    RecyclerView listview;


    Unbinder unbinder;

    @BindView(R.id.rlNoDataTip)
    RelativeLayout rlNoDataTip;

    @BindView(R.id.ivStatistic)
    ImageView ivStatistic;


    /**
     * tryLoad checks dataLoaded, viewCreated and userVisible together: a load starts only when the
     * view exists, the fragment is visible and nothing has been loaded yet.
     */
    boolean dataLoaded;
    boolean viewCreated;
    boolean userVisible;

    /**
     * Backing list of the pager's FragmentTitleAdapter; each statistics result clears it and adds
     * exactly two fragments.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<SportStatisicData> statisticData = new ArrayList<>();

    /**
     * Rows currently listed: a first-page load replaces this list, loadPage appends to it, and
     * deletions remove from it.
     */
    List<ExerciseData> exerciseList;

    AppArgs appArgs;

    private int tabCursor = 0;

    private int tabCursorBackup = 0;

    /**
     * Set by the InchChange event and consumed in setUserVisibleHint, which redraws the rows and
     * rebuilds statistics once the fragment is loaded.
     */
    boolean inchChanged = false;


    /**
     * Number of rows fetched as full pages, where 0 means no further page is known. Two full pages
     * make it 40; a short page leaves it unchanged and ends paging.
     */
    int dataOffset = 0;

    final int pageSize = 20;

    public SportFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sport_home_itemlbak, null);
        // Binding has to come before any use of the @BindView fields below; the unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Delivers InchChange, MapNotice, ExerciseData and SyncServerData events to this fragment;
        // it is paired with unregister in onDestroyView, so each new view registers again.
        EventBus.getDefault().register(this);
        appArgs = AppArgs.getInstance(getContext());
        viewCreated = true;
        // The adapter gets an empty list at once so the RecyclerView has data before the first
        // query returns.
        exerciseList = new ArrayList<>();
        sportAdapter = new SportTypeAdatper((ArrayList) exerciseList);
        listview.setAdapter(sportAdapter);
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        SpacesItemDecoration itemDecoration = SpacesItemDecoration
                .createVertical(getContext(), 0xFFefefef, DensityUtils.dip2px(10.0F));

        listview.addItemDecoration(itemDecoration);
        LogUtil.d("SportFragment", " SportFragment onCreateView...");
        // Runs when the list is scrolled to its end; loadMore decides whether another query runs
        // or paging ends.
        sportAdapter.setOnLoadMoreListener(() -> {
            loadMore();
        }, listview);
        // Keeps load-more from firing while the rows do not fill the RecyclerView.
        sportAdapter.disableLoadMoreIfNotFullPage();
        // This loads only if setUserVisibleHint has already marked the fragment visible; otherwise
        // that later call starts the load.
        tryLoad();
        // Registered here and removed in onDestroyView, so SDK results reach only a live view.
        HardSdk.getInstance().registerHardSdkCallback(hardSdkCallback);
        ivStatistic.setOnClickListener(v -> {
            onStatisticClick(v);
        });
        return view;
    }

    /**
     * Called by the adapter's load-more listener; it either ends paging or queries the next page.
     */
    private void loadMore() {

        // An offset of 0 means the first query returned less than a full page, so paging
        // stops without another query. With 13 rows there is no second page.
        if(dataOffset==0) {
            sportAdapter.loadMoreEnd(true);
            return ;
        }
        // The next page starts after the rows the list holds; deleted rows have left both the
        // list and the query.
        loadPage(exerciseList.size());

    }

    /**
     * Only shows a toast; the icon is visible only while MyApplication.isReady is true.
     */
    private void onStatisticClick(View v) {
        Utils.showToast(getContext(),getString(R.string.jmgetExcise));
    }

    /**
     * Queries the first page (offset 0, up to 20 rows) on an IO thread and rebuilds the list on
     * the main thread. The progress dialog shown here is dismissed by the statistics result or its
     * error handler, not by this subscriber.
     */
    void loadData() {
        CustomProgressDialog.show(getActivity());
        LogUtils.debugInfo("SportFrag loadData start:" + System.currentTimeMillis() + " account:" + MyApplication.account);
        // Kept in disposables so onDestroyView's clear disposes a query still running after the
        // view is gone.
        disposables.add(Flowable.just(0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(integer -> SqlHelper.getInstance().queryExerciseWithPage(HardSdk.getInstance().getAccount(),0, pageSize))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Exactly 20 rows means more may follow, so dataOffset becomes 20 and
                    // load-more stays armed; 19 or fewer rows end paging.
                    if(list!=null&&list.size()==pageSize) {
                        dataOffset =pageSize;
                        sportAdapter.loadMoreComplete();
                    }else{
                        sportAdapter.loadMoreEnd(true);
                    }
                    exerciseList = list;
                    // With no rows the empty tip is shown and the shot button, list and statistics
                    // strip are hidden; with rows, btnShot keeps its current visibility.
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
                    // Item listeners are set again after each new data set.
                    bindItemListeners();

                    LogUtils.debugInfo("SportFrag loadData end:" + System.currentTimeMillis());
                }));
        // Set when the query starts rather than when it finishes, so tryLoad cannot start a second
        // load while this one runs.
        dataLoaded = true;
    }

    /**
     * Appends up to 20 rows starting at offset. A full page moves dataOffset up by 20 and re-arms
     * load-more; a short page ends paging. The rows are added in place, so the adapter is
     * refreshed with notifyDataSetChanged instead of setNewData.
     */
    void loadPage(int offset) {
        Flowable.just(0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(integer -> SqlHelper.getInstance().queryExerciseWithPage(HardSdk.getInstance().getAccount(),offset, pageSize))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                            exerciseList.addAll(list);
                            if(list.size()==pageSize) {
                                dataOffset +=pageSize;
                                sportAdapter.loadMoreComplete();
                            }else{
                                sportAdapter.loadMoreEnd(true);
                            }
                            sportAdapter.notifyDataSetChanged();
                            LogUtils.debugInfo("SportFrag loadData end:" + System.currentTimeMillis());
                        }
                );
    }

    /**
     * Position 0 marks the duration dot, indicator and texts in the select colour and the calorie
     * side in the unselect colour; any other position does the reverse.
     */
    void updateTabSelection(int position) {

        if (position == 0) {
            ivOne.setBackgroundResource(R.mipmap.xuanzhongdian);
            ivTwo.setBackgroundResource(R.mipmap.weixuanzhongdian);
            vDuration.setVisibility(View.VISIBLE);
            vDistance.setVisibility(View.GONE);

            txtLabelDuration.setTextColor(getContext().getResources().getColor(R.color.sportSelectColor));
            txtDuration.setTextColor(getContext().getResources().getColor(R.color.sportSelectColor));

            txtLabelDistance.setTextColor(getContext().getResources().getColor(R.color.sportUnselectColor));
            txtCalo.setTextColor(getContext().getResources().getColor(R.color.sportUnselectColor));

        } else {
            ivOne.setBackgroundResource(R.mipmap.weixuanzhongdian);
            ivTwo.setBackgroundResource(R.mipmap.xuanzhongdian);
            vDuration.setVisibility(View.GONE);
            vDistance.setVisibility(View.VISIBLE);

            txtLabelDuration.setTextColor(getContext().getResources().getColor(R.color.sportUnselectColor));
            txtLabelDistance.setTextColor(getContext().getResources().getColor(R.color.sportSelectColor));
            txtCalo.setTextColor(getContext().getResources().getColor(R.color.sportSelectColor));
            txtDuration.setTextColor(getContext().getResources().getColor(R.color.sportUnselectColor));
        }
    }

    /**
     * Both click handlers read exerciseList by adapter position, so they follow whichever list was
     * last loaded.
     */
    protected void bindItemListeners() {
        sportAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        sportAdapter.setOnItemLongClickListener((adapter, view, position) -> onItemLongClick(adapter, view, position));
    }

    /**
     * Types of 1000 or more open FitnessHistoryActivity with the type minus 1000 (1003 is sent as
     * 3) and the record date; lower types open HwSportHistoryActivity with the raw type, date and
     * map screenshot path.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.debugInfo(" 点击 了事件： " + position + "  type: " + exerciseList.get(position).detailDeviceType + " map:" +
                exerciseList.get(position).getScreenShortPath());

        if (exerciseList.get(position).type >= 1000) {
            Intent intent = new Intent(getContext(), FitnessHistoryActivity.class);
            intent.putExtra("type", exerciseList.get(position).getType() - 1000);
            intent.putExtra("time", exerciseList.get(position).getDate());
            startActivity(intent);

        }
        else {
            Intent intent = new Intent(getActivity(), HwSportHistoryActivity.class);
            intent.putExtra("type", exerciseList.get(position).type);
            intent.putExtra("exercisetime", exerciseList.get(position).getDate());
            intent.putExtra("mappath", exerciseList.get(position).getScreenShortPath());
            startActivity(intent);
        }
    }

    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(getString(R.string.isDelete));
        // This is a soft delete: the row stays in the database with show set to 0 and isUpLoad set
        // to 1. The record is read before removal because removing it first would shift the index
        // to the next item. The record is taken when the dialog is built and looked up again when
        // the user confirms, as a reload may have changed the list meanwhile.
        final ExerciseData item = exerciseList.get(position);
        dialog.setPositiveButton(getString(R.string.sure), (dialogInterface, i) -> { //删除item
            int current = indexOfExercise(item);
            if (current < 0) {
                return;
            }
            ExerciseData exerciseData = exerciseList.get(current);
            exerciseData.show = 0;
            exerciseData.isUpLoad = 1;
            exerciseList.remove(current);
            SqlHelper.getInstance().updateExercise(exerciseData);
            sportAdapter.setNewData(exerciseList);
        });
        dialog.setNegativeButton(getString(R.string.cancel), (dialog1, which) -> {
        });
        dialog.show();

        return true;
    }

    /**
     * Matches records by their date string, ignoring case, and returns the first match. It returns
     * -1 when no row matches, for example after a reload, and the confirm handler then does
     * nothing.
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
     * Set by onShot when the record whose map was saved is not in the loaded list; updateNow then
     * reloads the first page instead of only redrawing.
     */
    boolean reloadPending =false;

    /**
     * Only SDK result type 330 is acted on: it schedules message 100, a first-page reload, 1.5
     * seconds later. Other types go only to the base class.
     */
    SimpleIHardSdkCallback hardSdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int type, boolean result, Object backData) {
            super.onCallbackResult(type, result, backData);
            switch (type) {
                case 330:
                    handler.sendEmptyMessageDelayed(100, 1500);
                    break;
            }
        }

    };

    @Subscribe
    public void onIncOnInchChanged(InchChange event) {
        inchChanged = true;
    }

    /**
     * Runs loadData and loadStatistics once per view lifetime. onDestroyView clears the flags, so
     * a recreated view loads again.
     */
    void tryLoad() {
        if (viewCreated && userVisible && !dataLoaded) {
            loadData();
            loadStatistics();
            dataLoaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        tryLoad();
        // A pending unit change is applied only when data is already loaded; otherwise inchChanged
        // stays set for a later call.
        if (viewCreated && dataLoaded) {
            if (inchChanged) {
                sportAdapter.notifyDataSetChanged();
                loadStatistics();
                inchChanged = false;
            }
        }

        if (viewCreated) {
            if (MyApplication.isReady) {
                ivStatistic.setVisibility(View.VISIBLE);
                BitmapUtil.loadBitmap(getContext(), Integer.valueOf(R.mipmap.loadexcise), ivStatistic);
            } else {
                ivStatistic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles message 100 (first-page reload) and message 11 (map display). Both run after the
     * default dispatch because dispatchMessage is overridden.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            // 100: reload the first page of exercise records
            if (msg.what == 100) {
                // Reset before the query runs; the query always starts from row 0.
                dataOffset =0;
                Flowable.just(0)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(integer -> SqlHelper.getInstance().queryExerciseWithPage(MyApplication.account,0, pageSize))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            LogUtil.d("SportFragment", " 运动个数："+list.size());
                            // Same paging rule as loadData: 20 rows set dataOffset to 20, fewer
                            // end paging.
                            if(list!=null&&list.size()==pageSize) {
                                dataOffset =pageSize;
                                sportAdapter.loadMoreComplete();
                            }else{
                                sportAdapter.loadMoreEnd(true);
                            }
                            // On an empty result only the empty tip is shown here; unlike
                            // loadData, the list, strip and shot button keep their current
                            // visibility.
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

            // 11: show the map of a finished exercise
            if (msg.what == 11) {
                // The record posted by onShot, which has already had its screenshot path stored.
                ExerciseData exerciseData = (ExerciseData) msg.obj;
                // GoogleMapActivity is used when the Play Services status is 0 and the stored
                // country differs from the literal. Otherwise a MapShotDialog draws the track from
                // the record's points and uses the LoadDataDialog as its waiting dialog.
                if (MyApplication.playServicesStatus == 0&&!"中国".equalsIgnoreCase(AppArgs.getInstance(getContext()).getCounty())) {
                    Intent intent = new Intent(getActivity(), GoogleMapActivity.class);
                    intent.putExtra("fileName", exerciseData.getDate());
                    intent.putExtra("time", exerciseData.getDate());
                    startActivity(intent);
                } else {

                    // Not cancelable, so the back key does not close it.
                    LoadDataDialog loadDataDialog = new LoadDataDialog(getActivity(), "save");
                    loadDataDialog.setCancelable(false);

                    MapShotDialog mapShotDialog = new MapShotDialog(getActivity(), exerciseData.getDate(),
                            exerciseData.getLatLngs());
                    mapShotDialog.setWaitingDialog(loadDataDialog);
                    mapShotDialog.show();
                    loadDataDialog.show();
                }
            }
        }


    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
        HardSdk.getInstance().removeHardSdkCallback(hardSdkCallback);
        CustomProgressDialog.dissmiss();
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        dataOffset =0;
        dataLoaded =false;
        userVisible= false;
        viewCreated =false;

        fragments.clear();
        LogUtil.d("SportFragment", " SportFragment onDestroyView...");
    }


    /**
     * Rebuilds both statistics pages. The adapter is first set with the current fragment list;
     * when the data arrives the rows are sorted two ways, totals and maxima are computed, and the
     * pager gets two new fragments.
     */
    public void loadStatistics() {

        LogUtils.debugInfo("SportFrag statics start: " + System.currentTimeMillis());
        FragmentTitleAdapter adapter = new FragmentTitleAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        LogUtils.debugInfo("SportFrag statics 开始加载数据: " + System.currentTimeMillis());
        DataRepo.getInstance(getContext())
                .getSportStatistics(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            statisticData = data;
                            LogUtils.debugInfo("SportFrag statics 中途处理: " + System.currentTimeMillis());
                            if (statisticData.size() == 0) {
                                llStatisc.setVisibility(View.GONE);
                            } else {
                                llStatisc.setVisibility(View.VISIBLE);
                            }
                            // data1 is sorted with key 0 for the duration page.
                            List<SportStatisicData> data1 = DataRepo.getInstance(getContext()).sortStatistics(statisticData, 0);
                            LogUtils.debugInfo("SportFrag statics 排序一结束: " + System.currentTimeMillis());

                            // The second sort uses key 1 on a new list filled from statisticData,
                            // so it starts from the query rows rather than from data1.
                            List<SportStatisicData> data2 = new ArrayList<>();
                            data2.addAll(statisticData);
                            data2 = DataRepo.getInstance(getContext()).sortStatistics(data2, 1);
                            LogUtils.debugInfo("SportFrag statics 排序二结束: " + System.currentTimeMillis());

                            fragments.clear();

                            float maxCal = 0;
                            CustomProgressDialog.dissmiss();

                            int dura = 0;
                            int totalDuration = 0;
                            int totalCals = 0;
                            // Sums calories and seconds and keeps the largest of each. Durations
                            // 1800 and 3600 with calories 120 and 300 give totalDuration 5400,
                            // dura 3600, totalCals 420 and maxCal 300.
                            for (SportStatisicData d : data1) {


                                totalCals += d.calories;
                                totalDuration += d.duration;
                                if (maxCal < d.calories)
                                    maxCal = d.calories;

                                if (dura < d.duration)
                                    dura = d.duration;
                            }

                            // Page 0 gets the duration-sorted rows scaled to the longest duration;
                            // page 1 gets the second sort scaled to the highest calorie value, cut
                            // to an int.
                            durationFragment = ExerciseStatisicsFragment.newInstance(data1, 0, dura);
                            distanceFragment = ExerciseStatisicsFragment.newInstance(data2, 1, (int) maxCal);
                            fragments.add(durationFragment);
                            fragments.add(distanceFragment);
                            adapter.setFragments(fragments);
                            // Set again so the pager shows the two new fragments.
                            viewPager.setAdapter(adapter);

                            // Keeps the indicator views and tab colours in step with swipes;
                            // llDuration and llDistance change pages through setCurrentItem, which
                            // also ends up here.
                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int j) {

                                }

                                @Override
                                public void onPageSelected(int i) {
                                    if (i == 0) {
                                        vDuration.setVisibility(View.VISIBLE);
                                        vDistance.setVisibility(View.GONE);
                                    } else {
                                        vDistance.setVisibility(View.VISIBLE);
                                        vDuration.setVisibility(View.GONE);
                                    }
                                    updateTabSelection(i);

                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {

                                }
                            });

                            // English symbols always give a dot as the decimal separator. Seconds
                            // become hours with one decimal: 5400 shows as 1.5 and 1000 as 0.3.
                            DecimalFormat myFormatter = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                            txtDuration.setText(myFormatter.format(totalDuration/3600f) + getString(R.string.hour));
                            LogUtil.d("SportFragment", " 运动总时长："+totalDuration);
                            txtCalo.setText(totalCals + getString(R.string.calo));

                            // The expand arrow appears only with more than three statistics rows;
                            // with three or fewer it is hidden.
                            if (statisticData != null && data.size() > 3) {
                                txtExpand.setVisibility(View.VISIBLE);
                            } else {
                                txtExpand.setVisibility(View.GONE);
                            }

                            LogUtils.debugInfo("SportFrag statics end:" + System.currentTimeMillis());
                        }
                        , SportFragment::logError);
    }

    /**
     * Error path of the statistics query: it closes the progress dialog opened by loadData and
     * logs the message, and the pages and totals keep their earlier content.
     */
    private static void logError(Throwable e) throws Exception {
        CustomProgressDialog.dissmiss();
        LogUtil.d("SportFragment", " statistics error: " + e.getMessage());
    }
    /**
     * Holds the loadData query so onDestroyView can dispose it.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    @Subscribe
    public void updateNow(MapNotice notice) {
        System.out.println("map: -------receivemapNotice");
        if(reloadPending) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(100);
        }
        else
            sportAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btnShot)
    public void shot() {
        ExerciseData data = new ExerciseData();
        data.date = "2017-08-08 08:08";
        data.setLatLngs("[{\"latitude\":113.9192,\"longitude\":22.543346},{\"latitude\":113.91882,\"longitude\":22.54334},{\"latitude\":113.91834,\"longitude\":22.54335},{\"latitude\":113.91772,\"longitude\":22.543371},{\"latitude\":113.913734,\"longitude\":22.543983},{\"latitude\":113.91281,\"longitude\":22.544289},{\"latitude\":113.91187,\"longitude\":22.544588},{\"latitude\":113.91089,\"longitude\":22.544746}]");
        EventBus.getDefault().post(data);
        SqlHelper.getInstance().prepareExerciseTable();
        exerciseList = SqlHelper.getInstance().queryAllExercise(HardSdk.getInstance().getAccount());
        sportAdapter.setNewData(exerciseList);
        btnShot.setVisibility(View.GONE);
    }

    @Subscribe
    public void onShot(ExerciseData data) {
        if (data.show == 0)
            return;

        data.isUpLoad = 0;
        LogUtil.d("SportFragment","  截图后 距离："+data.distance);
        data.setScreenShortPath(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/ruilisport/" + data.getDate() + ".png");

        SqlHelper.getInstance().updateExercise(data);

        // a record not yet in the list needs a reload once the map is saved
        reloadPending =true;
        for(ExerciseData d:exerciseList) {
            if(d.getDate().equalsIgnoreCase(data.getDate())) {
                reloadPending =false;
                break;
            }
        }

        // Going through the handler runs the map display after this event call returns.
        Message message = new Message();
        message.obj = data;
        message.what = 11;
        handler.sendMessage(message);
    }

    @OnClick(R.id.llDistance)
    public void llDistance() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.llDuration)
    public void llDuration() {
        viewPager.setCurrentItem(0);
    }

    /**
     * Toggled by txtExpand; both statistics pages always get the same state.
     */
    boolean expanded;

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

    @Subscribe
    public void syncData(SyncServerData syncServerData) {
        MyApplication.isReady = false;
        ivStatistic.setVisibility(View.GONE);
        if (syncServerData.isSuccess) {
            appArgs.setSyncServerExerciseFinished(true);
        } else {
            appArgs.setSyncServerExerciseFinished(false);
            Utils.showToast(getActivity(), getString(R.string.sync_fitness_data_fail));
        }
        handler.sendEmptyMessage(100);
        loadStatistics();
    }

}
