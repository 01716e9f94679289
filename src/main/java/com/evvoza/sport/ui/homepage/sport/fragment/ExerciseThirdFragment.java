/*
 * Shows the summary of one stored exercise record. It reads the record named by the activity
 * intent's "exercisetime" extra from SqlHelper, writes cadence, pace, speed, duration, steps,
 * calories, distance and heart figures into the bound views, and shows or hides module layouts by
 * the record's type and platform. Filling happens once per created view, through loadDataIfReady,
 * which both onCreateView and setUserVisibleHint call. Diving depth, altitude and temperature
 * ranges come from DataRepo streams whose results land in the show* callbacks, and each callback
 * returns early once onDestroyView has cleared viewCreated.
 */
package com.evvoza.sport.ui.homepage.sport.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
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
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.MCommonUtil;
import com.evvoza.sport.utils.ScreenUtils;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * View fields are assigned by ExerciseThirdFragment_ViewBinding through ButterKnife.bind, so they
 * must stay non-private and hold views only between onCreateView and onDestroyView.
 */
public class ExerciseThirdFragment extends BaseFragment
{
    private static final String logTag = ExerciseThirdFragment.class.getSimpleName();
    
    @BindView(R.id.scroll)
    ScrollView scroll;
    
    @BindView(R.id.txtSpeed)
    TextView txtSpeed;
    
    @BindView(R.id.txtPsSpeed)
    TextView txtPsSpeed;
    
    @BindView(R.id.txtDuration)
    TextView txtDuration;
    
    @BindView(R.id.txtStep)
    TextView txtStep;
    
    @BindView(R.id.txtAvgHeart)
    TextView txtAvgHeart;
    
    @BindView(R.id.txtHighHeart)
    TextView txtHighHeart;
    
    @BindView(R.id.txtLowHeart)
    TextView txtLowHeart;
    
    @BindView(R.id.txtCalo)
    TextView txtCalo;
    
    @BindView(R.id.txtBuPin)
    TextView txtBuPin;
    
    @BindView(R.id.txtDistance)
    TextView txtDistance;
    
    @BindView(R.id.txtMaxSpeedDiving)
    TextView txtMaxSpeedDiving;
    
    @BindView(R.id.txtDiving)
    TextView txtDiving;
    
    @BindView(R.id.rlStepModule)
    RelativeLayout rlStepModule;
    
    @BindView(R.id.rlPsModule)
    RelativeLayout rlPsModule;
    
    @BindView(R.id.rlSpeed)
    RelativeLayout rlSpeed;
    
    @BindView(R.id.rlDistanceModule)
    RelativeLayout rlDistanceModule;
    
    @BindView(R.id.rlHeartModule)
    RelativeLayout rlHeartModule;
    
    @BindView(R.id.labelMaxShendu)
    TextView labelMaxShendu;
    
    @BindView(R.id.rlDiving)
    RelativeLayout rlDiving;
    
    @BindView(R.id.rlSpeedDiving)
    RelativeLayout rlSpeedDiving;
    
    @BindView(R.id.txtUpHaibaValue)
    TextView txtUpHaibaValue;
    
    @BindView(R.id.txtDownHaiba)
    TextView txtDownHaiba;
    
    @BindView(R.id.rlHaiBaiModule)
    RelativeLayout rlHaiBaiModule;
    
    @BindView(R.id.rlCalo)
    RelativeLayout rlCalo;
    
    @BindView(R.id.rlTempModule)
    RelativeLayout rlTempModule;
    
    @BindView(R.id.txtAvgTempValue)
    TextView txtAvgTempValue;
    
    @BindView(R.id.txtMaxTemp)
    TextView txtMaxTemp;
    
    @BindView(R.id.txtMinTemp)
    TextView txtMinTemp;
    
    /**
     * Handle from the latest ButterKnife.bind; onDestroyView unbinds it, so every onCreateView
     * must replace it before the next destroy.
     */
    Unbinder unbinder;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    
    /**
     * True only between onCreateView and onDestroyView; the asynchronous show* callbacks test it
     * before writing to any view field.
     */
    boolean viewCreated;
    /**
     * Set once updateViews has run for the current view, so later visibility hints do not fill the
     * same views again.
     */
    boolean dataLoaded;
    
