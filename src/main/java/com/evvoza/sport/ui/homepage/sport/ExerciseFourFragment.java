/*
 * Shows the detail page for one stored exercise session, found by the "exercisetime" extra of the
 * hosting activity's intent. Once the view exists and the page is visible, showGpsData turns the
 * GPS track into speed, pace, per-minute step, altitude or depth and temperature charts.
 * showOneMinuteData then turns the session's sample list into heart-rate, calorie and step charts
 * and heart-zone bars. The order matters: showGpsData sets hasLapData and avgPace, which the later
 * steps read. getShareBitmap captures the whole scrolled page with the logo shown.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.LogUtils;
import com.evvoza.sport.ProductNeed.entity.ExerciseDetailData;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.entity.OneMinitueData;
import com.evvoza.sport.entity.SimpleData;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.ui.hwsport.view.HaiBaiDetailChart;
import com.evvoza.sport.ui.hwsport.view.HeartDetailChart;
import com.evvoza.sport.ui.hwsport.view.PaceDetailChart;
import com.evvoza.sport.ui.hwsport.view.QianshuiDetailChart;
import com.evvoza.sport.ui.hwsport.view.SpeedDetailChart;
import com.evvoza.sport.ui.hwsport.view.StepDetailChart;
import com.evvoza.sport.ui.hwsport.view.WenduDetailChart;
import com.evvoza.sport.ui.widget.view.PolyLineCaloDetailChart;
import com.evvoza.sport.ui.widget.view.ProgressRoundLine;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.MCommonUtil;
import com.evvoza.sport.utils.ScreenUtils;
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
 * Every view field below is bound by ButterKnife in onCreateView and unbound in onDestroyView, so
 * the show methods may only touch them between those two calls.
 */
