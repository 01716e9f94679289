/*
 * Shows today's step, calorie and distance totals with goal progress bars above a grid of cards
 * for sport, sleep, heart, blood pressure and oxygen, and opens detail screens on taps. Data is
 * reloaded through loadHomeData on resume, on an InchChange event, and when a SyncStatus event has
 * isSync false. Each load clears homeItems and rebuilds it in bindHomeData, and the nested adapter
 * reads that same list. Pull-to-refresh posts a sync request on the event bus, and a HardSdk
 * callback drives the thin progress bar. Event bus and SDK registration happen in onCreateView and
 * are undone in onDestroyView, with attached tracking that window.
 */
package com.evvoza.sport.ui.homepage.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.utils.TimeUtil;
import com.evvoza.sport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.data.FitnessDataRepo;
import com.evvoza.sport.entity.HomeData;
import com.evvoza.sport.entity.HomeDataItem;
import com.evvoza.sport.eventbus.InchChange;
import com.evvoza.sport.eventbus.StepChangeNotify;
import com.evvoza.sport.eventbus.SyncStatus;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.ui.configpage.main.view.FunctionUiUtils;
import com.evvoza.sport.ui.homepage.bloodoxyen.OxygenActivity;
import com.evvoza.sport.ui.homepage.bloodpressure.BloodPressureActvity;
import com.evvoza.sport.ui.homepage.heart.viewinterface.HealthHomeActivity;
import com.evvoza.sport.ui.homepage.sleep.SleepStaticActivity;
import com.evvoza.sport.ui.homepage.sport.TopSportActivity;
import com.evvoza.sport.ui.homepage.step.StepStaticActivity;
import com.evvoza.sport.ui.homepage.step.view.FirstpageProgressBar;
import com.evvoza.sport.ui.widget.view.MyGridView;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DensityUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The ButterKnife-bound fields below must match ids in fragment_firstpage and are usable only
 * after the bind call in onCreateView.
 */
public class FirstpageFragment extends BaseFragment {