    /**
     * Record last read by updateViews; it is read again each time a new view is filled.
     */
    ExerciseData exerciseData;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Binding must come before loadDataIfReady because updateViews writes to the bound fields;
        // viewCreated is set first so the load goes ahead even when the fragment is not yet
        // visible.
        View view = inflater.inflate(R.layout.fragment_exercise_sec, container, false);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        loadDataIfReady();
        return view;
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before onCreateView does nothing, because viewCreated is still
        // false; the load then happens in onCreateView instead.
        if (isVisibleToUser)
        {
            loadDataIfReady();
        }
    }
    
    // Loads the data only once per created view, after that view has been created
    private void loadDataIfReady()
    {
        if (viewCreated && !dataLoaded)
        {
            updateViews();
            dataLoaded = true;
        }
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // A new binding is made in every onCreateView, so each binding is unbound exactly once
        // here. Clearing viewCreated stops a later visibility hint from writing to the cleared
        // view fields, and clearing dataLoaded lets a recreated view be filled again.
        unbinder.unbind();
        viewCreated = false;
        dataLoaded = false;
    }
    
    void updateViews()
    {
        // The record key comes from the host activity's intent, so this fragment only works inside
        // an activity that puts the "exercisetime" extra; everything below reads fields of the
        // returned record.
        String exerciseTime = getActivity().getIntent().getStringExtra("exercisetime");
        exerciseData = SqlHelper.getInstance().getExerciseData(MyApplication.account, exerciseTime);
        // Steps per minute is step * 60 divided by duration in seconds, cast toward zero; e.g.
        // 3600 steps over 1800 s give 120.
        int avgStepPerTime = (int) ((float) (exerciseData.getStep() * 60) / exerciseData.getDuration());
        txtBuPin.setText(avgStepPerTime + getString(R.string.stepPerMin));
        // Pace and speed rows start hidden and are shown only for types 0, 1, 2, 6 and 3; the type
        // block after the heart section can hide them again.
        rlPsModule.setVisibility(View.GONE);
        rlSpeed.setVisibility(View.GONE);
        if (exerciseData.type == 0 || exerciseData.type == 1 || exerciseData.type == 6
                || exerciseData.type == 2)
        {
            rlStepModule.setVisibility(View.VISIBLE);
            rlDistanceModule.setVisibility(View.VISIBLE);
            rlPsModule.setVisibility(View.VISIBLE);
            rlSpeed.setVisibility(View.VISIBLE);
        } else
        {
            rlStepModule.setVisibility(View.GONE);
            rlDistanceModule.setVisibility(View.GONE);
        }
        // Type 3 overrides the else branch above: distance, pace and speed rows shown, step row
        // hidden.
        if(exerciseData.type == 3)
        {
            rlStepModule.setVisibility(View.GONE);
            rlDistanceModule.setVisibility(View.VISIBLE);
            rlPsModule.setVisibility(View.VISIBLE);
            rlSpeed.setVisibility(View.VISIBLE);
        }
        
        // Platform 1 records hide the heart module, although the heart texts below are still
        // written.
        if (exerciseData.platform == 1)
        {
            rlHeartModule.setVisibility(View.GONE);
        }
        // Pace and speed are computed only for a positive distance; otherwise those texts keep
        // whatever the layout holds.
        if (exerciseData.getDistance() > 0)
        {
            float peisu = 0;
            float avagSpeed = 0;
            // When getIsInch is set, the distance goes through Utils.km2yl and is divided by 1000,
            // pace is minutes per that unit and speed is that unit per hour.
            if (AppArgs.getInstance(getContext()).getIsInch())
            {
                float distanceByMile = Utils.km2yl(exerciseData.getDistance()) / 1000f;
                peisu = exerciseData.getDuration() / 60f / distanceByMile;
                
                distanceByMile = Utils.km2yl(exerciseData.getDistance()) / 1000f;
                float hourRate = exerciseData.getDuration() / 3600f;
                avagSpeed = distanceByMile / hourRate;
                
                txtSpeed.setText(MCommonUtil.keepTwoDecimalStringNoRound(avagSpeed) + "mi/h");
            } else
            {
                // Metric pace is minutes per distance / 1000 and speed is distance / 1000 per
                // hour; e.g. 1800 s over 5000 gives pace 1800 / 60 / 5 = 6.0 and speed 5 / 0.5 =
                // 10.0 km/h.
                peisu = exerciseData.getDuration() / 60f / (exerciseData.getDistance() / 1000f);
                float distanceByKm = exerciseData.getDistance() / 1000f;
                float hourRate = exerciseData.getDuration() / 3600f;
                avagSpeed = distanceByKm / hourRate;
                txtSpeed.setText(MCommonUtil.keepTwoDecimalStringNoRound(avagSpeed) + "km/h");
            }
            txtPsSpeed.setText(Utils.formatPeisu(peisu));
        }
        
        // Duration in seconds split into h:m:s; e.g. 3725 s gives hour 1, minute 125 / 60 = 2 and
        // second 5, with minute and second passed through TimeUtil.formatData.
        String hour = exerciseData.getDuration() / 3600 + "";
        String minute = TimeUtil.formatData("" + exerciseData.getDuration() % 3600 / 60);
        String second = TimeUtil.formatData("" + exerciseData.getDuration() % 60);
        txtDuration.setText(hour + ":" + minute + ":" + second);
        // Step count is written only when duration is positive; calories only when positive.
        if (exerciseData.getDuration() > 0)
        {
            txtStep.setText(exerciseData.getStep() + getString(R.string.step));
        }
        if (exerciseData.getCalories() > 0)
        {
            txtCalo.setText(exerciseData.getCalories() + getString(R.string.calo));
        }
        // Distance text follows the same unit choice as the pace block: value divided by 1000,
        // then through Utils.km2yl when getIsInch is set, and formatted by Utils.formatDecimal.
        if (exerciseData.distance > 0)
        {
            if (AppArgs.getInstance(getContext()).getIsInch())
            {
                float distance = exerciseData.getDistance() / 1000f;
                float distanceByMile = Utils.km2yl(distance);
                txtDistance.setText(Utils.formatDecimal(distanceByMile) + " " + getString(R.string.Mi));
            } else
            {
                float distance = exerciseData.getDistance() / 1000f;
                txtDistance.setText(Utils.formatDecimal(distance) + " " + getString(R.string.kilometer));
            }
        }
        
        int durationInSeconds = exerciseData.getDuration();
        String dataTime = exerciseData.getDate();
        // getDate must contain a space followed by hour:minute; otherwise the split indexing or
        // Integer.valueOf throws and nothing below runs.
        int beginHour = Integer.valueOf(dataTime.split(" ")[1].split(":")[0]);
        int beginMin = Integer.valueOf(dataTime.split(" ")[1].split(":")[1]);
        int exerciseLastMin = durationInSeconds / 60;
        
        // Per-minute detail is a separate record looked up by the exercise's date; the heart
        // figures come only from its JSON list.
        ExerciseDetailData exerciseDetailData = SqlHelper.getInstance().getExerciseDetailData(MyApplication.account, exerciseData.date);
        
        if (exerciseDetailData != null && !TextUtils.isEmpty(exerciseDetailData.oneMinDetailDataList))
        {
            Gson gson = new Gson();
            int heartSum = 0;
            int highHeart = 0;
            // lowHeart starts at 1000, above any accepted sample, so the first valid sample
            // replaces it.
            int lowHeart = 1000;
            int effectDataCount = 0;
            try
            {
                Type type = new TypeToken<List<OneMinitueData>>()
                {
                }.getType();
                List<OneMinitueData> oneMinitueDataList = gson.fromJson(exerciseDetailData.oneMinDetailDataList, type);
                if (oneMinitueDataList != null && oneMinitueDataList.size() > 0)
                {
                    
                    for (OneMinitueData data : oneMinitueDataList)
                    {
                        // Only heart rates between 40 and 220 bpm count as valid samples
                        if (data.heart >= 40 && data.heart <= 220)
                        {
                            heartSum = heartSum + data.heart;
                            if (highHeart < data.heart)
                            {
                                highHeart = data.heart;
                            }
                            if (lowHeart > data.heart && data.heart != 0)
                            {
                                lowHeart = data.heart;
                            }
                            effectDataCount++;
                        }
                    }
                }
                // Heart texts are set only if at least one sample was valid; the average uses
                // integer division, e.g. samples 0, 90, 110, 250 keep 90 and 110, giving average
                // 100, high 110, low 90.
                if (effectDataCount != 0)
                {
                    int avgHeart = heartSum / effectDataCount;
                    txtAvgHeart.setText(avgHeart + "bpm");
                    txtHighHeart.setText(highHeart + "bpm");
                    txtLowHeart.setText(lowHeart + "bpm");
                }
            } catch (JsonSyntaxException e)
            {
                e.printStackTrace();
            }
            
        }
        
        // Second visibility pass, applied over the first: type 3 hides steps; types 4, 10, 12, 16
        // and 17 hide steps, speed and pace; type 7 switches to the diving rows and hides
        // calories; otherwise a detail record of type 2 shows the altitude module.
        if (exerciseData.type == 3)
        {
            rlStepModule.setVisibility(View.GONE);
        } else if (exerciseData.type == 4 || exerciseData.type == 16
                || exerciseData.type == 10 || exerciseData.type == 12 || exerciseData.type == 17)
        {
            rlStepModule.setVisibility(View.GONE);
            rlSpeed.setVisibility(View.GONE);
            rlPsModule.setVisibility(View.GONE);
        } else if (exerciseData.type == 7)
        {
            rlStepModule.setVisibility(View.GONE);
            rlSpeed.setVisibility(View.GONE);
            rlPsModule.setVisibility(View.GONE);
            rlDiving.setVisibility(View.VISIBLE);
            rlSpeedDiving.setVisibility(View.VISIBLE);
            rlCalo.setVisibility(View.GONE);
            Gson gson = new Gson();
            Type type = new TypeToken<List<List<GPSData>>>()
            {
            }.getType();
            // Gson returns null for a null or empty latLngs string, so the null and size checks
            // cover records without a track.
            List<List<GPSData>> listsList = gson.fromJson(exerciseData.getLatLngs(), type);
            if (listsList != null && listsList.size() > 0)
            {
                // Results arrive through ReactiveExecutor's schedulers; showDivingAltitude then
                // starts the duration request, so the diving speed can only appear after the
                // depth. Errors are only logged.
                DataRepo.getInstance(getContext()).getDivingDepth(listsList).compose(ReactiveExecutor.<Float> applySchedulers()).subscribe(altitude -> showDivingAltitude(listsList, altitude), throwable -> LogUtil.d(ExerciseThirdFragment.logTag, " error: " + throwable));
            }
        } else if (exerciseDetailData != null && exerciseDetailData.type == 2)
        {
            rlHaiBaiModule.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            Type type = new TypeToken<List<List<GPSData>>>()
            {
            }.getType();
            List<List<GPSData>> listsList = gson.fromJson(exerciseData.getLatLngs(), type);
            if (listsList != null && listsList.size() > 0)
            {
                // Altitude range for this branch goes to showAltitudeRange; the track scan below
                // may request it again through showAltitudeRangeCopy, which writes the same two
                // texts.
                DataRepo.getInstance(getContext()).getAltitudeRange(listsList).compose(ReactiveExecutor.<SimpleData> applySchedulers()).subscribe(simpleData -> showAltitudeRange(simpleData), throwable -> LogUtil.d(ExerciseThirdFragment.logTag, " error: " + throwable));
            }
        }
        
        // Diving records stop here, so the altitude and temperature scan below runs for every
        // other type.
        if (exerciseData.type == 7)
        {
            return;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<List<GPSData>>>()
        {
        }.getType();
        List<List<GPSData>> listsList = gson.fromJson(exerciseData.getLatLngs(), type);
        // Each inner list is one track segment; the scan only notes points with non-zero altitude
        // and positive temperature. The index lists just receive 0, so only whether the value
        // lists are empty decides which modules are shown.
        if (listsList != null)
        {
            int size = listsList.size();
            List<Integer> heartIndexList = new ArrayList<>();
            List<Float> heartValueList = new ArrayList<>();
            List<Integer> altitudeIndexList = new ArrayList<>();
            List<Float> altitudeValueList = new ArrayList<>();
            
            for (int i = 0; i < size; i++)
            {
                List<GPSData> gpsDataList = listsList.get(i);
                for (int j = 0; j < gpsDataList.size(); j++)
                {
                    GPSData each = gpsDataList.get(j);
                    if (each.altitude != 0)
                    {
                        altitudeIndexList.add(0);
                        altitudeValueList.add(each.altitude);
                    }
                    if (each.temperature > 0)
                    {
                        heartIndexList.add(0);
                        heartValueList.add(each.temperature);
                    }
                }
            }
            // Any non-zero altitude in the track shows the altitude module and requests its min
            // and max from DataRepo.
            if (altitudeValueList.size() > 0)
            {
                rlHaiBaiModule.setVisibility(View.VISIBLE);
                LogUtil.d(ExerciseThirdFragment.logTag, " 登山数值：" + new Gson().toJson(altitudeValueList));
                if (listsList != null && listsList.size() > 0)
                {
                    DataRepo.getInstance(getContext()).getAltitudeRange(listsList).compose(ReactiveExecutor.<SimpleData> applySchedulers()).subscribe(altitudeData -> showAltitudeRangeCopy(altitudeData), throwable -> LogUtil.d(ExerciseThirdFragment.logTag, " error: " + throwable));
                }
            }
            // Any positive temperature shows the temperature module; DataRepo computes the range
            // over the whole track, not from the collected values.
            if (heartValueList.size() > 0)
            {
                rlTempModule.setVisibility(View.VISIBLE);
                DataRepo.getInstance(getContext()).getTemperatureRange(listsList).compose(ReactiveExecutor.<SimpleData> applySchedulers()).subscribe(tempData -> showTemperatureRange(tempData), throwable -> LogUtil.d(ExerciseThirdFragment.logTag, " error: " + throwable));
            }
        }
    }
    
    /**
     * Receives the depth from getDivingDepth. Returns early when the view was destroyed before the
     * result arrived, since the bound fields are then null; a zero depth leaves the depth text
     * unset and skips the duration request, so no diving speed is shown either.
     */
    private void showDivingAltitude(List<List<GPSData>> listsList, Float altitude) throws Exception
    {
        if (!viewCreated)
        {
            return;
        }
        LogUtil.d(ExerciseThirdFragment.logTag, " 海拔值：" + altitude);
        if (altitude != 0)
        {
            if (!AppArgs.getInstance(getContext()).getIsInch())
            {
                txtDiving.setText(altitude + "m");
            } else
            {
                // Imperial depth is converted with Utils.getFeetValueByMeter and shown to one
                // decimal by MCommonUtil.
                float temp = Utils.getFeetValueByMeter(altitude);
                txtDiving.setText(MCommonUtil.keepOneDecimalStringNoRound(temp) + "ft");
            }
            
            DataRepo.getInstance(getContext()).getDivingDuration(listsList).compose(ReactiveExecutor.<Integer> applySchedulers()).subscribe(divingTime -> showDivingSpeed(altitude, divingTime), throwable -> LogUtil.d(ExerciseThirdFragment.logTag, " error: " + throwable));
        }
    }
    
    /**
     * Rate is depth * 60 / divingTime; e.g. depth 12 and divingTime 240 give 3.0 m/min. A zero
     * divingTime leaves the text unset, which also keeps the division from running with a zero
     * divisor.
     */
    private void showDivingSpeed(Float altitude, Integer divingTime) throws Exception
    {
        if (!viewCreated)
        {
            return;
        }
        LogUtil.d(ExerciseThirdFragment.logTag, " 时长：" + divingTime);
        if (divingTime != 0)
        {
            if (!AppArgs.getInstance(getContext()).getIsInch())
            {
                float peisu = altitude * 60f / divingTime;
                txtMaxSpeedDiving.setText(MCommonUtil.keepOneDecimalStringNoRound(peisu) + "m/min");
            } else
            {
                float temp = Utils.getFeetValueByMeter(altitude);
                float peisu = temp * 60f / divingTime;
                txtMaxSpeedDiving.setText(MCommonUtil.keepOneDecimalStringNoRound(peisu) + "ft/min");
            }
        }
    }
    
    /**
     * Writes the min and max from getAltitudeRange into the low and high altitude texts,
     * converting each with Utils.getFeetValueByMeter when getIsInch is set.
     */
    private void showAltitudeRange(SimpleData simpleData) throws Exception
    {
        if (!viewCreated)
        {
            return;
        }
        if (!AppArgs.getInstance(getContext()).getIsInch())
        {
            txtDownHaiba.setText(MCommonUtil.keepOneDecimalStringNoRound(simpleData.min) + "m");
            txtUpHaibaValue.setText(MCommonUtil.keepOneDecimalStringNoRound(simpleData.max) + "m");
        } else
        {
            float minByFeet = Utils.getFeetValueByMeter(simpleData.min);
            float maxByFeet = Utils.getFeetValueByMeter(simpleData.max);
            
            txtDownHaiba.setText(MCommonUtil.keepOneDecimalStringNoRound(minByFeet) + "ft");
            txtUpHaibaValue.setText(MCommonUtil.keepOneDecimalStringNoRound(maxByFeet) + "ft");
        }
    }
    
    /**
     * Same output as showAltitudeRange; this one is the callback for the track-scan path in
     * updateViews.
     */
    private void showAltitudeRangeCopy(SimpleData simpleData) throws Exception
    {
        if (!viewCreated)
        {
            return;
        }
        if (!AppArgs.getInstance(getContext()).getIsInch())
        {
            txtDownHaiba.setText(MCommonUtil.keepOneDecimalStringNoRound(simpleData.min) + "m");
            txtUpHaibaValue.setText(MCommonUtil.keepOneDecimalStringNoRound(simpleData.max) + "m");
        } else
        {
            float minByFeet = Utils.getFeetValueByMeter(simpleData.min);
            float maxByFeet = Utils.getFeetValueByMeter(simpleData.max);
            
            txtDownHaiba.setText(MCommonUtil.keepOneDecimalStringNoRound(minByFeet) + "ft");
            txtUpHaibaValue.setText(MCommonUtil.keepOneDecimalStringNoRound(maxByFeet) + "ft");
        }
    }
    
    /**
     * The average shown is the midpoint of min and max, not a mean of samples; e.g. min 20 and max
     * 30 show 25. Only the unit symbol follows getWeatherCUnit; no conversion is done here.
     */
    private void showTemperatureRange(SimpleData simpleData) throws Exception
    {
        if (!viewCreated)
        {
            return;
        }
        if (AppArgs.getInstance(getContext()).getWeatherCUnit())
        {
            txtMinTemp.setText(Utils.formatOneDecimalTemp(getContext(), simpleData.min) + "℃");
            txtMaxTemp.setText(Utils.formatOneDecimalTemp(getContext(), simpleData.max) + "℃");
            txtAvgTempValue.setText(Utils.formatOneDecimalTemp(getContext(), (simpleData.max + simpleData.min) / 2f) + "℃");
        } else
        {
            txtMinTemp.setText(Utils.formatOneDecimalTemp(getContext(), simpleData.min) + "℉");
            txtMaxTemp.setText(Utils.formatOneDecimalTemp(getContext(), simpleData.max) + "℉");
            txtAvgTempValue.setText(Utils.formatOneDecimalTemp(getContext(), (simpleData.max + simpleData.min) / 2f) + "℉");
        }
    }
    
    /**
     * Captures the scroll content through ScreenUtils; call only while the view is bound, since
     * unbinding in onDestroyView sets scroll to null.
     */
    public Bitmap getScrollBitmap()
    {
        return ScreenUtils.getScrollViewBitmap(scroll);
    }
}
