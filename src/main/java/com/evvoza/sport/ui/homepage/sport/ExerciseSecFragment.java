/*
 * Shows the per-unit split chart of one stored exercise, chosen by the "exercisetime" intent
 * extra. refreshStats loads the record and fills the average figures. It then parses the GPS track
 * and passes it to computeSpeedSamples or computePaceSamples, depending on the exercise type.
 * Those return one value per full 1 km or 1.609344 km unit, plus an optional trailing partial
 * value flagged through hasPartialLap. The values become PaceItem rows that HistoryAdatper draws
 * as bars scaled against maxValue, with chartMode choosing speed or pace formatting.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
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
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DensityUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.ScreenUtils;
import com.evvoza.sport.utils.SportUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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
    Unbinder unbinder;
    @BindView(R.id.txtLabel)
    TextView txtLabel;
    @BindView(R.id.txtUnit)
    TextView txtUnit;
    @BindView(R.id.ivTip)
    ImageView ivTip;
    @BindView(R.id.llUnit)
    LinearLayout llUnit;
    /**
     * 1 when the rows show speed values, 0 when they show pace; HistoryAdatper.convert reads it to
     * pick the text format.
     */
    int chartMode;
    /**
     * Largest sample in the current list; each bar's width is its value divided by this, so the
     * biggest sample gets the full available width.
     */
    float maxValue;
    /**
     * Set to true by either compute method when a trailing sample covers less than a full unit;
     * the last PaceItem is then marked lastItem, and the pace branch skips it when searching for
     * the fastest split.
     */
    boolean hasPartialLap;
    /**
     * The dialog last shown, kept so showTip can refuse to open a second one while it is still on
     * screen.
     */
    AlertDialog tipDialog;
    ExerciseData exercise;
    /**
     * True between onCreateView and onDestroyView, so refreshStats does not touch views that are
     * not bound.
     */
    boolean viewBound;
    /**
     * Set once the list adapter is installed, so repeated visibility callbacks do not rebuild the
     * list; it is cleared with the view so a recreated view is filled again.
     */
    private boolean listBuilt;
    @BindView(R.id.nested_scrollview)
    NestedScrollView scroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_exercise_thr, container, false);
        unbinder = ButterKnife.bind(this, root);
        // The record is looked up by the "exercisetime" string from the hosting activity's intent
        // and by MyApplication.account; viewBound must be true before refreshStats, or that method
        // returns at once.
        String date = getActivity().getIntent().getStringExtra("exercisetime");
        exercise = SqlHelper.getInstance().getExerciseData(MyApplication.account, date);
        viewBound = true;
        refreshStats();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        viewBound = false;
        listBuilt = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can be reported before or after the view exists; refreshStats returns early
        // without a bound view and onCreateView calls it too, so whichever call comes last fills
        // the screen.
        if (isVisibleToUser) {
            refreshStats();
        }
    }

    final String tag = ExerciseSecFragment.class.getSimpleName();

    /**
     * Fills the averages and builds the split list, once per view. The averages need a positive
     * distance, but the split list is built from the record's GPS JSON whatever the distance.
     */
    void refreshStats() {
        DecimalFormat decimalFormat1 = new DecimalFormat("0.0");
        if (!viewBound || listBuilt) {
            return;
        }
        // Example: duration 1800 and distance 5000 give pace 1800 / 60 / (5000 / 1000) = 6.0 and
        // speed (5000 / 1000) / (1800 / 3600) = 10.0; when AppArgs reports getIsInch the distance
        // first goes through Utils.km2yl.
        if (exercise.getDistance() > 0.f) {
            DecimalFormat format = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));

            float pacesu = 0;
            if (AppArgs.getInstance(getContext()).getIsInch()) {
                pacesu = (float) exercise.getDuration() / 60.f / (Utils.km2yl(exercise.getDistance()) / 1000);
            } else {
                pacesu = (float) exercise.getDuration() / 60.f / (exercise.getDistance() / 1000);
            }

            float speedsu = 0;
            if (AppArgs.getInstance(getContext()).getIsInch()) {
                speedsu = (Utils.km2yl(exercise.getDistance()) / 1000) / ((float) exercise.getDuration() / 3600);
                txtAvgSpeed.setText(decimalFormat1.format(speedsu) + "mi/h");
            } else {
                speedsu = (exercise.getDistance() / 1000) / ((float) exercise.getDuration() / 3600);
                txtAvgSpeed.setText(decimalFormat1.format(speedsu) + "km/h");
            }

            txtAvgPace.setText(Utils.formatPeisu(pacesu));
        }

        //计算速度/配速
        String date = getActivity().getIntent().getStringExtra("exercisetime");
        // A second SqlHelper query for the same date replaces the record loaded in onCreateView
        // before the track is parsed.
        exercise = SqlHelper.getInstance().getExerciseData(MyApplication.account, date);
        // latLngs holds JSON for a list of track segments, each a list of GPSData points; Gson
        // turns it into nested lists for the compute methods.
        List<List<GPSData>> gpsDatas = new Gson().fromJson(exercise.getLatLngs(), new TypeToken<List<List<GPSData>>>() {
        }.getType());
        List<PaceItem> peisuList = new ArrayList<>();
        List<Float> speedSamples = new ArrayList<>();
        List<Float> paceSamples = new ArrayList<>();

        // Type 3 switches the screen to speed mode: speed rows, the average and top speed boxes,
        // and the speed tip. Every other type uses pace mode.
        if (exercise.type == 3) {
            ivTip.setOnClickListener(v -> onSpeedTipClick(v));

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
            chartMode = 1;

            speedSamples = computeSpeedSamples(gpsDatas);
            if (speedSamples.size() > 0) {
                float maxSpeed = speedSamples.get(0);
                float minSpeed = speedSamples.get(0);
                for (float speed : speedSamples) {
                    if (minSpeed > speed) {
                        minSpeed = speed;
                    }
                    if (speed > maxSpeed) {
                        maxSpeed = speed;
                    }
                }
                maxValue = maxSpeed;
                for (int i = 0; i < speedSamples.size(); i++) {
                    float speed = speedSamples.get(i);
                    // Every sample equal to the maximum is highlighted, so ties light up more than
                    // one row; in this branch the partial trailing sample may also be the maximum.
                    boolean highlighted = maxSpeed == speed;
                    if (i == speedSamples.size() - 1 && hasPartialLap) {
                        peisuList.add(new PaceItem(speed, highlighted, true));
                    } else {
                        peisuList.add(new PaceItem(speed, highlighted, false));
                    }
                }
                if (!AppArgs.getInstance(getContext()).getIsInch()) {
                    txtMaxSpeed.setText(decimalFormat1.format(maxSpeed) + "km/h");
                } else {
                    txtMaxSpeed.setText(decimalFormat1.format(maxSpeed) + "mi/h");
                }

            }
        } else {
            ivTip.setOnClickListener(v -> onPaceTipClick(v));

            rlAvgSpeed.setVisibility(View.GONE);
            rlMaxSpeed.setVisibility(View.GONE);
            if (!AppArgs.getInstance(getContext()).getIsInch()) {
                txtLabel.setText(getString(R.string.sport_kilo));
                txtUnit.setText(getString(R.string.peisukm));
            } else {
                txtLabel.setText(getString(R.string.Mi));
                txtUnit.setText(getString(R.string.peisumi));
            }
            chartMode = 0;

            paceSamples = computePaceSamples(gpsDatas);
            if (paceSamples.size() > 0) {
                float maxPace = paceSamples.get(0);
                float minPace = paceSamples.get(0);
                for (int k = 0; k < paceSamples.size(); k++) {
                    float speed = paceSamples.get(k);
                    // The best split is the smallest pace, and the trailing partial sample is left
                    // out of that search. Example: samples 6.0, 5.5 and 2.1 with hasPartialLap set
                    // give minPace 5.5.
                    if (minPace > speed && !(hasPartialLap && k == paceSamples.size() - 1)) {
                        minPace = speed;
                    }
                    if (speed > maxPace) {
                        maxPace = speed;
                    }
                }
                // maxValue takes the slowest pace, including the partial sample, because the bars
                // grow with minutes.
                maxValue = maxPace;
                for (int i = 0; i < paceSamples.size(); i++) {
                    float speed = paceSamples.get(i);
                    boolean highlighted = minPace == speed;
                    if (i == paceSamples.size() - 1 && hasPartialLap) {
                        peisuList.add(new PaceItem(speed, highlighted, true));
                    } else {
                        peisuList.add(new PaceItem(speed, highlighted, false));
                    }
                }

                // The box bound as txtMaxPace shows minPace, the best split, formatted by
                // Utils.formatPace.
                txtMaxPace.setText(Utils.formatPace(getContext(), minPace));
            }
        }

        // Set before the adapter is attached; from here on, calls return early until onDestroyView
        // clears it.
        listBuilt = true;
        HistoryAdatper historyAdatper = new HistoryAdatper(peisuList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(historyAdatper);

        // The no-data panel is shown only when neither sample list has entries; otherwise its
        // visibility stays as the layout sets it.
        if (speedSamples.size() > 0 || paceSamples.size() > 0) {
        } else {
            rlNoData.setVisibility(View.VISIBLE);
        }
    }

    private void onSpeedTipClick(View v) {
        showTip(getString(R.string.tipsudu));
    }

    private void onPaceTipClick(View v) {
        showTip(getString(R.string.tippace));
    }


    /**
     * Splits the GPS track into pace samples in minutes per unit, where the unit is 1.609344 when
     * AppArgs reports getIsInch and 1 otherwise. Distances from SportUtil.getKmDistance add up
     * until a whole unit is passed. The time since the previous split is then shared evenly across
     * every unit crossed. A leftover stretch becomes one last sample and sets hasPartialLap.
     */
    public List<Float> computePaceSamples(List<List<GPSData>> gpsSets) {
        List<Float> paceSamples = new ArrayList<>();
        int size = gpsSets.size();
        double distance = 0;
        float unit = 1.0f;

        unit = AppArgs.getInstance(getContext()).getIsInch() ? 1.609344f : 1.f;

        GPSData lastGps = null;
        long lastTime = 0;
        long now = 0;
        for (int i = 0; i < size; i++) {
            List<GPSData> segs = gpsSets.get(i);
            boolean isFirst = true;
            for (int m = 0; m < segs.size(); m++) {
                GPSData gpsdata = segs.get(m);
                // Divided by 1000, so now and lastTime are handled as seconds; the /60 and /3600
                // below depend on that.
                now = TimeUtil.timeToStamp(segs.get(m).time) / 1000;
                // At the start of each segment the previous point is reset to the current one, so
                // no distance is counted across the gap between segments. lastTime is not reset,
                // so the time of that gap still counts toward the next split.
                if (lastGps == null || isFirst) {
                    lastGps = gpsdata;
                }
                // Zero means no time has been recorded yet; the first point sets it.
                if (lastTime == 0) {
                    lastTime = now;
                }
                LatLng from = new LatLng(lastGps.latitude, lastGps.longitude);
                LatLng to = new LatLng(gpsdata.latitude, gpsdata.longitude);
                double meter = SportUtil.getKmDistance(from, to);
                distance += meter;
                LogUtil.d(tag, "最新时间 time:" + TimeUtil.timeStamp2FullDate(now * 1000) + " lastTime:" + TimeUtil.timeStamp2FullDate(lastTime * 1000) + " 距离：" + distance + " 上次GPS："
                        + from.toString() + " 本次：" + to.toString());
                // A split closes as soon as the running total reaches one unit; a long jump
                // between two points can cross several units at once.
                if (distance >= unit && lastTime != 0) {
                    long timediff = (now - lastTime);

                    // one pace value per full unit of distance covered
                    int splits = (int) (distance / unit);
                    float kmSpeed = (float) (distance / (timediff / 3600.0f));
                    LogUtil.d(tag, "time:" + now + " lastTime:" + lastTime + " 距离：" + distance + " 速度：" + kmSpeed + " 时间差：" + timediff / 60);
                    for (int m1 = 0; m1 < splits; m1++) {
                        // Example: 2.3 reached 600 s after lastTime gives splits 2, two samples of
                        // 600 / 2 / 60 = 5.0, and 0.3 carried forward. timediff / splits is long
                        // division, so 601 s also gives 300 s per split.
                        paceSamples.add((float) (timediff / splits) / 60.f);
                    }
                    //计算多出来的佘数
                    double consumed = (int) (distance / unit) * unit;
                    distance -= consumed;
                    lastTime = now;
                }
                lastGps = gpsdata;
                isFirst = false;
            }
        }

        // The trailing sample is the raw minutes since the last split, not scaled to a full unit;
        // for example, 150 s adds 2.5. It is added only when some time has passed.
        if (lastTime != 0) {
            long timediff = (now - lastTime);
            if (timediff > 0) {
                hasPartialLap = true;
                float kmSpeed = (float) (distance / ((float) timediff / 3600));
                LogUtil.d(tag, "time:" + now + " lastTime:" + lastTime + " 距离：" + distance + " 速度：" + kmSpeed + " 时间差：" + timediff / 60);
                paceSamples.add((float) timediff / 60);
            }
        }
        return paceSamples;
    }

    /**
     * Walks the track like computePaceSamples, but each closed split yields a speed: the distance
     * covered divided by the elapsed hours, passed through Utils.km2yl in imperial mode. Example:
     * 1.2 over 360 s gives one sample of 1.2 / 0.1 = 12.0 and carries 0.2 forward; the speed uses
     * the whole 1.2, not exactly one unit.
     */
    public List<Float> computeSpeedSamples(List<List<GPSData>> gpsSets) {
        List<Float> speedSamples = new ArrayList<>();
        int size = gpsSets.size();
        double distance = 0;
        float unit = 1.0f;

        unit = AppArgs.getInstance(getContext()).getIsInch() ? 1.609344f : 1.f;

        GPSData lastGps = null;
        long lastTime = 0;
        long now = 0;
        for (int i = 0; i < size; i++) {
            List<GPSData> segs = gpsSets.get(i);
            boolean isFirst = true;
            for (int m = 0; m < segs.size(); m++) {
                GPSData gpsdata = segs.get(m);
                now = TimeUtil.timeToStamp(segs.get(m).time) / 1000;
                // As in the pace method, distance restarts at each segment's first point while
                // lastTime carries across segments.
                if (lastGps == null || isFirst) {
                    lastGps = gpsdata;
                }
                if (lastTime == 0) {
                    lastTime = now;
                }
                LatLng from = new LatLng(lastGps.latitude, lastGps.longitude);
                LatLng to = new LatLng(gpsdata.latitude, gpsdata.longitude);
                double meter = SportUtil.getKmDistance(from, to);
                distance += meter;
                LogUtil.d(tag, "distance: " + distance + " lastLat:" + from.latitude + " lastLon:" + from.longitude + " newLat:" + to.latitude + " newLon:" + to.getLongitude());
                // Unlike the pace method, there is no lastTime check here; the first point sets
                // lastTime before any distance can add up.
                if (distance >= unit) {
                    long timediff = (now - lastTime);

                    // one speed value per full unit of distance covered
                    int splits = (int) (distance / unit);
                    float kmSpeed = (float) (distance / (timediff / 3600.0f));
                    LogUtil.d(tag, "time:" + now + " lastTime:" + lastTime + " 距离：" + distance + " 速度：" + kmSpeed + " 时间差：" + timediff / 60);
                    for (int m1 = 0; m1 < splits; m1++) {
                        // All splits closed by one jump get the same speed value.
                        speedSamples.add(AppArgs.getInstance(getContext()).getIsInch() ? Utils.km2yl(kmSpeed) : kmSpeed);
                    }
                    //计算多出来的佘数
                    double consumed = (int) (distance / unit) * unit;
                    distance -= consumed;
                    lastTime = now;
                }
                lastGps = gpsdata;
                isFirst = false;
            }
        }

        //剩下的1公里以内的里程
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            // The leftover distance is converted here. The full-unit samples above were
            // converted as they were added.
            distance = Utils.km2yl((float) distance);
        } else {
            // In metric mode the leftover is kept as is, narrowed to float precision.
            distance = (float) distance;
        }
        // The last stretch adds a speed only when both time and distance are positive; example:
        // 0.5 over 180 s gives 0.5 / 0.05 = 10.0.
        if (lastTime != 0) {
            long timediff = (now - lastTime);
            if (timediff > 0 && distance > 0) {
                hasPartialLap = true;
                speedSamples.add((float) (distance / (timediff / 3600.0f)));
            }
        }
        return speedSamples;
    }

    /**
     * Opens a cancelable message dialog with one confirm button; if the previous dialog is still
     * showing, the call does nothing, so rapid taps on the tip icon open only one dialog.
     */
    void showTip(String s) {
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setMessage(s);
        builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> onTipDialogOk(dialog, which));

        tipDialog = builder.create();
        tipDialog.show();
    }

    private void onTipDialogOk(DialogInterface dialog, int which) {
        tipDialog.dismiss();
    }

    /**
     * One list row: the sample value, whether it is highlighted as the best split, and whether it
     * is the trailing partial sample.
     */
    class PaceItem {
        public float value;
        public boolean highlighted;
        public boolean lastItem;

        public PaceItem(float value, boolean highlighted, boolean lastItem) {
            this.value = value;
            this.highlighted = highlighted;
            this.lastItem = lastItem;
        }
    }

    /**
     * Binds PaceItem rows to item_peisu views and reads chartMode and maxValue from the fragment,
     * so both must be set before the adapter draws.
     */
    class HistoryAdatper extends BaseQuickAdapter<PaceItem, BaseViewHolder> {
        public HistoryAdatper(List<PaceItem> data) {
            super(R.layout.item_peisu, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PaceItem item) {
            float value = item.value;
            DecimalFormat df = new DecimalFormat("0.00");
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) helper.getView(R.id.rlBgValue).getLayoutParams();
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) helper.getView(R.id.rlParent)
                    .getLayoutParams();
            // The partial trailing row hides its bar and prefixes its value with a string
            // resource; speed rows use two decimals, pace rows use Utils.formatPeisu.
            if (item.lastItem) {
                helper.getView(R.id.rlBgValue).setVisibility(View.GONE);
                helper.setTextColor(R.id.txtValue, Color.BLACK);
                if (chartMode == 1) {
                    if (!AppArgs.getInstance(ExerciseSecFragment.this.getContext()).getIsInch()) {
                        helper.setText(R.id.txtValue, getString(R.string.noEngoht1km) + df.format(value));
                    } else {
                        helper.setText(R.id.txtValue, getString(R.string.noEngoht1mi) + df.format(value));
                    }
                } else {
                    if (!AppArgs.getInstance(ExerciseSecFragment.this.getContext()).getIsInch()) {
                        helper.setText(R.id.txtValue, getString(R.string.noEngoht1km) + Utils.formatPeisu(value));
                    } else {
                        helper.setText(R.id.txtValue,
                                getString(R.string.noEngoht1mi) + Utils.formatPeisu(value));
                    }
                }
            } else {
                if (chartMode == 1) {
                    helper.setText(R.id.txtValue, "" + df.format(value));
                } else {
                    helper.setText(R.id.txtValue, "" + Utils.formatPace(ExerciseSecFragment.this.getContext(), value));
                }
            }


            // Bar width scales with value over maxValue within the parent width minus 50dp.
            // Example: with a 1000 px parent and 50dp at 150 px, value 5 and maxValue 10 give 425
            // px.
            lp.width = (int) (value * (llp.width - DensityUtils.dip2px(ExerciseSecFragment.this.getContext(), 50))
                    / maxValue);
            // Bars never go below 40dp, so small values still show a visible block.
            if (lp.width < DensityUtils.dip2px(ExerciseSecFragment.this.getContext(), 40)) {
                lp.width = DensityUtils.dip2px(ExerciseSecFragment.this.getContext(), 40);
            }
            helper.getView(R.id.rlBgValue).setLayoutParams(lp);
            // Rows are numbered from 1 by adapter position.
            helper.setText(R.id.txtSerial, "" + (helper.getAdapterPosition() + 1));
            // Highlighted rows get the highlight background; every other row is reset to the plain
            // one, because recycled views keep their last background.
            if (item.highlighted) {
                helper.getView(R.id.rlBgValue).setBackgroundResource(R.drawable.peisu_bghighlight);
            } else {
                helper.getView(R.id.rlBgValue).setBackgroundResource(R.drawable.peisu_bg);
            }
        }
    }

    /**
     * Renders the nested scroll content to a bitmap through ScreenUtils; the views must be bound,
     * or scroll is null.
     */
    public Bitmap captureScrollView() {
        return ScreenUtils.getScrollViewBitmap(scroll);
    }
}
