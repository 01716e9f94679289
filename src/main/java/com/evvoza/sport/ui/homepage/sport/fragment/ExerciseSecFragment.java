/*
 * Shows the split breakdown of one recorded exercise: average pace or speed figures, and a bar
 * list with one row per kilometre, or per mile when the unit setting is imperial. The exercise
 * comes from the host activity's intent. Its latLngs JSON is parsed into GPS segments, which
 * calculatePaces or calculateSpeeds walk to produce one value per unit, and refresh turns those
 * values into PaceItem rows for HistoryAdatper. The fields mode, maxValue and hasRemainder are
 * written during refresh and the calculations, and are read afterwards by the adapter when it
 * binds rows. refresh does its work once per created view, guarded by viewCreated and dataLoaded.
 */
package com.evvoza.sport.ui.homepage.sport.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvoza.sport.ProductNeed.entity.LatLng;
import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DensityUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.SportUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

 /**
  * Loading can start from onCreateView or when the page becomes visible; the two flags make the
  * first call that has a live view do the work and turn later calls into no-ops.
  */
 public class ExerciseSecFragment extends BaseFragment {

    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txtAvgPace)
    TextView txtAvgPace;
    @BindView(R.id.rlAvgPace)
    RelativeLayout rlAvgPace;
    @BindView(R.id.txtAvgSpeed)
    TextView txtAvgSpeed;
    @BindView(R.id.rlAvgSpeed)
    RelativeLayout rlAvgSpeed;
    @BindView(R.id.txtMaxPace)
    TextView txtMaxPace;
    @BindView(R.id.rlMaxPace)
    RelativeLayout rlMaxPace;
    @BindView(R.id.txtMaxSpeed)
    TextView txtMaxSpeed;
    @BindView(R.id.rlMaxSpeed)
    RelativeLayout rlMaxSpeed;
    @BindView(R.id.txtLabel)
    TextView txtLabel;
    @BindView(R.id.txtUnit)
    TextView txtUnit;
    @BindView(R.id.ivTip)
    ImageView ivTip;
    @BindView(R.id.llUnit)
    LinearLayout llUnit;
    @BindView(R.id.nested_scrollview)
    NestedScrollView scroll;
    /**
     * Released in onDestroyView, after which the bound view fields are null until the next
     * onCreateView.
     */
    Unbinder binding;
    ExerciseData exercise;
    /**
     * Kept so showMessageDialog can skip opening a second tip while one is showing, and so the
     * confirm button can dismiss it.
     */
    AlertDialog dialog;
    /**
     * True between onCreateView and onDestroyView; refresh does nothing while it is false, because
     * the bound views do not exist then.
     */
    boolean viewCreated;

    //模式0：配速  1 ：速度
    int mode;
    /**
     * Largest value in the current list. The adapter divides each row's value by it to size the
     * bars, so every bar is drawn relative to the slowest pace or the fastest speed.
     */
    float maxValue;

    /**
     * Set once refresh has filled the list and cleared in onDestroyView, so a recreated view loads
     * again but repeated visibility changes do not rebuild the list.
     */
    private boolean dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise_thr, container, false);
        binding = ButterKnife.bind(this, view);
        // refresh dereferences exercise, so it is read before viewCreated is set and refresh is
        // called.
        exercise = (ExerciseData) getActivity().getIntent().getSerializableExtra("exercise");
        viewCreated = true;
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. Resetting both flags makes refresh a no-op until a new
        // view exists, and then forces a full reload.
        binding.unbind();
        viewCreated = false;
        dataLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before onCreateView; refresh then returns early and onCreateView
        // performs the load.
        if (isVisibleToUser) {
            refresh();
        }
    }


    void refresh() {

        // One decimal place for the speed figures, e.g. 10.0.
        DecimalFormat format = new DecimalFormat("0.0");

        if (viewCreated && !dataLoaded) {

            // Averages are skipped for a zero distance, which would divide by zero. The formulas
            // treat duration as seconds and distance as metres: 1800 s over 5000 m gives a pace of
            // 30 / 5 = 6.0 minutes per km and a speed of 5 / 0.5 = 10.0 km/h.
            if (exercise.getDistance() > 0) {
                DecimalFormat formatCn = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
                float peisu;
                if (AppArgs.getInstance(getContext()).getIsInch()) {
                    // In imperial mode the distance goes through Utils.km2yl before the division,
                    // so pace is per mile and speed is in mi/h.
                    peisu = exercise.getDuration() / 60.0f / (Utils.km2yl(exercise.getDistance()) / 1000.0f);

                    float sudu = (Utils.km2yl(exercise.getDistance()) / 1000.0f )
                            / (exercise.getDuration() / 3600.0f);
                    txtAvgSpeed.setText(format.format(sudu) + "mi/h");

                } else {
                    peisu = exercise.getDuration() / 60.0f / (exercise.getDistance() / 1000.0f);

                    float sudu = (exercise.getDistance() / 1000.0f)
                            / (exercise.getDuration() / 3600.0f);
                    txtAvgSpeed.setText(format.format(sudu) + "km/h");
                }
                txtAvgPace.setText(Utils.formatPeisu(peisu));


            }


            exercise = (ExerciseData) getActivity().getIntent().getSerializableExtra("exercise");

            Gson gson = new Gson();
            // latLngs holds a JSON array of segments, each an array of GPS points; the
            // calculations never measure distance across two segments.
            List<List<GPSData>> points = gson.fromJson(exercise.getLatLngs(), new TypeToken<List<List<GPSData>>>() {
            }.getType());
            // A record without a track (an indoor run) has no splits.
            if (points == null) {
                points = new ArrayList<>();
            }
            List<Float> peisuList = new ArrayList<>();
            List<PaceItem> paceDatas = new ArrayList<>();
            // Type 3 records are shown as speeds (mode 1) with the fastest unit highlighted; every
            // other type is shown as paces (mode 0) with the quickest pace highlighted.
            if (exercise.type == 3) {
                ivTip.setOnClickListener(view -> showSpeedTip(view));
                rlMaxSpeed.setVisibility(View.VISIBLE);
                rlAvgSpeed.setVisibility(View.VISIBLE);
                rlAvgPace.setVisibility(View.GONE);
                rlMaxPace.setVisibility(View.GONE);

                if (!AppArgs.getInstance(getContext()).getIsInch()) {
                    txtLabel.setText(getString(R.string.sport_kilo));
                    txtUnit.setText(getString(R.string.sudukm));

                } else {
                    txtLabel.setText(getString(R.string.Mi));
                    txtUnit.setText(getString(R.string.sudumi));
                }
                mode = 1;
                // calculateSpeeds may set hasRemainder, which the loop below reads to mark the
                // last row as a partial unit, so it must run first.
                peisuList = calculateSpeeds(points);

                // maxValue, the highest speed, serves both for highlighting and for bar scaling;
                // if several units tie, they are all highlighted.
                if (peisuList.size() > 0) {
                    maxValue = peisuList.get(0);
                    float min = peisuList.get(0);
                    for (float value : peisuList) {
                        if (min > value) {
                            min = value;
                        }
                        if (value > maxValue) {
                            maxValue = value;
                        }
                    }
                    // Only the final entry can be the partial one, and only when the calculation
                    // produced a remainder.
                    for (int i = 0; i < peisuList.size(); i++) {
                        boolean isClosest = (maxValue == peisuList.get(i));
                        if (i == peisuList.size() - 1 && hasRemainder) {
                            paceDatas.add(new PaceItem(peisuList.get(i), isClosest, true));
                        } else {
                            paceDatas.add(new PaceItem(peisuList.get(i), isClosest, false));
                        }
                    }
                    if (!AppArgs.getInstance(getContext()).getIsInch()) {
                        txtMaxSpeed.setText(format.format(maxValue) + "km/h");
                    } else {
                        txtMaxSpeed.setText(format.format(maxValue) + "mi/h");
                    }
                }
            } else {
                ivTip.setOnClickListener(view -> showPaceTip(view));

                rlAvgSpeed.setVisibility(View.GONE);
                rlMaxSpeed.setVisibility(View.GONE);

                if (!AppArgs.getInstance(getContext()).getIsInch()) {
                    txtLabel.setText(getString(R.string.sport_kilo));
                    txtUnit.setText(getString(R.string.peisukm));
                } else {
                    txtLabel.setText(getString(R.string.Mi));
                    txtUnit.setText(getString(R.string.peisumi));
                }
                mode = 0;

                // As with speeds, this call sets hasRemainder before the loops below read it.
                peisuList = calculatePaces(points);
                if (peisuList.size() > 0) {
                    float min = peisuList.get(0);
                    maxValue = peisuList.get(0);
                    // min skips the trailing partial entry, whose value is the raw elapsed minutes
                    // of an unfinished unit rather than a full-unit pace. maxValue still includes
                    // that entry, so its bar fits the scale.
                    for (int n = 0; n < peisuList.size(); n++) {
                        float value = peisuList.get(n);
                        if (min > value && !(hasRemainder && n == peisuList.size() - 1)) {
                            min = value;
                        }
                        if (value > maxValue) {
                            maxValue = value;
                        }
                    }
                    for (int i = 0; i < peisuList.size(); i++) {
                        // A lower pace means faster, so the rows equal to min are highlighted, and
                        // min is what the max-pace field shows.
                        boolean isClosest = (min == peisuList.get(i));
                        if (i == peisuList.size() - 1 && hasRemainder) {
                            paceDatas.add(new PaceItem(peisuList.get(i), isClosest, true));
                        } else {
                            paceDatas.add(new PaceItem(peisuList.get(i), isClosest, false));
                        }
                    }
                    txtMaxPace.setText(Utils.formatPace(getContext(), min));
                }
            }

            // Set before the adapter is attached so that later visibility changes skip reloading.
            dataLoaded = true;
            HistoryAdatper adatper = new HistoryAdatper(paceDatas);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adatper);
            // An empty list, for example from a record with no track, makes rlNoData visible.
            if (peisuList.size() <= 0) {
                rlNoData.setVisibility(View.VISIBLE);
            }

        }
    }

    private void showSpeedTip(View view) {
        showMessageDialog(getString(R.string.tipsudu));
    }

    private void showPaceTip(View view) {
        showMessageDialog(getString(R.string.tippace));
    }

    /**
     * Set by calculatePaces or calculateSpeeds when the track ends part-way through a unit, with
     * time elapsed since the last split.
     */
    private boolean hasRemainder;

    final String tag = ExerciseSecFragment.class.getSimpleName();

    /**
     * 计算每1km/mi的配速
     *
     * @param locations 所有的 location数据
     * @return List<Float>
     */
    public List<Float> calculatePaces(List<List<GPSData>> locations) {
        List<Float> paceList = new ArrayList<>();
        int i = locations.size();

        // Unit length in km: 1 for metric, or 1.609344 (one mile) in imperial mode, because the
        // distances summed below are in kilometres.
        float km1 = 1;
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            km1 = 1.609344f;
        }
        GPSData lastData = null;
        GPSData newData;
        long lastTime = 0;
        long timePace = 0;
        boolean first;
        LatLng latLng1 = null;
        LatLng latLng2 = null;
        double sumDis = 0;
        for (int j = 0; j < i; j++) {
            List<GPSData> list = locations.get(j);
            first = true;
            for (int k = 0; k < list.size(); k++) {
                newData = list.get(k);
                // The stamp is divided by 1000, so times here are whole seconds; the log below
                // multiplies back by 1000 to format them.
                timePace = TimeUtil.timeToStamp(list.get(k).time) / 1000;
                // At the start of each segment lastData is reset to that segment's first point, so
                // the gap between two segments adds no distance. Their time gap still counts
                // toward the running split, because lastTime is not reset.
                if (lastData == null || first) {
                    lastData = newData;
                }
                // lastTime is 0 only before the first point, so that point becomes the start time
                // of the first split.
                if (lastTime == 0) {
                    lastTime = timePace;
                }
                latLng1 = new LatLng(lastData.latitude, lastData.longitude);
                latLng2 = new LatLng(newData.latitude, newData.longitude);
                //累加一次距离
                sumDis += SportUtil.getKmDistance(latLng1, latLng2);

                LogUtil.d(tag, "最新时间 time:" + TimeUtil.timeStamp2FullDate(timePace * 1000) + " lastTime:" + TimeUtil.timeStamp2FullDate(lastTime * 1000) + " 距离：" + sumDis +
                        " 上次GPS：" + latLng1.toString() + " 本次：" + latLng2.toString());

                //当前累加距离>=km1?
                if (sumDis >= km1 && lastTime != 0) {
                    // A single point can complete several units at once when points are far apart.
                    LogUtil.d(tag, "time:" + timePace + " lastTime:" + lastTime + " 距离：" + sumDis + " 速度：" + (float) (sumDis / ((float) (timePace - lastTime) / 3600)) + " 时间差：" + (timePace - lastTime) / 60);
                    // paceCount is the number of whole units covered, and the elapsed seconds are
                    // shared evenly among them and converted to minutes. For example, reaching 2.1
                    // km 700 s after the last split gives two entries of 700 / 2 / 60 ≈ 5.83 and
                    // leaves 0.1 km. The division by paceCount is on longs, so odd seconds are
                    // dropped.
                    int paceCount = (int) (sumDis / km1);
                    for (int z = 0; z < paceCount; z++) {
                        paceList.add(((timePace - lastTime) / paceCount / 60.0f));
                    }
                    //保剩余的公里数，用于计算当前km1剩余gps点的配速
                    sumDis -= (int) (sumDis / km1) * km1;
                    // The next split is timed from this point.
                    lastTime = timePace;
                }
                first = false;
                lastData = newData;
            }
        }

        //计算最后一个剩余gps 做为一组配速.
        if (lastTime != 0) {
            // The leftover entry is the raw minutes since the last split, whatever distance that
            // covered; 150 s after the last full unit gives 2.5. It is added only when that time
            // is positive.
            long lastTime2 = lastTime;
            lastTime = timePace - lastTime2;
            if (lastTime > 0) {
                hasRemainder = true;
                LogUtil.d(tag, "time:" + timePace + " lastTime:" + lastTime2 + " 距离：" + sumDis + " 速度：" + (float) (sumDis / ((float) (timePace - lastTime2) / 3600)) + " 时间差：" + (timePace - lastTime2) / 60);
                paceList.add(((float) lastTime / 60));
            }
        }

        return paceList;
    }

    /**
     * Same walk as calculatePaces, but each finished unit gets a speed in km/h or mi/h instead of
     * a pace in minutes.
     */
    public List<Float> calculateSpeeds(List<List<GPSData>> locations) {
        List<Float> speedList = new ArrayList<>();
        int i = locations.size();
        float km1 = 1;
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            km1 = 1.609344f;
        }
        double sumDis = 0.0;
        GPSData lastData = null;
        GPSData newData;
        long lastTime = 0;
        long time = 0;
        LatLng latLng1;
        LatLng latLng2;
        boolean first;
        for (int j = 0; j < i; j++) {
            List<GPSData> list = locations.get(j);
            first = true;
            for (int k = 0; k < list.size(); k++) {
                time = TimeUtil.timeToStamp(list.get(k).time) / 1000;
                newData = list.get(k);
                if (lastData == null || first) {
                    lastData = newData;
                }
                if (lastTime == 0) {
                    lastTime = time;
                }
                latLng1 = new LatLng(lastData.latitude, lastData.longitude);
                latLng2 = new LatLng(newData.latitude, newData.longitude);
                // sumDis stays in kilometres during the walk; only the speed value is converted.
                sumDis += SportUtil.getKmDistance(latLng1, latLng2);
                LogUtil.d(tag, "distance: " + sumDis + " lastLat:" + latLng1.latitude + " lastLon:" + latLng1.longitude + " newLat:" + latLng2.latitude + " newLon:" + latLng2.getLongitude());
                //当前距离>=km1?
                if (sumDis >= km1) {
                    // Speed uses the whole accumulated distance, which may exceed one unit, over
                    // the hours since the last split, and that same value is repeated for each
                    // whole unit covered. Example: 1.05 km in 210 s gives 1.05 / (210 / 3600) =
                    // 18.0 km/h.
                    float sudu = (float) ((AppArgs.getInstance(getContext()).getIsInch() ? Utils.km2yl((float) sumDis) : sumDis) / ((float) (time - lastTime) / 3600));
                    LogUtil.d(tag, "time:" + time + " lastTime:" + lastTime + " 距离：" + sumDis + " 速度：" + sudu + " 时间差：" + (time - lastTime) / 60);
                    int speedNo = (int) (sumDis / km1);
                    for (int z = 0; z < speedNo; z++) {
                        speedList.add(sudu);
                    }

                    // Subtracts only whole units, leaving the partial distance for the next split.
                    sumDis -= (int) (sumDis / km1) * km1;

                    lastTime = time;
                }
                first = false;
                lastData = newData;
            }
        }

        // From here sumDis is in the display unit, so the remainder speed is in km/h or mi/h like
        // the others.
        sumDis = AppArgs.getInstance(getContext()).getIsInch() ? Utils.km2yl((float) sumDis) : (float) sumDis;

        if (lastTime != 0) {
            long lastTime2 = lastTime;
            lastTime = time - lastTime2;
            // A partial unit is added only if both time and distance were covered since the last
            // split, so its speed is positive and finite.
            if (lastTime > 0 && sumDis > 0) {
                hasRemainder = true;
                float sudu = (float) (sumDis / ((float) (time - lastTime2) / 3600));
                speedList.add(sudu);
            }
        }

        return speedList;
    }


    void showMessageDialog(String msg) {
        // Tapping the tip icon while a tip is open does nothing, so dialogs do not stack.
        if (dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setCancelable(true);
            builder.setMessage(msg);
            // The lambda's dialog parameter shadows the field of the same name; onDialogConfirm
            // dismisses through the field.
            builder.setPositiveButton(getString(R.string.sure), (dialog, which) ->

                    onDialogConfirm(dialog, which)
            );

            dialog = builder.create();
            dialog.show();

        }
    }

    private void onDialogConfirm(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }

    /**
     * One bar row: the value (minutes for paces, distance per hour for speeds), whether it is the
     * best unit, and whether it is the trailing partial unit.
     */
    class PaceItem {

        public PaceItem(float pace, boolean highlighted, boolean last) {
            this.pace = pace;
            this.highlighted = highlighted;
            this.isLast = last;
        }

        public float pace;
        public boolean highlighted;
        public boolean isLast;

    }

    /**
     * Binds PaceItem rows to item_peisu and reads the fragment's mode and maxValue, so both must
     * be set before the adapter is attached.
     */
    class HistoryAdatper extends BaseQuickAdapter<PaceItem, BaseViewHolder> {

        public HistoryAdatper(List<PaceItem> data) {
            super(R.layout.item_peisu, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PaceItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(com.chad.library.adapter.base.BaseViewHolder holder, PaceItem data) {


            float pace = data.pace;

            DecimalFormat paceFormat = new DecimalFormat("0.00");

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.rlBgValue).getLayoutParams();
            LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) holder.getView(R.id.rlParent).getLayoutParams();
            // The partial last row hides its bar and prefixes the value with a text resource
            // chosen by unit; speeds use two decimals and paces go through formatPeisu.
            if (data.isLast) {
                holder.getView(R.id.rlBgValue).setVisibility(View.GONE);
                holder.setTextColor(R.id.txtValue, Color.BLACK);

                if (mode == 1) {
                    if (!AppArgs.getInstance(getContext()).getIsInch()) {
                        holder.setText(R.id.txtValue, getString(R.string.noEngoht1km) + paceFormat.format(pace));
                    } else {
                        holder.setText(R.id.txtValue, getString(R.string.noEngoht1mi) + paceFormat.format(pace));
                    }
                } else {
                    if (!AppArgs.getInstance(getContext()).getIsInch()) {
                        holder.setText(R.id.txtValue, getString(R.string.noEngoht1km) + Utils.formatPeisu(pace));
                    } else {
                        holder.setText(R.id.txtValue, getString(R.string.noEngoht1mi) + Utils.formatPeisu(pace));
                    }
                }
            } else {
                if (mode == 1) {
                    holder.setText(R.id.txtValue, "" + paceFormat.format(pace));
                } else {
                    holder.setText(R.id.txtValue, "" + Utils.formatPace(getContext(), pace));
                }

            }
            // Bar width is proportional to value / maxValue across the parent width less 50 dp.
            // Example: with a parent width of 900 px and 50 dp coming to 150 px, a value of 5 and
            // a maxValue of 6 give 5 * 750 / 6 = 625 px.
            layoutParams.width = (int) (pace * (parentParams.width - DensityUtils.dip2px(getContext(), 50)) / maxValue);
            // Bars narrower than 40 dp are widened to 40 dp, so even the smallest value gets a
            // visible bar.
            int defaultWidth = DensityUtils.dip2px(getContext(), 40);
            if (layoutParams.width < defaultWidth) {
                layoutParams.width = defaultWidth;
            }

            holder.getView(R.id.rlBgValue).setLayoutParams(layoutParams);

            // Row numbers are 1-based unit counts taken from the adapter position.
            holder.setText(R.id.txtSerial, "" + (holder.getAdapterPosition() + 1));
            if (data.highlighted) {
                holder.getView(R.id.rlBgValue).setBackgroundResource(R.drawable.peisu_bghighlight);
            } else {
                holder.getView(R.id.rlBgValue).setBackgroundResource(R.drawable.peisu_bg);

            }


        }
    }

}