public class ExerciseFourFragment extends BaseFragment {
    @BindView(R.id.llCaloModule)
    LinearLayout llCaloModule;
    @BindView(R.id.txtTotalCalo)
    TextView txtTotalCalo;
    @BindView(R.id.txtPerCalo)
    TextView txtPerCalo;
    @BindView(R.id.caroChart)
    PolyLineCaloDetailChart caroChart;
    @BindView(R.id.txtCaloNoneData)
    TextView txtCaloNoneData;
    @BindView(R.id.llDetaiHrModule)
    LinearLayout llDetaiHrModule;
    @BindView(R.id.txtHeart)
    TextView txtHeart;
    @BindView(R.id.heartChart)
    HeartDetailChart heartChart;
    @BindView(R.id.txtDetailHeartNoneData)
    TextView txtDetailHeartNoneData;
    @BindView(R.id.rlBuPinModule)
    RelativeLayout rlBuPinModule;
    @BindView(R.id.txtPerBuShu)
    TextView txtPerBuShu;
    @BindView(R.id.stepPolyChart)
    StepDetailChart stepPolyChart;
    @BindView(R.id.txtStepPinNoneData)
    TextView txtStepPinNoneData;
    @BindView(R.id.rlSpeedModule)
    RelativeLayout rlSpeedModule;
    @BindView(R.id.txtPerSpeed)
    TextView txtPerSpeed;
    @BindView(R.id.speedPolyChart)
    SpeedDetailChart speedPolyChart;
    @BindView(R.id.rlPsModule)
    RelativeLayout rlPsModule;
    @BindView(R.id.txtPerPs)
    TextView txtPerPs;
    @BindView(R.id.pacePolyChart)
    PaceDetailChart pacePolyChart;
    @BindView(R.id.txtPsNoneData)
    TextView txtPsNoneData;
    @BindView(R.id.rlDivingModule)
    RelativeLayout rlDivingModule;
    @BindView(R.id.txtMaxDiving)
    TextView txtMaxDiving;
    @BindView(R.id.divingPolyChart)
    QianshuiDetailChart divingPolyChart;
    @BindView(R.id.rlHaibaModule)
    RelativeLayout rlHaibaModule;
    @BindView(R.id.txtDownHaiba)
    TextView txtDownHaiba;
    @BindView(R.id.txtMaxHaiba)
    TextView txtMaxHaiba;
    @BindView(R.id.haibaPolyChart)
    HaiBaiDetailChart haibaPolyChart;
    @BindView(R.id.rlWenduModule)
    RelativeLayout rlWenduModule;
    @BindView(R.id.txtDownWendu)
    TextView txtDownWendu;
    @BindView(R.id.txtMaxTemp)
    TextView txtMaxTemp;
    @BindView(R.id.wenduPolyChart)
    WenduDetailChart wenduPolyChart;
    @BindView(R.id.bottomView)
    View bottomView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.txtHeartNoneData)
    TextView txtHeartNoneData;
    @BindView(R.id.rlHeartModule)
    RelativeLayout rlHeartModule;
    @BindView(R.id.rlHeartGapModule)
    RelativeLayout rlHeartGapModule;
    @BindView(R.id.llXf)
    LinearLayout llXf;
    @BindView(R.id.xfView)
    ProgressRoundLine xfView;
    @BindView(R.id.llZf)
    LinearLayout llZf;
    @BindView(R.id.zfView)
    ProgressRoundLine zfView;
    @BindView(R.id.llFz)
    LinearLayout llFz;
    @BindView(R.id.fzView)
    ProgressRoundLine fzView;
    @BindView(R.id.llQuJianTwoZf)
    LinearLayout llQuJianTwoZf;
    @BindView(R.id.qujianTwoView)
    ProgressRoundLine qujianTwoView;
    @BindView(R.id.llQujianOneZf)
    LinearLayout llQujianOneZf;
    @BindView(R.id.qujianOneView)
    ProgressRoundLine qujianOneView;
    @BindView(R.id.txtXfValue)
    TextView txtXfValue;
    @BindView(R.id.txtZfHeart)
    TextView txtZfHeart;
    @BindView(R.id.txtFzHeart)
    TextView txtFzHeart;
    @BindView(R.id.txtQujianTwoHeart)
    TextView txtQujianTwoHeart;
    @BindView(R.id.txtquJianOneHeart)
    TextView txtquJianOneHeart;
    /**
     * Created by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Set true by showGpsData when more than one 60-second step bucket from the GPS track holds
     * steps. Nothing here resets it. When it is true, showOneMinuteData does not replace the GPS
     * step chart with its own.
     */
    boolean hasLapData=false;
    @BindView(R.id.shareLogo)
    LinearLayout shareLogo;
    final String tag=ExerciseFourFragment.class.getSimpleName();

    /**
     * Together with isViewCreated, this keeps the loading to once per created view, whichever of
     * onCreateView or setUserVisibleHint comes last.
     */
    private boolean isDataLoaded;
    boolean isViewCreated;
    /**
     * Loaded in onCreateView and loaded again from the same intent extra at the start of
     * showGpsData.
     */
    ExerciseData exerciseData;

    /**
     * Average pace set by showGpsData when the distance is above zero. Each GPS pace sample is
     * capped at twice this value. While it is 0, every sample is capped, so the pace chart stays
     * hidden.
     */
    float avgPace;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_exercise_four,container,false);
        unbinder = ButterKnife.bind(this, view);
        isViewCreated = true;
        // The extra is the key the stored session is looked up by, together with the current
        // account.
        String exerciseTime= getActivity().getIntent().getStringExtra("exercisetime");
        exerciseData = SqlHelper.getInstance().getExerciseData(MyApplication.account,exerciseTime);
        // Covers the case where setUserVisibleHint(true) arrived before the view existed and so
        // loaded nothing.
        loadDataIfReady();

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clearing both flags makes the next created view load and draw its charts again.
        isViewCreated = false;
        isDataLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // If the hint arrives before onCreateView, loadDataIfReady does nothing and onCreateView
        // does the load instead.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //用户可见的时候加载数据
            loadDataIfReady();
        }
    }


    private void loadDataIfReady() {
        //做懒加载
        if (isViewCreated && !isDataLoaded) {
            // Must run before showOneMinuteData, because that method reads hasLapData to decide
            // about the step chart.
            showGpsData();
            showOneMinuteData();
            isDataLoaded = true;
        }
    }

    /**
     * Reads the detail record stored for the same account and session date and parses its JSON
     * sample list. From it the method builds filtered heart rates, an even per-sample calorie
     * series and per-minute step buckets. It then fills the charts and heart-zone bars, and
     * finally hides modules by session type.
     */
    void showOneMinuteData(){
        heartChart.setBottomText(exerciseData.getDuration());
        caroChart.setBottomText(exerciseData.getDuration());
        stepPolyChart.setBottomText(exerciseData.getDuration());
        speedPolyChart.setBottomText(exerciseData.getDuration());
        ExerciseDetailData exerciseDetailData = SqlHelper.getInstance().getExerciseDetailData(MyApplication.account,exerciseData.date);
        // The "--" placeholders stay whenever the data below cannot replace them.
        txtHeart.setText("--"+getString(R.string.TimesPerMin));
        txtTotalCalo.setText("--"+getString(R.string.calo));
        txtPerCalo.setText("--"+getString(R.string.percaloies));

        List<Integer> allStep = new ArrayList<>();
        List<Float> allPace = new ArrayList<>();

        List<Integer> allHeart = new ArrayList<>();
        List<Integer> allCalo=new ArrayList<>();
        // Seconds per sample. It is replaced from the sample moments whenever there are at least
        // two samples.
        int interval = 30;
        // Both a missing record and an empty JSON string show the no-data labels.
        if(exerciseDetailData != null && !TextUtils.isEmpty(exerciseDetailData.oneMinDetailDataList)){
            try {
                List<OneMinitueData> oneMinuteDataList=new Gson().fromJson(exerciseDetailData.oneMinDetailDataList,
                        new TypeToken<List<OneMinitueData>>(){}.getType());
                List<Integer> allDistance = new ArrayList<>();

                boolean isInch = AppArgs.getInstance(getContext()).getIsInch();

                int totalCalo=exerciseData.calories;

                int avgHeart;
                int lapTimes = 0;
                int totalHeart=0;
                int allCount=0;
                if(oneMinuteDataList.size()>1){

                    // The gap between the first two moments is used for every sample, e.g. moments
                    // 0 and 30 give 30.
                    interval = (int) (oneMinuteDataList.get(1).moment - oneMinuteDataList.get(0).moment);
                    if(interval==0){
                        // When the first two moments are equal, the duration is spread over the
                        // sample count instead, e.g. 1800 over 60 samples gives 30.
                        interval = (int) (exerciseDetailData.getDuration()/(float)oneMinuteDataList.size());
                        LogUtils.debugInfo("间隔时间2："+interval);
                    }

                    List<Integer> perStepList = new ArrayList<>();
                    List<Integer> perStepXList = new ArrayList<>();

                    int perStep = 0;
                    int lastMoment = 0;
                    int exerciseTimeIndex = 0;

                    for(OneMinitueData oneMinitueData : oneMinuteDataList){
                        // Heart rates outside 40 to 220 are dropped, so later samples move left on
                        // the chart and the average and zones count only the valid ones.
                        if(oneMinitueData.heart>=40 && oneMinitueData.heart<=220){
                            allHeart.add(oneMinitueData.getHeart());
                            totalHeart=totalHeart+oneMinitueData.getHeart();
                            allCount++;
                        }
                        // The detail holds no calories per sample, so each sample gets an even share.
                        allCalo.add(totalCalo / oneMinuteDataList.size());
                        // Steps build up until the moment has moved at least 60 past the last
                        // bucket's end. The sum is then split evenly over the whole minutes
                        // passed. For example, with lastMoment 0, steps 40 at moment 30 and 50 at
                        // moment 90, the second sample closes one bucket of 90. A gap of 150 gives
                        // two buckets of perStep/2 each.
                        perStep  = perStep+oneMinitueData.step;
                        if((oneMinitueData.moment-lastMoment)>=60){
                            int interval1 = (int) (oneMinitueData.moment-lastMoment);
                            int range = interval1/60;
                            for(int i=0;i<range;i++){
                                perStepXList.add(exerciseTimeIndex);
                                perStepList.add(perStep/range);
                                exerciseTimeIndex++;
                            }
                            if(perStep>0){
                                // lapTimes counts only the closed buckets that held steps.
                                lapTimes++;
                            }
                            lastMoment = (int) oneMinitueData.moment;
                            perStep = 0;
                        }


                    }

                    // A trailing part-minute with steps becomes one last bucket, but only when the
                    // last moment is not a whole multiple of 60.
                    if(oneMinuteDataList.get(oneMinuteDataList.size()-1).moment%60>0 && perStep>0){
                        perStepXList.add(exerciseTimeIndex);
                        perStepList.add(perStep);
                    }
                    // This step chart is only used when the GPS track gave no multi-bucket step
                    // data and the platform is not 0.
                    if(!hasLapData && exerciseData.platform!=0){
                        if(lapTimes>0){
                            rlBuPinModule.setVisibility(View.VISIBLE);

                            stepPolyChart.setBottomText(exerciseData.duration);
                            stepPolyChart.setDailyList(perStepList,perStepXList);
                        }else{
                            rlBuPinModule.setVisibility(View.GONE);
                        }

                    }

                    // Integer division, e.g. 500 calories over 60 samples gives 8 per sample.
                    int averageCalo = totalCalo/oneMinuteDataList.size();

                    txtTotalCalo.setText(totalCalo+getString(R.string.caloies));
                    txtPerCalo.setText(averageCalo+getString(R.string.percaloies));

                    // A single valid heart sample leaves "--" in place. Three samples of 120, 130
                    // and 140 show 390/3 = 130.
                    if(allCount>1){
                        avgHeart=(totalHeart/allCount);
                        txtHeart.setText(avgHeart+getString(R.string.TimesPerMin));
                    }

                }else{
                    // One sample or none counts as no data.
                    txtCaloNoneData.setVisibility(View.VISIBLE);
                    txtDetailHeartNoneData.setVisibility(View.VISIBLE);
                    txtHeartNoneData.setVisibility(View.VISIBLE);
                }

            } catch (JsonSyntaxException e) {
                // On malformed JSON the exception is only printed. The labels keep "--" and the
                // charts below receive empty lists.
                e.printStackTrace();
            }
        }else{
            txtCaloNoneData.setVisibility(View.VISIBLE);
            txtDetailHeartNoneData.setVisibility(View.VISIBLE);
            txtHeartNoneData.setVisibility(View.VISIBLE);
        }

        // The zones see only the filtered heart rates. With an empty list the bars are left as
        // they were.
        showHeartZones(allHeart, interval);

        List<Integer> heartList=new ArrayList<>();
        List<Integer> xHeartList=new ArrayList<>();
        // The x value is the position in the filtered list, not the sample moment.
        for(int i=0;i<allHeart.size();i++){
            heartList.add(0);
            xHeartList.add(i);
            heartList.set(i,allHeart.get(i));
        }
        heartChart.setDailyList(heartList,xHeartList);

        List<Integer> calorieList=new ArrayList<>();
        List<Integer> xCaloList=new ArrayList<>();
        for(int i=0;i<allCalo.size();i++){
            calorieList.add(0);
            xCaloList.add(i);
            calorieList.set(i,allCalo.get(i));
        }
        caroChart.setDailyList(calorieList,xCaloList);

        // Steps per minute over the whole session, e.g. 3000 steps in 1200 seconds gives 150.
        int avgStep = (int) ((float)(exerciseData.getStep()*60)/exerciseData.getDuration());                  //计算步频

        txtPerBuShu.setText(avgStep+getString(R.string.stepPerMin));
        // Type 3 never shows the step module. Type 4 shows neither the step module nor the pace
        // module.
        if(exerciseData.type==3){
            rlBuPinModule.setVisibility(View.GONE);
        }else if(exerciseData.type==4){
            rlBuPinModule.setVisibility(View.GONE);
            rlPsModule.setVisibility(View.GONE);
        }


    }

    /**
     * Reloads the session and parses its latLngs JSON as a list of track segments of GPS points.
     * From them it builds downsampled speed and pace series, per-minute step buckets, and depth or
     * altitude and temperature series, each with its own x indexes. It then settles which modules
     * are visible.
     */
    void showGpsData(){
        String exerciseTime=getActivity().getIntent().getStringExtra("exercisetime");
        exerciseData = SqlHelper.getInstance().getExerciseData(MyApplication.account,exerciseTime);
        List<List<GPSData>> gpsDataList=new Gson().fromJson(exerciseData.getLatLngs(),new TypeToken<List<List<GPSData>>>(){}.getType());
        // With no distance, the summary speed and pace are not written and avgPace keeps its
        // earlier value, which is 0 on the first load.
        if (exerciseData.getDistance() > 0){
            // English symbols keep '.' as the decimal separator in every locale.
            DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
            if(AppArgs.getInstance(getContext()).getIsInch()){

                // For imperial units the distance goes through Utils.km2yl before the division by
                // 1000.
                float allTime=exerciseData.getDuration()/60.0f;
                float paceM=allTime/(Utils.km2yl(exerciseData.getDistance())/1000.0f);
                float speed=Utils.km2yl(exerciseData.getDistance())/1000.0f/(exerciseData.getDuration()/3600.0f);
                txtPerSpeed.setText(decimalFormat.format(speed)+"mi/h");
                String pace=Utils.formatPeisu(paceM);
                txtPerPs.setText(pace);
                avgPace=Utils.km2yl(paceM);
            }else{
                float allTime=exerciseData.getDuration()/60.0f;
                // For example, 5000 m in 1800 s gives 30/5 = 6 minutes per km and 5/0.5 = 10.0
                // km/h.
                float paceM=allTime/(exerciseData.getDistance()/1000.0f);
                float speed=exerciseData.getDistance()/1000.0f/(exerciseData.getDuration()/3600.0f);
                txtPerSpeed.setText(decimalFormat.format(speed)+"km/h");
                String pace=Utils.formatPeisu(paceM);
                txtPerPs.setText(pace);
                avgPace=paceM;
            }
        }

        // A null list, which Gson returns for null or empty JSON, hides both speed and pace.
        if(gpsDataList!=null){
            int gpsListSize=gpsDataList.size();

            List<Float> speedList=new ArrayList<>();
            List<Float> paceList=new ArrayList<>();
            List<Integer> xSpeedList = new ArrayList<>();
            List<Integer> xIndexList = new ArrayList<>();
            List<Integer> xStepList=new ArrayList<>();
            List<Integer> stepList=new ArrayList<>();
            List<Integer> xTempList=new ArrayList<>();
            List<Float> tempList=new ArrayList<>();
            List<Integer> xAltiList=new ArrayList<>();
            List<Float> altiList=new ArrayList<>();

            // x counts every point across all segments, while y counts only the points kept for
            // the speed and pace charts.
            int x=0;
            int y=0;

            int perStepToalTime = 0;
            int perStep = 0;
            int perStepIndex = 0;
            int lapTimes = 0;
            boolean havePace = false;
            int paceSpot = 0;
            int groupSize = 0;
            LogUtil.d(tag," gpsDataList: "+new Gson().toJson(gpsDataList));
            for(int i=0;i<gpsListSize;i++){
                List<GPSData> gpsDataSub=gpsDataList.get(i);
                int subSize=gpsDataSub.size();

                // Speed and pace keep every groupSize-th point, e.g. 1000 points give step 5 and
                // 200 kept, 450 give step 2 and 225 kept. Altitude, temperature and steps use
                // every point.
                if(subSize>200){
                    groupSize = subSize/200;
                }else{
                    groupSize = 1;
                }

                //数据分组，为了性能，最大绘制点数不能过多
                long lastTime = 0;
                for(int j=0;j<subSize;j++){
                    xIndexList.add(x);
                    if(groupSize==1){
                        xSpeedList.add(y);
                        y++;
                    }else{
                        if(j%groupSize==0){
                            xSpeedList.add(y);
                            y++;
                        }
                    }

                    GPSData gpsData=gpsDataSub.get(j);
                    // An altitude of exactly 0 counts as missing. For type 7 the value is stored
                    // negated.
                    if(gpsData.altitude!=0){
                        xAltiList.add(x);
                        if(exerciseData.type==7){
                            altiList.add(-gpsData.altitude);
                        }else{
                            altiList.add(gpsData.altitude);
                        }

                    }

                    // Only temperatures above zero are charted.
                    if(gpsData.temperature>0){
                        xTempList.add(x);
                        tempList.add(gpsData.temperature);
                    }
                    // Speeds of zero or below 0.1 become 0.1, so the pace division below never
                    // divides by zero.
                    float speedCal=(float) gpsData.speed==0?0.1f:gpsData.speed;
                    if(speedCal<0.1){
                        speedCal=0.1f;
                    }

                    // Pace exists only if some point is faster than 0.1.
                    if(gpsData.speed>0.1){
                        havePace = true;
                    }

                    //按每60秒统计步数
                    long s = 0;
                    try {
                        // The first point of a segment adds 0 seconds because lastTime starts at
                        // its own stamp.
                        s = TimeUtil.detaiTimeToStamp(gpsData.time);
                        if(lastTime==0){
                            lastTime = s;
                        }
                        perStep = perStep+gpsData.step;
                        perStepToalTime = (int) (perStepToalTime+(s/1000-lastTime/1000));
                        // The elapsed time is split into whole minutes and the rest is dropped.
                        // For example, 130 s with 260 steps gives two buckets of 130, and the 10
                        // extra seconds are discarded when the total resets.
                        if(perStepToalTime>=60){
                            int count = perStepToalTime/60;
                            for(int m=0;m<perStepToalTime/60;m++){
                                xStepList.add(perStepIndex);
                                stepList.add(perStep/count);
                                perStepIndex++;
                            }
                            if(perStep>0){
                                lapTimes++;
                            }
                            perStepToalTime = 0;
                            perStep = 0;
                        }
                        lastTime = s;
                    } catch (ParseException e) {
                        // A time that cannot be parsed skips that point's steps, because they are
                        // added only after parsing succeeds.
                        e.printStackTrace();
                    }

                    float paceSec=0;
                    // Multiplying by 3.6 turns m/s into km/h, so 60 divided by it is minutes per
                    // unit. For example, 2.5 becomes 9.0 km/h and a pace of 6.67.
                    speedCal=speedCal *3.6f;
                    paceSec=60/speedCal;

                    // With avgPace 6 the cap is 12, so a 0.1 point (0.36 km/h, pace 166.7) is
                    // drawn as 12 and counted in paceSpot.
                    if(paceSec>avgPace*2){
                        paceSec=avgPace*2;
                        paceSpot++;
                    }
                    // Speed and pace are added at the same j values that added to xSpeedList,
                    // which keeps the three lists aligned.
                    if(groupSize==1){
                        speedList.add(speedCal);
                        paceList.add(MCommonUtil.keepTwoDecimalNoRound(paceSec));
                    }else{
                        if(j%groupSize==0){
                            speedList.add(speedCal);
                            paceList.add(MCommonUtil.keepTwoDecimalNoRound(paceSec));
                        }
                    }
                    x++;
                }

            }
            // At least two step buckets with steps are needed for the GPS step chart.
            if(lapTimes>1){
                hasLapData = true;
            }
            // A trailing part-minute with steps becomes a final bucket.
            if(perStepToalTime>0 && perStep>0){
                xStepList.add(perStepIndex);
                stepList.add(perStep);
            }
            if(speedList.size()>0 && havePace){
                rlSpeedModule.setVisibility(View.VISIBLE);
                // Type 3 shows speed and hides pace. Every other type hides speed and shows pace,
                // though the speed chart is fed either way.
                if(exerciseData.type==3){
                    rlPsModule.setVisibility(View.GONE);
                }else{
                    rlSpeedModule.setVisibility(View.GONE);
                    rlPsModule.setVisibility(View.VISIBLE);
                }
                speedPolyChart.setBottomText(exerciseData.duration);
                speedPolyChart.setDailyList(speedList,xSpeedList);
                // When every point was capped, the pace chart would be a flat line, so the module
                // is hidden.
                if(paceSpot!=x){
                    pacePolyChart.setBottomText(exerciseData.duration);
                    pacePolyChart.setDailyList(paceList,xSpeedList);
                    txtPsNoneData.setVisibility(View.GONE);
                }else{
                    rlPsModule.setVisibility(View.GONE);
                }

            }else{
                rlPsModule.setVisibility(View.GONE);
                rlSpeedModule.setVisibility(View.GONE);
            }
            if(hasLapData){
                rlBuPinModule.setVisibility(View.VISIBLE);
                stepPolyChart.setBottomText(exerciseData.duration);
                stepPolyChart.setDailyList(stepList,xStepList);
            }else{
                rlBuPinModule.setVisibility(View.GONE);
            }

            if(exerciseData.type==7){
                rlDivingModule.setVisibility(View.VISIBLE);
                divingPolyChart.setBottomText(exerciseData.duration);
                divingPolyChart.setDailyList(altiList,xAltiList);
                LogUtil.d(tag," 潜水数值："+new Gson().toJson(altiList));
                // The maximum depth is worked out by DataRepo through ReactiveExecutor's
                // schedulers and delivered to showMaxDiving.
                DataRepo.getInstance(getContext()).getMaxDiving(gpsDataList).compose(ReactiveExecutor.applySchedulers())
                        .subscribe(this::showMaxDiving, Throwable::printStackTrace);
            }else{
                // Other types show an altitude chart only when some point had a nonzero altitude.
                if(altiList.size()>0){
                    rlHaibaModule.setVisibility(View.VISIBLE);
                    haibaPolyChart.setBottomText(exerciseData.duration);
                    haibaPolyChart.setDailyList(altiList,xAltiList);
                    LogUtil.d(tag," 登山数值："+new Gson().toJson(altiList));
                    if(gpsDataList!=null && gpsDataList.size()>0){
                        DataRepo.getInstance(getContext()).getAltitudeRange(gpsDataList).compose(ReactiveExecutor.applySchedulers())
                                .subscribe(this::showHaibaRange, Throwable::printStackTrace);
                    }
                }
            }
            if(tempList.size()>0){
                rlWenduModule.setVisibility(View.VISIBLE);
                wenduPolyChart.setBottomText(exerciseData.duration);
                wenduPolyChart.setDailyList(tempList,xTempList);
                if(gpsDataList!=null && gpsDataList.size()>0){
                    DataRepo.getInstance(getContext()).getTemperatureRange(gpsDataList).compose(ReactiveExecutor.applySchedulers())
                            .subscribe(this::showTemperatureRange, Throwable::printStackTrace);
                }
            }
        }else{
            rlPsModule.setVisibility(View.GONE);
            rlSpeedModule.setVisibility(View.GONE);
        }

        // Platform 1 hides both heart-rate modules.
        if(exerciseData.platform==1){
            rlHeartModule.setVisibility(View.GONE);
            rlHeartGapModule.setVisibility(View.GONE);
        }
        // Final step-module rules, applied after the ones above: a type without steps in
        // Utils.haveBupin, type 3, or platform 0 always hides it.
        if(hasLapData){
            if(!Utils.haveBupin(exerciseData.type)){
                rlBuPinModule.setVisibility(View.GONE);
            }
        }
        if(exerciseData.type==3 || exerciseData.platform==0){
            rlBuPinModule.setVisibility(View.GONE);
        }
    }


    /**
     * Runs when the asynchronous maximum arrives. If the view has been destroyed in the meantime,
     * it returns without touching the unbound views.
     */
    private void showMaxDiving(Float aFloat) throws Exception {
        if(!isViewCreated){
            return;
        }
        LogUtil.d(tag," 海拔值："+aFloat);
        // A result of 0 leaves the label as it was.
        if(aFloat!=0){
            boolean isInch = AppArgs.getInstance(getContext()).getIsInch();
            if(!isInch){
                txtMaxDiving.setText(aFloat+"m");
            }else{
                // Imperial units show feet with one decimal. Metric shows the raw float in metres.
                float feet = Utils.getFeetValueByMeter(aFloat);
                txtMaxDiving.setText(MCommonUtil.keepOneDecimalStringNoRound(feet)+"ft");
            }
        }
    }

    /**
     * Receives the altitude minimum and maximum from DataRepo and shows them in metres or feet.
     */
    private void showHaibaRange(SimpleData simpleData) throws Exception {
        if(!isViewCreated){
            return;
        }

        boolean isInch = AppArgs.getInstance(getContext()).getIsInch();
        if(!isInch){
            txtDownHaiba.setText(MCommonUtil.keepOneDecimalStringNoRound(simpleData.min)+"m");
            txtMaxHaiba.setText(MCommonUtil.keepOneDecimalStringNoRound(simpleData.max)+"m");
        }else{
            float min = Utils.getFeetValueByMeter(simpleData.min);
            float max =  Utils.getFeetValueByMeter(simpleData.max);
            txtDownHaiba.setText(MCommonUtil.keepOneDecimalStringNoRound(min)+"ft");
            txtMaxHaiba.setText(MCommonUtil.keepOneDecimalStringNoRound(max)+"ft");
        }
    }

    /**
     * Receives the temperature range. getWeatherCUnit picks the ℃ or ℉ suffix, and
     * Utils.formatOneDecimalTemp formats the values with the context.
     */
    private void showTemperatureRange(SimpleData simpleData) throws Exception {
        if(!isViewCreated){
            return;
        }
        if(AppArgs.getInstance(getContext()).getWeatherCUnit()){
            txtDownWendu.setText(Utils.formatOneDecimalTemp(getContext(),simpleData.min)+"℃");
            txtMaxTemp.setText(Utils.formatOneDecimalTemp(getContext(),simpleData.max)+"℃");
        }else{
            txtDownWendu.setText(Utils.formatOneDecimalTemp(getContext(),simpleData.min)+"℉");
            txtMaxTemp.setText(Utils.formatOneDecimalTemp(getContext(),simpleData.max)+"℉");
        }
    }

    /**
     * Sorts each valid heart rate into five zones by its share of an age-based maximum N. It then
     * sets each zone bar's width and percentage and each zone's time in minutes.
     */
    void showHeartZones(List<Integer> allHeart, int interval){
		int screenWidth =getResources().getDisplayMetrics().widthPixels;
		// Each zone bar is drawn 60% of the screen width wide.
		float shareViewWidth =(screenWidth * 0.6f);

		int listSize=allHeart.size();
		if(listSize==0){
			return;
		}
		int one=0;
		int two=0;
		int three=0;
		int four=0;
		int five = 0;
		String birthDate = AppArgs.getInstance(getContext()).getBirth();
		Calendar cal = Calendar.getInstance();
		int currentYear = cal.get(Calendar.YEAR);
		// The birth string must start with the year followed by '-'. Without a '-', indexOf
		// returns -1 and substring throws.
		int birthYear = Integer.valueOf(birthDate.substring(0,birthDate.indexOf("-")));
		// For age 30, N is 190 and the zone floors are 95, 114, 133, 152 and 171. A reading of 160
		// then counts in zone four, and readings below 95 count in no zone.
		int N = 220-(currentYear-birthYear);
		for(Integer integer:allHeart){
		    if(integer>=N*0.9){
				five++;
			}else if(integer>=N*0.8){
				four++;
			}else if(integer>=N*0.7){
				three++;
			}else if(integer>=N*0.6){
				two++;
			}else if(integer>=N*0.5){
				one++;
			}
		}

		// These three values are only written to the log.
		int oneScale = (int)(N*0.5);
		int twoScale = (int)(N*0.6);
		int threeScale = (int)(N*0.7);
        LogUtil.d(tag,"READ  计算心率"+"total: "+listSize+
				" one: "+one+" two: "+two+" three: "+three+" four: "+four+" oneScale临界点: "+oneScale+
				" twoScale:"+twoScale+" threeScale:"+threeScale);
		// The floor of 1 keeps the divisor above zero. For
		// example, 90 samples all in zone five show 90*100/90 = 100%.
		int total=Math.max(one+two+three+four+five,1);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fzView.getLayoutParams();
		layoutParams.width = (int) shareViewWidth;
		fzView.setLayoutParams(layoutParams);
		// Integer percentages truncate, e.g. 1 of 3 samples gives 33.
		fzView.setCurrentProgress(five*100/total);

		layoutParams = (LinearLayout.LayoutParams) xfView.getLayoutParams();
		layoutParams.width = (int) shareViewWidth;
		xfView.setLayoutParams(layoutParams);
		xfView.setCurrentProgress(four*100/total);

		layoutParams = (LinearLayout.LayoutParams) zfView.getLayoutParams();
		layoutParams.width = (int) shareViewWidth;
		zfView.setLayoutParams(layoutParams);
		zfView.setCurrentProgress(three*100/total);

		layoutParams = (LinearLayout.LayoutParams) qujianTwoView.getLayoutParams();
		layoutParams.width = (int) shareViewWidth;
		qujianTwoView.setLayoutParams(layoutParams);
		qujianTwoView.setCurrentProgress(two*100/total);

		layoutParams = (LinearLayout.LayoutParams) qujianOneView.getLayoutParams();
		layoutParams.width = (int) shareViewWidth;
		qujianOneView.setLayoutParams(layoutParams);
		qujianOneView.setCurrentProgress(one*100/total);
		DecimalFormat df = new DecimalFormat("0.0");
		// Minutes in each zone are count times the sample interval, e.g. 40 samples at 30 s give
		// 20.0.
		txtXfValue.setText(Utils.formatDecimal(four*interval/60.0f)+getString(R.string.minitue));
		txtZfHeart.setText(Utils.formatDecimal(three*interval/60.0f)+getString(R.string.minitue));
		txtFzHeart.setText(Utils.formatDecimal(five*interval/60.0f)+getString(R.string.minitue));
		txtQujianTwoHeart.setText(Utils.formatDecimal(two*interval/60.0f)+getString(R.string.minitue));
		txtquJianOneHeart.setText(Utils.formatDecimal(one*interval/60.0f)+getString(R.string.minitue));
	}


    /**
     * Opens the heart-rate help screen.
     */
    @OnClick(R.id.ivHelp)
    public void onViewClicked() {
        startActivity(new Intent(getContext(), ExerciseHeartHelpActivity.class));
    }

    /**
     * The logo is made visible just for the capture, so it appears in the shared image. INVISIBLE
     * keeps its space in the layout afterwards.
     */
    public Bitmap getShareBitmap(){
        shareLogo.setVisibility(View.VISIBLE);
        Bitmap bitmap = ScreenUtils.getScrollViewBitmap(scrollView);
        shareLogo.setVisibility(View.INVISIBLE);
        return bitmap;
    }
}
