/*
 * Shows the detail charts and summary figures for one recorded exercise, read as a serialized
 * ExerciseData from the host activity's intent under "exercise". Loading runs once per created
 * view through tryLoadData, which calls fillGpsData and then fillDetailData. fillGpsData builds
 * speed, pace and per-minute step series from groups of GPS points. fillDetailData builds heart,
 * calorie and fallback step series from per-sample detail JSON fetched through SqlHelper, then
 * passes the heart samples and their interval to showHeartZones. Both fill methods show or hide
 * chart modules according to data presence, exercise type and platform.
 */
package com.evvoza.sport.ui.homepage.sport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.LogUtils;
import com.evvoza.sport.ProductNeed.entity.ExerciseDetailData;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.entity.OneMinitueData;
import com.evvoza.sport.ui.homepage.sport.ExerciseHeartHelpActivity;
import com.evvoza.sport.ui.hwsport.view.HeartDetailChart;
import com.evvoza.sport.ui.hwsport.view.PaceDetailChart;
import com.evvoza.sport.ui.hwsport.view.SpeedDetailChart;
import com.evvoza.sport.ui.hwsport.view.StepDetailChart;
import com.evvoza.sport.ui.widget.view.PolyLineCaloDetailChart;
import com.evvoza.sport.ui.widget.view.ProgressRoundLine;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.MCommonUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 锻炼gps折线图三个表格，如果详细数据为空，则显示提示，在数据中隐藏对应图表
 */
public class ExerciseFourFragment extends BaseFragment {

    @BindView(R.id.caroChart)
    PolyLineCaloDetailChart caroChart;
    @BindView(R.id.rlHeartGapModule)
    RelativeLayout rlHeartGapModule;

    @BindView(R.id.txtCaloNoneData)
    TextView txtCaloNoneData;

    @BindView(R.id.txtHeartNoneData)
    TextView txtHeartNoneData;

    @BindView(R.id.rlHeartModule)
    RelativeLayout rlHeartModule;

    @BindView(R.id.shareLogo)
    LinearLayout shareLogo;
    @BindView(R.id.heartChart)
    HeartDetailChart heartChart;
    @BindView(R.id.txtDetailHeartNoneData)
    TextView txtDetailHeartNoneData;
    @BindView(R.id.txtHeart)
    TextView txtHeart;
    @BindView(R.id.txtTotalCalo)
    TextView txtTotalCalo;
    @BindView(R.id.txtPerCalo)
    TextView txtPerCalo;
    @BindView(R.id.txtPerBuShu)
    TextView txtPerBuShu;

    @BindView(R.id.pacePolyChart)
    PaceDetailChart pacePolyChart;

    @BindView(R.id.speedPolyChart)
    SpeedDetailChart speedPolyChart;

    @BindView(R.id.txtStepPinNoneData)
    TextView txtStepPinNoneData;

    @BindView(R.id.stepPolyChart)
    StepDetailChart stepPolyChart;

    @BindView(R.id.rlPsModule)
    RelativeLayout rlPsModule;

    @BindView(R.id.rlSpeedModule)
    RelativeLayout rlSpeedModule;

    @BindView(R.id.rlBuPinModule)
    RelativeLayout rlBuPinModule;

    @BindView(R.id.txtPerSpeed)
    TextView txtPerSpeed;

    @BindView(R.id.txtPerPs)
    TextView txtPerPs;