    @BindView(R.id.txtCalories)
    MyTextView txtCalories;
    @BindView(R.id.txtStep)
    MyTextView txtStep;
    @BindView(R.id.txtDistance)
    MyTextView txtDistance;
    @BindView(R.id.rlStepData)
    RelativeLayout rlStepData;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    View rootView;
    @BindView(R.id.distanceBar)
    FirstpageProgressBar distanceBar;
    @BindView(R.id.caloBar)
    FirstpageProgressBar caloBar;
    @BindView(R.id.stepBar)
    FirstpageProgressBar stepBar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.txtUnit)
    TextView txtUnit;

    /**
     * True between onCreateView and onDestroyView; backgroundSyncStatus returns early when it is
     * false so it never touches unbound views.
     */
    boolean attached;
    ItemListAdapter adapter;
    /**
     * Backing list for the grid, read directly by ItemListAdapter; after each bind its last entry
     * is the editor cell.
     */
    List<HomeDataItem> homeItems = new ArrayList<>();
    String logTag = FirstpageFragment.class.getSimpleName();
    /**
     * Upper bound on data cards, lowered in bindHomeData by the number of disabled functions; the
     * adapter compares against it to pick the editor cell's background.
     */
    int maxItemCount = 5;

    /**
     * Registered with HardSdk for the fragment's view lifetime; it only fills, shows or hides the
     * top progress bar according to the command code.
     */
    SimpleIHardSdkCallback hardSdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int aip_Cmd, boolean b, Object params) {
            if (aip_Cmd == 501) {
                // For command 501 params is unboxed as an int; a value that is not an Integer
                // would throw ClassCastException.
                int percent = (int) params;
                progressBar.setProgress(percent);
                // At 90 or above the bar hides, so 95 hides it while 40 keeps it shown.
                if (percent >= 90) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else if (aip_Cmd == 56) {
                // Command 56 shows the bar, the codes handled below all hide it, and any other
                // code leaves it as it is.
                progressBar.setVisibility(View.VISIBLE);
            } else if (aip_Cmd == 199) {
                progressBar.setVisibility(View.INVISIBLE);
            } else if (aip_Cmd == 19) {
                progressBar.setVisibility(View.INVISIBLE);
            } else if (aip_Cmd == 999) {
                progressBar.setVisibility(View.INVISIBLE);
            } else if (aip_Cmd == 357) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

    };

    public FirstpageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_firstpage, null);
        ButterKnife.bind(this, rootView);
        // Pairs with unregister in onDestroyView; registering the same subscriber twice would make
        // EventBus throw.
        EventBus.getDefault().register(this);
        attached = true;
        HardSdk.getInstance().registerHardSdkCallback(hardSdkCallback);
        // The adapter must exist before any load, because bindHomeData calls
        // adapter.notifyDataSetChanged.
        initAdapter(rootView);
        setupViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void setupViews() {
        swipeRefreshLayout.setColorSchemeResources(R.color.evvoZaGreenColor, R.color.evvoZaGreenColor, R.color.evvoZaGreenColor, R.color.evvoZaGreenColor);
        // The refresh spinner travels from offset 0 to 24 dp, converted to pixels for the screen
        // density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, DensityUtils.dip2px(getContext(), 24));
        // Pulling down requests a sync rather than reloading directly; the reload follows from
        // backgroundSyncStatus once sync ends.
        swipeRefreshLayout.setOnRefreshListener(() -> requestSync());
        rlStepData.setOnClickListener(v -> openStepDetail(v));
    }

    private void requestSync() {
        // A manual sync starts only when the device is connected and auto sync is off; the spinner
        // keeps running until a SyncStatus event stops it.
        if (!MyApplication.autoSyncEnabled && MyApplication.deviceConnected) {
            Utils.showToast(getContext(), getString(R.string.startSync));
            EventBus.getDefault().post(new StepChangeNotify.SyncData());
        } else {
            // In every other case the spinner stops at once and a toast explains why; not being
            // connected takes precedence over auto sync being on.
            swipeRefreshLayout.setRefreshing(false);
            if (!MyApplication.deviceConnected) {
                Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
            } else {
                if (MyApplication.autoSyncEnabled) {
                    Utils.showToast(getContext(), getString(R.string.bracelet_synching));
                }
            }
        }
    }

    private void openStepDetail(View v) {
        // 获取今日的日期
        Intent intent = new Intent(getActivity(), StepStaticActivity.class);
        // The step detail screen receives today's date under the date extra.
        intent.putExtra("date", TimeUtil.getTodayDate());
        startActivity(intent);
    }

    private void initAdapter(View view) {
        // Replaces the list instance; the adapter reads the homeItems field on each call, so it
        // follows the new list.
        homeItems = new ArrayList<>();
        adapter = new ItemListAdapter(getContext(), homeItems);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view1, position, id) -> onItemClick(parent, view1, position, id));
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // The final cell is always the type 100 editor entry appended by bindHomeData, so it is
        // matched by position before the type switch.
        if (position == homeItems.size() - 1) {
            startActivity(new Intent(getContext(), FunctionModifyActivity.class));
        } else {
            // Types 2 and 1 pass today's date to their screens, types 3, 4 and 0 open without
            // extras, and any other type does nothing.
            switch (homeItems.get(position).getType()) {
                case 2:
                    intent = new Intent(getActivity(), HealthHomeActivity.class);
                    intent.putExtra("date", TimeUtil.getTodayDate());
                    startActivity(intent);
                    break;
                case 3:
                    startActivity(new Intent(getActivity(), BloodPressureActvity.class));
                    break;
                case 4:
                    startActivity(new Intent(getActivity(), OxygenActivity.class));
                    break;
                case 0:
                    startActivity(new Intent(getActivity(), TopSportActivity.class));
                    break;
                case 1:
                    intent = new Intent(getActivity(), SleepStaticActivity.class);
                    intent.putExtra("date", TimeUtil.getTodayDate());
                    startActivity(intent);
                    break;
            }
        }

    }

    /**
     * The reload finishes later on the scheduler from ReactiveExecutor; onHomeDataLoaded clears
     * the list then, because bindHomeData appends.
     */
    private void loadHomeData() {
        FitnessDataRepo.getInstance(getContext())
                .loadHomeData(getContext(), MyApplication.account, TimeUtil.getTodayDate())
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(this::onHomeDataLoaded);
    }

    private void onHomeDataLoaded(HomeData homeData) throws Exception {
        homeItems.clear();
        bindHomeData(homeData);
    }

    /**
     * Rebuilds the grid. Cell order follows the '-'-separated type codes in getHomeDataSelected():
     * 0 sport, 1 sleep, 2 heart, 3 blood pressure, 4 oxygen. Codes listed in
     * getHomeNoFunctionPage() are skipped, and the editor cell (type 100) always goes last.
     * Appends to homeItems, so onHomeDataLoaded must clear it first.
     */
    void bindHomeData(HomeData homeData) {
        AppArgs settings = AppArgs.getInstance(getContext());

        txtDate.setText(TimeUtil.getTodayDate());
        // All three bars use a 0 to 100 scale, so progress is a percentage of the goal.
        distanceBar.setMax(100);
        caloBar.setMax(100);
        stepBar.setMax(100);

        // A zero goal falls back to 5 for distance; distance 2.5 with goal 0 gives 2.5 * 100 / 5 =
        // 50.
        distanceBar.setProgress((int) (homeData.stepData.distace * 100.0F / (homeData.stepData.distanceGoal == 0 ? 5 : homeData.stepData.distanceGoal)));
        // Calories are multiplied by 100 before the float division, with a fallback goal of 500:
        // 250 calories with goal 0 gives 25000 / 500 = 50.
        caloBar.setProgress((int) ((float) (homeData.stepData.caloreis * 100) / (homeData.stepData.caloriesGoal == 0 ? 500 : homeData.stepData.caloriesGoal)));
        // Steps use a fallback goal of 1000: 4500 steps against a goal of 9000 gives 450000 / 9000
        // = 50; results above 100 are held at the bar's max.
        stepBar.setProgress((int) ((float) (homeData.stepData.step * 100) / (homeData.stepData.stepGoal == 0 ? 1000 : homeData.stepData.stepGoal)));

        txtCalories.setText(homeData.stepData.caloreis + "");
        txtStep.setText(homeData.stepData.step + "");
        // With the inch setting the distance is converted through Utils.km2yl and labeled Mi;
        // otherwise it is shown unconverted with Km.
        if (settings.getIsInch()) {
            txtUnit.setText("Mi");
            txtDistance.setText((Utils.formatDecimal(Float
                    .valueOf(Utils.km2yl(homeData.stepData.distace)))));
        } else {
            txtUnit.setText("Km");
            txtDistance.setText(Utils.formatDecimal(Float
                    .valueOf(homeData.stepData.distace)));
        }

        String homeDataSelected = settings.getHomeDataSelected();
        // An empty selection yields no data cards, only the editor cell.
        if (!TextUtils.isEmpty(homeDataSelected)) {
            // String.split drops trailing empty strings, so a stored value of 0-1-2- gives three
            // codes.
            String[] split = homeDataSelected.split("-");
            String homeNoFunctionPage = settings.getHomeNoFunctionPage();
            String[] split2 = homeNoFunctionPage.split("-");
            List<String> noFuncGroup = new ArrayList(Arrays.asList(split2));

            // The isEmpty check is needed because splitting an empty string yields one empty
            // element; a no-function value of 3-4- gives 5 - 2 = 3.
            maxItemCount = 5 - (TextUtils.isEmpty(homeNoFunctionPage) ? 0 : noFuncGroup.size());
            for (String itemType : split) {
                // Codes are compared as strings against the no-function list before parsing.
                if (!noFuncGroup.contains(itemType)) {
                    // A non-numeric code would throw NumberFormatException here; numeric codes
                    // outside 0 to 4 add no card.
                    int type = Integer.valueOf(itemType);
                    if (type == 0) {
                        HomeData.SportData stepData = homeData.sportData;
                        if (stepData != null) {
                            // Duration is split as seconds: 5400 gives 1 hour and 30 minutes.
                            homeItems.add(new HomeDataItem(0, stepData.duration / 60 / 60, stepData.duration / 60 % 60, stepData.date));
                        } else {
                            // A missing record still adds a card with null values, which the
                            // adapter shows as --.
                            homeItems.add(new HomeDataItem(0, null, null));
                        }
                    } else if (type == 1) {
                        HomeData.SleepData sleepData = homeData.sleepData;
                        if (sleepData != null) {
                            // Total is split as minutes: 450 gives 7 hours and 30 minutes.
                            homeItems.add(new HomeDataItem(1, sleepData.total / 60, sleepData.total % 60, sleepData.date));
                        } else {
                            homeItems.add(new HomeDataItem(1, null, null));
                        }
                    } else if (type == 2) {
                        HomeData.HeartData heartData = homeData.heartData;
                        if (heartData != null) {
                            homeItems.add(new HomeDataItem(2, heartData.heart, null, heartData.date));
                        } else {
                            homeItems.add(new HomeDataItem(2, null, null));
                        }
                    } else if (type == 3) {
                        HomeData.BpData bpData = homeData.bpData;
                        if (bpData != null) {
                            // dbp goes in the first value and sbp in the second; the adapter
                            // prints them as second/first, so sbp appears before dbp.
                            homeItems.add(new HomeDataItem(3, bpData.dbp, bpData.sbp, bpData.date));
                        } else {
                            homeItems.add(new HomeDataItem(3, null, null));
                        }
                    } else if (type == 4) {
                        HomeData.OxygenData oxygenData = homeData.oxygenData;
                        if (oxygenData != null) {
                            homeItems.add(new HomeDataItem(4, oxygenData.oxygen, null, oxygenData.date));
                        } else {
                            homeItems.add(new HomeDataItem(4, null, null));
                        }
                    }
                }
            }
        }

        // last grid cell opens the function editor
        homeItems.add(new HomeDataItem(100));
        // The adapter reads homeItems directly, so this call alone redraws the grid.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both registrations are undone so neither the bus nor the SDK calls into a fragment
        // without views.
        EventBus.getDefault().unregister(this);
        HardSdk.getInstance().removeHardSdkCallback(hardSdkCallback);
        attached = false;
    }

    @Subscribe(priority = 1)
    public void backgroundSyncStatus(SyncStatus status) {
        // Events arriving after onDestroyView are ignored so no unbound view is touched.
        if (!attached) {
            return;
        }

        // The selection is reconciled before the reload so bindHomeData builds cells from the
        // updated settings.
        if (!status.isSync) {
            updateHomeSelection();
            swipeRefreshLayout.setRefreshing(false);
            loadHomeData();
        }
    }

    private void updateHomeSelection() {
        String deviceType = AppArgs.getInstance(getContext()).getRealDeviceType();
        String homeNoFunctionPage = AppArgs.getInstance(getContext()).getHomeNoFunctionPage();
        AppArgs settings = AppArgs.getInstance(getContext());
        boolean shouldUpdate = false;

        // Without a known device type nothing is reconciled or saved.
        if (!TextUtils.isEmpty(deviceType)) {
            String[] split2 = homeNoFunctionPage.split("-");
            String[] split = settings.getHomeDataSelected().split("-");
            String[] split1 = settings.getHomeNoneDataSelected().split("-");
            List<String> homeDataSelected = new ArrayList(Arrays.asList(split));
            // Empty strings left by splitting an empty setting are removed from this list and from
            // noFuncGroup below.
            homeDataSelected.remove("");
            List<String> homeNoneDataSelected = new ArrayList(Arrays.asList(split1));
            List<String> noFuncGroup = new ArrayList(Arrays.asList(split2));
            noFuncGroup.remove("");


            // Only codes 3 and 4 are adjusted for device support; |= still runs both calls, so
            // each list is updated even after the first change.
            shouldUpdate |= updateItemSelection(FunctionUiUtils.isBloodPressureSupported(getContext(), deviceType), "3", homeDataSelected, homeNoneDataSelected, noFuncGroup);
            shouldUpdate |= updateItemSelection(FunctionUiUtils.isBloodOxygenSupported(getContext(), deviceType), "4", homeDataSelected, homeNoneDataSelected, noFuncGroup);

            // Settings are written only when something changed, each list rejoined with a trailing
            // dash.
            if (shouldUpdate) {
                AppArgs.getInstance(this.getContext()).setHomeNoFunctionPage(ListStringToString(noFuncGroup));
                AppArgs.getInstance(this.getContext()).setHomeDataSelected(ListStringToString(homeDataSelected));
                AppArgs.getInstance(this.getContext()).setHomeNoneDataSelected(ListStringToString(homeNoneDataSelected));
            }
        }
    }

    private boolean updateItemSelection(boolean needDo, String type, List<String> homeDataSelected,
                                        List<String> homeNoneDataSelected, List<String> noFuncGroup) {
        boolean shouldUpdate = false;
        // Unsupported: the code is added to the no-function list once, with the contains check
        // preventing duplicates.
        if (!needDo) {
            if (!noFuncGroup.contains(type + "")) {
                noFuncGroup.add(type + "");
                shouldUpdate = true;
            }

        } else {
            // Supported: the code leaves the no-function list and is added to the shown codes
            // unless it is already in either selection list.
            if (noFuncGroup.contains(type + "")) {
                noFuncGroup.remove(type + "");
                shouldUpdate = true;
            }

            // If support for 4 appears while the selection is 0-1-2 and the none-selected list
            // lacks 4, the selection becomes 0-1-2-4 and true is returned.
            if (!homeNoneDataSelected.contains(type + "") && !homeDataSelected.contains(type + "")) {
                homeDataSelected.add(type + "");
                shouldUpdate = true;
            }
        }
        return shouldUpdate;
    }


    @Subscribe
    public void onInchange(InchChange change) {
        LogUtil.d(logTag, " onInchange...");
        // Each InchChange event triggers a full reload, so the distance is redrawn with the
        // current unit.
        loadHomeData();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(logTag, " onResume...");
        // Reloading on every resume refreshes the cards after returning from a detail or editor
        // screen.
        loadHomeData();
    }

    /**
     * Reads the outer homeItems field on every call rather than the constructor argument, so it
     * follows any replacement of that list.
     */
    public class ItemListAdapter extends BaseAdapter {
        private Context con;

        public ItemListAdapter(Context context, List<HomeDataItem> items) {
            super();
            this.con = context;
        }

        @Override
        public int getCount() {
            return homeItems.size();
        }

        @Override
        public Object getItem(int position) {
            return homeItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its holder stored in the view tag; a recycled row gets its
            // holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(con).inflate(R.layout.item_homeselect, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            HomeDataItem item = homeItems.get(position);
            // Recycled rows keep the previous item's visibility, so every toggled view is reset
            // before the type switch adjusts it.
            holder.txtSecondeValue.setVisibility(View.VISIBLE);
            holder.txtSecondUnit.setVisibility(View.VISIBLE);
            holder.txtBianji.setVisibility(View.GONE);
            holder.rlDataShow.setVisibility(View.VISIBLE);

            // A null first value shows -- and hides the date.
            if (item.getOneValue() == null) {
                holder.txtOneValue.setText("--");
                holder.txtDate.setVisibility(View.GONE);
            } else {
                holder.txtDate.setVisibility(View.VISIBLE);
                holder.txtOneValue.setText(item.getOneValue() + "");
                holder.txtDate.setText(item.getDate());
            }
            if (item.getTwoValue() == null) {
                holder.txtSecondeValue.setText("--");
            } else {
                // The second value, such as the minutes of sport and sleep cards, passes through
                // TimeUtil.formatTwoDigits.
                holder.txtSecondeValue.setText("" + TimeUtil.formatTwoDigits(item.getTwoValue() + ""));
            }

            switch (item.getType()) {
                case 2:
                    holder.ivItem.setBackgroundResource(R.mipmap.home_hr_icon);
                    holder.rlParent.setBackgroundResource(R.mipmap.home_hr_item);
                    holder.txtSecondUnit.setVisibility(View.GONE);
                    holder.txtSecondeValue.setVisibility(View.GONE);
                    holder.txtOneUnit.setText("Bpm");
                    break;
                case 3:
                    // Blood pressure replaces the first value text with second/first, so 120 and
                    // 80 read 120/80; a null first value keeps --.
                    if (item.getOneValue() != null) {
                        holder.txtOneValue.setText(item.getTwoValue() + "/" + item.getOneValue());
                    }
                    holder.ivItem.setBackgroundResource(R.mipmap.home_blood_icon);
                    holder.rlParent.setBackgroundResource(R.mipmap.home_blood_item);
                    holder.txtSecondUnit.setVisibility(View.GONE);
                    holder.txtSecondeValue.setVisibility(View.GONE);
                    holder.txtOneUnit.setText("mmHg");
                    break;
                case 4:
                    holder.ivItem.setBackgroundResource(R.mipmap.home_oxy_icon);
                    holder.rlParent.setBackgroundResource(R.mipmap.home_oxy_item);
                    holder.txtSecondUnit.setVisibility(View.GONE);
                    holder.txtSecondeValue.setVisibility(View.GONE);
                    holder.txtOneUnit.setText("%");

                    break;
                case 0:
                    holder.ivItem.setBackgroundResource(R.mipmap.home_step_icon);
                    holder.rlParent.setBackgroundResource(R.mipmap.home_step_item);
                    // Sport and sleep cards show hours in the first value and minutes in the
                    // second.
                    holder.txtSecondUnit.setText("Min");
                    holder.txtOneUnit.setText("H");
                    break;
                case 1:
                    holder.ivItem.setBackgroundResource(R.mipmap.home_sleep_icon);
                    holder.rlParent.setBackgroundResource(R.mipmap.home_sleep_item);
                    holder.txtSecondUnit.setText("Min");
                    holder.txtOneUnit.setText("H");
                    break;
                case 100:
                    holder.txtBianji.setVisibility(View.VISIBLE);
                    holder.rlDataShow.setVisibility(View.GONE);
                    // With maxItemCount 5, five data cards plus this cell make 6, so the delete
                    // background is used; fewer cards get the add background.
                    if (homeItems.size() >= maxItemCount + 1) {
                        holder.rlParent.setBackgroundResource(R.mipmap.home_del_item);
                    } else {
                        holder.rlParent.setBackgroundResource(R.mipmap.home_add_item);
                    }
                    break;
            }
            return convertView;
        }

        /**
         * Fields are filled by ButterKnife in the constructor through the generated binding class.
         */
        class ViewHolder {
            @BindView(R.id.ivItem)
            ImageView ivItem;

            @BindView(R.id.txtOneValue)
            MyTextView txtOneValue;

            @BindView(R.id.txtOneUnit)
            TextView txtOneUnit;

            @BindView(R.id.txtSecondeValue)
            MyTextView txtSecondeValue;

            @BindView(R.id.txtSecondUnit)
            TextView txtSecondUnit;

            @BindView(R.id.txtDate)
            TextView txtDate;

            @BindView(R.id.txtBianji)
            TextView txtBianji;

            @BindView(R.id.rlParent)
            RelativeLayout rlParent;

            @BindView(R.id.rlDataShow)
            RelativeLayout rlDataShow;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Appends a dash after every element: [0, 1] gives 0-1- and an empty list gives an empty
     * string; readers split on the dash, which drops the trailing empty part.
     */
    private String ListStringToString(List<String> dataList) {
        String str = "";
        for (String tempName : dataList) {
            str += tempName + "-";
        }
        LogUtil.d(logTag, "ListStringToString: " + str);
        return str;
    }
}