    @BindView(R.id.txtPsNoneData)
    TextView txtPsNoneData;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.llCaloModule)
    LinearLayout llCaloModule;

    @BindView(R.id.llDetaiHrModule)
    LinearLayout llDetaiHrModule;

    @BindView(R.id.llZf)
    LinearLayout llZf;
    @BindView(R.id.llFz)
    LinearLayout llFz;
    @BindView(R.id.llQujianOneZf)
    LinearLayout llQujianOneZf;
    @BindView(R.id.llQuJianTwoZf)
    LinearLayout llQuJianTwoZf;
    @BindView(R.id.llXf)
    LinearLayout llXf;
    @BindView(R.id.txtQujianTwoHeart)
    TextView txtQujianTwoHeart;
    @BindView(R.id.txtquJianOneHeart)
    TextView txtquJianOneHeart;
    @BindView(R.id.txtFzHeart)
    TextView txtFzHeart;
    @BindView(R.id.txtZfHeart)
    TextView txtZfHeart;
    @BindView(R.id.txtXfValue)
    TextView txtXfValue;
    @BindView(R.id.zfView)
    ProgressRoundLine zfView;
    @BindView(R.id.qujianTwoView)
    ProgressRoundLine qujianTwoView;
    @BindView(R.id.qujianOneView)
    ProgressRoundLine qujianOneView;
    @BindView(R.id.fzView)
    ProgressRoundLine fzView;
    @BindView(R.id.xfView)
    ProgressRoundLine xfView;
    @BindView(R.id.bottomView)
    View bottomView;
    /**
     * Set by fillGpsData when its GPS points yield at least two minute buckets with steps.
     * fillDetailData then leaves the step chart to the GPS data.
     */
    boolean hasStepChart = false;
    final String simpleName = ExerciseFourFragment.class.getSimpleName();
    ExerciseData exerciseData;
    /**
     * Average pace in minutes per distance unit, computed by fillGpsData from total duration and
     * distance. It stays 0 when the distance is not positive, and it caps each plotted pace value.
     */
    float avgPace;
    Unbinder unbinder;
    /**
     * Together with viewCreated, ensures the data is loaded at most once per created view,
     * whichever of onCreateView or setUserVisibleHint arrives last.
     */
    private boolean dataLoaded;
    boolean viewCreated;

    public ExerciseFourFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise_four, container, false);

        // Binding must happen before tryLoadData, because both fill methods write to the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        // The host activity's intent must carry the exercise under "exercise"; fillGpsData reads
        // it again from the same place.
        exerciseData = (ExerciseData) getActivity().getIntent().getSerializableExtra("exercise");
        tryLoadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        viewCreated = false;
        // Resetting both flags makes a recreated view load again. It also stops a later visibility
        // hint from touching views that are no longer bound.
        dataLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only the switch to visible triggers a load, and tryLoadData ignores it if the view is
        // not created yet or is already filled.
        if (isVisibleToUser) {
            tryLoadData();
        }
    }

    private void tryLoadData() {

        // fillGpsData must run first because it sets hasStepChart, which decides whether
        // fillDetailData draws its own step chart.
        if (viewCreated && !dataLoaded) {

            fillGpsData();
            fillDetailData();
            dataLoaded = true;
        }
    }


    void fillDetailData() {
        heartChart.setBottomText(exerciseData.getDuration());
        caroChart.setBottomText(exerciseData.getDuration());
        stepPolyChart.setBottomText(exerciseData.getDuration());
        speedPolyChart.setBottomText(exerciseData.getDuration());
        // Detail row for this account and exercise date. It may be null, which takes the no-data
        // branch below.
        ExerciseDetailData detailData = SqlHelper.getInstance().getExerciseDetailData(MyApplication.account, exerciseData.date);

        // These placeholders stay when the detail data is missing or holds one sample or fewer.
        txtHeart.setText("--" + getString(R.string.TimesPerMin));
        txtTotalCalo.setText("--" + getString(R.string.calo));
        txtPerCalo.setText("--" + getString(R.string.percaloies));
        List<Integer> detailMomentList = new ArrayList<>();
        List<Integer> momentList = new ArrayList<>();
        List<Integer> heartList = new ArrayList<>();
        List<Integer> caloList = new ArrayList<>();
        // This default is also the heart-zone interval when no detail data overrides it.
        int minitueInterval = 30;  //数据时间间隔，秒为单位
        if (detailData != null && !TextUtils.isEmpty(detailData.oneMinDetailDataList)) {
            Gson gson = new Gson();
            List<OneMinitueData> oneMinitueDataList = gson.fromJson(detailData.oneMinDetailDataList, new TypeToken<List<OneMinitueData>>() {
            }.getType());
            List<Double> paceList = new ArrayList<>();
            boolean isInch = AppArgs.getInstance(getContext()).getIsInch();
            int totalCalo = exerciseData.calories;
            // A single sample gives no interval, so only lists with two or more samples are
            // processed; shorter ones show the no-data hints.
            if (oneMinitueDataList.size() > 1) {
                // The interval comes from the first two moments, e.g. 0 and 30 give 30 seconds. If
                // they are equal, duration over sample count is used instead, e.g. 1800 s over 60
                // samples gives 30.
                minitueInterval = oneMinitueDataList.get(1).moment - oneMinitueDataList.get(0).moment;
                if (minitueInterval == 0) {
                    minitueInterval = (int) (((float) detailData.getDuration()) / oneMinitueDataList.size());
                    LogUtils.debugInfo("间隔时间2：" + minitueInterval);
                }
                List<Integer> dailyList = new ArrayList<>();
                List<Integer> dailyXList = new ArrayList<>();

                int stepTotal = 0, crossMinute = 0, crossIndex = 0, heartTotal = 0, heartCount = 0;
                int lastMoment = 0;
                for (OneMinitueData data : oneMinitueDataList) {
                    // Only readings from 40 to 220 inclusive enter the heart list, the average and
                    // the zones.
                    if (data.heart >= 40 && data.heart <= 220) {

                        heartList.add(data.getHeart());
                        heartTotal += data.getHeart();
                        heartCount++;
                    }
                    // The detail holds no calories per sample, so each sample gets an even share.
                    caloList.add(totalCalo / oneMinitueDataList.size());
                    stepTotal += data.step;

                    // A sample at least 60 seconds after the last closed bucket closes a new one.
                    // The steps summed since then, including this sample's, are spread evenly over
                    // the whole minutes elapsed. E.g. samples at 30 and 150 s with 10 and 50 steps
                    // close two buckets of 30 each.
                    if (data.moment - lastMoment >= 60) {

                        int count = (data.moment - lastMoment) / 60;
                        for (int j = 0; j < (data.moment - lastMoment) / 60; j++) {
                            dailyXList.add(crossIndex++);

                            dailyList.add(stepTotal / count);

                        }
                        // crossMinute counts closed buckets that had steps; the step chart is
                        // shown only if at least one did.
                        if (stepTotal > 0) {

                            crossMinute++;
                        }
                        lastMoment = data.moment;
                        stepTotal = 0;
                    }
                }
                // If the last moment is not a whole minute, the steps left after the last closed
                // bucket become one final bucket, but only when they are non-zero.
                if (oneMinitueDataList.get(oneMinitueDataList.size() - 1).moment % 60 > 0) {

                    if (stepTotal > 0) {
                        dailyXList.add(crossIndex++);
                        dailyList.add(stepTotal);
                    }
                }

                // Draws the step chart from detail data only when the GPS data did not already
                // provide one and the platform is not 0.
                if (!hasStepChart && exerciseData.platform != 0) {
                    if (crossMinute > 0) {
                        rlBuPinModule.setVisibility(View.VISIBLE);
                        stepPolyChart.setBottomText(exerciseData.duration);
                        stepPolyChart.setDailyList(dailyList, dailyXList);
                    } else {
                        rlBuPinModule.setVisibility(View.GONE);

                    }
                }


                // Integer division, e.g. 250 calories over 100 samples gives 2; the same share was
                // given to each calorie sample above.
                int perMinitueCalo = totalCalo / oneMinitueDataList.size();
                txtTotalCalo.setText(totalCalo + getString(R.string.caloies));
                txtPerCalo.setText(perMinitueCalo + getString(R.string.percaloies));

                int heartCount2 = heartCount;

                // The average heart rate replaces the placeholder only when there are two or more
                // valid readings.
                if (heartCount2 > 1) {
                    int avgHeart = heartTotal / heartCount2;
                    txtHeart.setText(avgHeart + getString(R.string.TimesPerMin));

                }
            }

            else {
                txtCaloNoneData.setVisibility(View.VISIBLE);
                txtDetailHeartNoneData.setVisibility(View.VISIBLE);
                txtHeartNoneData.setVisibility(View.VISIBLE);
            }

        } else {
            txtCaloNoneData.setVisibility(View.VISIBLE);
            txtDetailHeartNoneData.setVisibility(View.VISIBLE);
            txtHeartNoneData.setVisibility(View.VISIBLE);
        }

        //显示心率区间
        showHeartZones(heartList, minitueInterval);

        List<Integer> dailyList = new ArrayList<>();
        List<Integer> dailyXList = new ArrayList<>();
        // Copies the heart samples with their list index as the x value; the calorie series below
        // is built the same way.
        for (int i = 0; i < heartList.size(); i++) {
            dailyList.add(0);
            dailyXList.add(i);
            dailyList.set(i, heartList.get(i));

        }
        heartChart.setDailyList(dailyList, dailyXList);

        dailyList = new ArrayList<>();
        dailyXList = new ArrayList<>();
        for (int i = 0; i < caloList.size(); i++) {
            dailyList.add(0);
            dailyXList.add(i);
            dailyList.set(i, caloList.get(i));

        }
        caroChart.setDailyList(dailyList, dailyXList);


        // Average steps per minute over the whole exercise, e.g. 3000 steps in 1200 s gives 150.
        int stepPerMiniteu = (int) (((float) (exerciseData.getStep() * 60)) / ((float) exerciseData.getDuration()));
        txtPerBuShu.setText(stepPerMiniteu + getString(R.string.stepPerMin));
        // These type checks run last, so they override any step or pace module visibility set
        // earlier by either fill method.
        if (exerciseData.type == 3) {
            rlBuPinModule.setVisibility(View.GONE);
        } else if (exerciseData.type == 4) {

            rlBuPinModule.setVisibility(View.GONE);
            rlPsModule.setVisibility(View.GONE);
        }


    }

    void fillGpsData() {
        exerciseData = (ExerciseData) getActivity().getIntent().getSerializableExtra("exercise");

        // Points are stored as a JSON list of groups. Gson yields null for absent content, which
        // the final else branch handles by hiding speed and pace.
        List<List<GPSData>> gpsList = new Gson().fromJson(exerciseData.getLatLngs(), new TypeToken<List<List<GPSData>>>() {
        }.getType());
        if (exerciseData.getDistance() > 0) {
            DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
            // The imperial branch converts the distance with Utils.km2yl before using the same
            // formulas, and also passes the stored avgPace through it.
            if (AppArgs.getInstance(getContext()).getIsInch()) {
                float avgPeisu = ((exerciseData.getDuration() / 60f)) / (Utils.km2yl(exerciseData.getDistance()) / 1000);
                float mileHour = (Utils.km2yl(exerciseData.getDistance()) / 1000) / (exerciseData.getDuration() / 3600f);

                txtPerSpeed.setText(df.format(mileHour) + "mi/h");
                txtPerPs.setText(Utils.formatPeisu(avgPeisu));
                avgPace = Utils.km2yl(avgPeisu);

            } else {
                // E.g. a distance of 5000 and a duration of 1800 s give a pace of 30 / 5 = 6
                // minutes per km and a speed of 5 / 0.5 = 10 km/h.
                float avgPeisu = ((exerciseData.getDuration() / 60f)) / (exerciseData.getDistance() / 1000);
                float kmHour = (exerciseData.getDistance() / 1000) / (exerciseData.getDuration() / 3600f);

                txtPerSpeed.setText(df.format(kmHour) + "km/h");
                txtPerPs.setText(Utils.formatPeisu(avgPeisu));
                avgPace = avgPeisu;

            }
        }

        if (gpsList != null) {
            int groupSize = gpsList.size();
            List<Float> perSpeedList = new ArrayList<>();
            List<Float> psList = new ArrayList<>();
            List<Integer> gpsXList = new ArrayList<>();
            List<Integer> dailyXList = new ArrayList<>();
            List<Integer> dailyList = new ArrayList<>();
            int index = 0;
            int dailyTotalStep = 0, dayCount = 0, dailyTotalSecond = 0, dailyIndex = 0;
            boolean hasSpeed = false;
            int paceOverSpeed = 0; //配速超过平均配速 2 倍的点数，超过的按 2 倍计
            for (int j = 0; j < groupSize; j++) {
                List<GPSData> contentList = gpsList.get(j);
                // startTime restarts at 0 for each group. The first point of a group therefore
                // adds no seconds, and gaps between groups are not counted as elapsed time.
                long startTime = 0;

                for (int i = 0; i < contentList.size(); i++) {
                    gpsXList.add(index++);
                    GPSData gpsData = contentList.get(i);
                    // Zero and tiny speeds are raised to 0.1 before the 3.6 scaling. The smallest
                    // plotted speed is therefore 0.36 km/h, and the pace division below never
                    // divides by zero.
                    float speedKmHour = gpsData.speed == 0 ? 0.1f : gpsData.speed;

                    // hasSpeed uses the raw value, so groups made only of near-stationary points
                    // hide the speed and pace charts.
                    if (gpsData.speed > 0.1) {
                        hasSpeed = true;
                    }
                    if (speedKmHour < 0.1) {
                        speedKmHour = 0.1f;
                    }
                    speedKmHour = speedKmHour * 3.6f; //m/s 转换成 km/h 需要乘以3.6
                    perSpeedList.add(speedKmHour);
                    //保存步数和xIndex
                    try {
                        // If the time fails to parse, this point adds no steps or seconds, but its
                        // speed and pace are still plotted.
                        long timeMillis = TimeUtil.detaiTimeToStamp(gpsData.time);
                        if (startTime == 0) {
                            startTime = timeMillis;
                        }
                        dailyTotalStep += gpsData.step;
                        dailyTotalSecond += (timeMillis / 1000) - (startTime / 1000); //时间间隔为秒
                        // At 60 or more accumulated seconds, the steps are spread evenly over the
                        // whole minutes and the leftover seconds are discarded. E.g. 150 s with 90
                        // steps gives two buckets of 45.
                        if (dailyTotalSecond >= 60) {
                            int minitue = dailyTotalSecond / 60;
                            for (int x = 0; x < dailyTotalSecond / 60; x++) { //以一分钟为x轴单位，数据取平均
                                dailyXList.add(dailyIndex++);
                                dailyList.add(dailyTotalStep / minitue);
                            }
                            if (dailyTotalStep > 0) {
                                dayCount++;//统计有步数的分钟数
                            }
                            dailyTotalSecond = 0;
                            dailyTotalStep = 0;
                        }
                        startTime = timeMillis;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    //  运动配速
                    float peisu = 60 / speedKmHour;

                    // Pace is capped at twice the average. E.g. with avgPace 6, a speed of 1 m/s
                    // gives 3.6 km/h and a pace of 16.67, which is cut to 12 and counted in
                    // paceOverSpeed.
                    if (peisu > avgPace * 2) {
                        peisu = avgPace * 2;
                        paceOverSpeed++;
                    }
                    psList.add(MCommonUtil.keepTwoDecimalNoRound(peisu));

                }
            }

            // The GPS step chart needs at least two minute buckets with steps. hasStepChart also
            // stops fillDetailData from drawing its own step chart.
            if (dayCount > 1) {
                hasStepChart = true;
            }
            // Leftover seconds that carry steps become one final bucket holding the raw step
            // total.
            if (dailyTotalSecond > 0 && dailyTotalStep > 0) {
                dailyXList.add(dailyIndex++);
                dailyList.add(dailyTotalStep);
            }

            if (perSpeedList.size() > 0) {

                // Only one of the speed and pace modules stays visible: type 3 keeps speed, and
                // every other type keeps pace.
                if (hasSpeed) {
                    rlSpeedModule.setVisibility(View.VISIBLE);
                    if (exerciseData.type == 3) {
                        rlPsModule.setVisibility(View.GONE);
                    } else {
                        rlSpeedModule.setVisibility(View.GONE);
                        rlPsModule.setVisibility(View.VISIBLE);
                    }

                    speedPolyChart.setBottomText(exerciseData.duration);
                    speedPolyChart.setDailyList(perSpeedList, gpsXList);
                    // If every point was capped, all pace values equal twice the average, so the
                    // pace module is hidden instead of drawn.
                    if (paceOverSpeed != perSpeedList.size()) {

                        pacePolyChart.setBottomText(exerciseData.duration);
                        pacePolyChart.setDailyList(psList, gpsXList);
                        txtPsNoneData.setVisibility(View.GONE);
                    } else {
                        rlPsModule.setVisibility(View.GONE);
                    }

                } else {
                    rlPsModule.setVisibility(View.GONE);
                    rlSpeedModule.setVisibility(View.GONE);

                }

            } else {
                rlPsModule.setVisibility(View.GONE);
                rlSpeedModule.setVisibility(View.GONE);

            }

            if (hasStepChart) {
                rlBuPinModule.setVisibility(View.VISIBLE);
                stepPolyChart.setBottomText(exerciseData.duration);
                stepPolyChart.setDailyList(dailyList, dailyXList);
            } else {
                rlBuPinModule.setVisibility(View.GONE);

            }

        } else {
            rlPsModule.setVisibility(View.GONE);
            rlSpeedModule.setVisibility(View.GONE);

        }

        // These platform and type checks run after the charts are filled, so they override the
        // visibility chosen above.
        if (exerciseData.platform == 1) {
            rlHeartModule.setVisibility(View.GONE);
            rlHeartGapModule.setVisibility(View.GONE);
        }
        if (exerciseData.type == 3 || exerciseData.platform == 0) {
            rlBuPinModule.setVisibility(View.GONE);
        }

    }

    //心率区间计算
    void showHeartZones(List<Integer> heartList, int inteval) { //inteval 是时间间隔，秒为单位
        // Each zone bar is sized to 60% of the screen width before its percentage is set.
        int maxWidth = getResources().getDisplayMetrics().widthPixels;
        float topViewWidth = maxWidth * 0.6f;

        int count = heartList.size();
        if (count == 0) {
            return;
        }
        int fzCount = 0, xfCount = 0, zfCount = 0, qujianTwoCount = 0, qujianOneCount = 0;
        String birthday = AppArgs.getInstance(getContext()).getBirth();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Age comes from the year before the first '-' of the stored birth date, and the maximum
        // heart rate is 220 minus age.
        int age = year - Integer.valueOf(birthday.substring(0, birthday.indexOf("-")));
        int maxHeart = 220 - age;
        // Bands are tested from the highest down, and each reading lands in the first one it
        // reaches. With age 30, maxHeart is 190 and the limits are 171, 152, 133, 114 and 95. A
        // reading of 160 counts in xfCount, and readings under 95 count in none.
        for (Integer heart : heartList) {
            if (heart >= maxHeart * 0.9) {
                fzCount++;
            } else if (heart >= maxHeart * 0.8) {
                xfCount++;
            } else if (heart >= maxHeart * 0.7) {
                zfCount++;
            } else if (heart >= maxHeart * 0.6) {
                qujianTwoCount++;
            } else if (heart >= maxHeart * 0.5) {
                qujianOneCount++;
            }
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fzView.getLayoutParams();
        params.width = (int) topViewWidth;
        fzView.setLayoutParams(params);
        // Percentages use integer division over all samples, e.g. 7 of 40 gives 17, so the bars
        // may not sum to 100.
        fzView.setCurrentProgress((fzCount * 100) / count);

        params = (LinearLayout.LayoutParams) xfView.getLayoutParams();
        params.width = (int) topViewWidth;
        xfView.setLayoutParams(params);
        xfView.setCurrentProgress((xfCount * 100) / count);

        params = (LinearLayout.LayoutParams) zfView.getLayoutParams();
        params.width = (int) topViewWidth;
        zfView.setLayoutParams(params);
        zfView.setCurrentProgress((zfCount * 100) / count);

        params = (LinearLayout.LayoutParams) qujianTwoView.getLayoutParams();
        params.width = (int) (topViewWidth);
        qujianTwoView.setLayoutParams(params);
        qujianTwoView.setCurrentProgress((qujianTwoCount * 100) / count);

        params = (LinearLayout.LayoutParams) qujianOneView.getLayoutParams();
        params.width = (int) topViewWidth;
        qujianOneView.setLayoutParams(params);
        qujianOneView.setCurrentProgress((qujianOneCount * 100) / count);

        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // Minutes per band are the sample count times the interval over 60, e.g. 20 samples at 30
        // s gives 10.
        txtXfValue.setText(Utils.formatDecimal(xfCount * inteval / 60f) + getString(R.string.minitue));
        txtZfHeart.setText(Utils.formatDecimal(zfCount * inteval / 60f) + getString(R.string.minitue));
        txtFzHeart.setText(Utils.formatDecimal(fzCount * inteval / 60f) + getString(R.string.minitue));
        txtQujianTwoHeart.setText(Utils.formatDecimal(qujianTwoCount * inteval / 60f) + getString(R.string.minitue));
        txtquJianOneHeart.setText(Utils.formatDecimal(qujianOneCount * inteval / 60f) + getString(R.string.minitue));
    }








    /**
     * Tapping the heart no-data hint opens the heart help screen.
     */
    @OnClick(R.id.txtHeartNoneData)
    public void onViewClicked() {

        startActivity(new Intent(getContext(), ExerciseHeartHelpActivity.class));
    }
}
