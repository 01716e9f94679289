/*
 * Shows the summary of one recorded exercise. When the fragment's view is created, it reads the
 * exercise passed in the host activity's intent and fills labels for device source, duration,
 * calories, distance, pace and speed, switching between miles and kilometres by a stored setting.
 * If a saved map image and enough track data exist, it shows the map, parses the track JSON into
 * segments of GPS points, and scores time gaps between points to decide whether to show a tips
 * banner. Click handlers open an activity-type screen, a map detail screen chosen by country and
 * Play Services status, or the HaodianBaohuQuanxianActivity screen from the banner.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.ui.mypage.HaodianBaohuQuanxianActivity;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WriteStreamAppend;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;

public class ExerciseOneFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.txtTime)
    MyTextView txtTime;
    @BindView(R.id.txtTotalCalo)
    MyTextView txtTotalCalo;
    @BindView(R.id.txtDistance)
    MyTextView txtDistance;
    @BindView(R.id.sSpeed)
    MyTextView sSpeed;
    @BindView(R.id.txtPeisu)
    MyTextView txtPeisu;
    @BindView(R.id.ivMap)
    ImageView ivMap;
    @BindView(R.id.ivDev)
    ImageView ivDev;
    @BindView(R.id.txtDeviceName)
    TextView txtDeviceName;
    @BindView(R.id.txtDistanceUnit)
    TextView txtDistanceUnit;
    @BindView(R.id.rlMap)
    RelativeLayout rlMap;
    /**
     * Copied from the exercise in populateViews and sent with the activity-type click.
     */
    int exerciseType;
    private final String TAG = ExerciseOneFragment.class.getSimpleName();
    /**
     * Set in populateViews during onCreateView, before any tap can reach the map click handler
     * that passes it on.
     */
    ExerciseData exerciseData;
    @BindView(R.id.rlMapTips)
    RelativeLayout rlMapTips;
    DecimalFormat decimalFormat=new DecimalFormat("0.00");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise_one, container, false);
        // Views must be bound before populateViews, because it writes to the bound fields.
        unbinder = ButterKnife.bind(this, view);
        populateViews();
        return view;
    }

    private void populateViews() {
        // Requires the host activity's intent to carry the exercise under the key exercise; the
        // next line dereferences it.
        exerciseData = (ExerciseData) getActivity().getIntent().getSerializableExtra("exercise");
        exerciseType = exerciseData.type;
        // A platform value of 1 selects the phone icon and label; any other value selects the
        // watch icon.
        if(exerciseData.platform==1){
            ivDev.setBackgroundResource(R.mipmap.shouji);
            txtDeviceName.setText(getString(R.string.phones));
        }else{
            ivDev.setBackgroundResource(R.mipmap.watch_icon);
            txtDeviceName.setText(""+getString(R.string.cdsb));
        }
        // Distance is divided by 1000 before display. In inch mode it is also passed through km2yl
        // and labelled Mi.
        if(AppArgs.getInstance(getContext()).getIsInch()){
            txtDistance.setText(""+Utils.formatDecimal(Utils.km2yl(exerciseData.getDistance()/1000f)));
            txtDistanceUnit.setText("Mi");
        }else{
            txtDistance.setText(""+Utils.formatDecimal(exerciseData.getDistance()/1000f));
            txtDistanceUnit.setText("Km");
        }
        // Duration is in seconds. For 3725, hours are 3725/3600 = 1, minutes are 3725%3600/60 = 2
        // and seconds are 3725%60 = 5; the last two go through TimeUtil.formatData. Hours are not
        // wrapped at 24.
        String time=exerciseData.getDuration()/3600+":"+ TimeUtil.formatData((exerciseData.getDuration()%3600/60)+"")+":"
                +TimeUtil.formatData((exerciseData.getDuration()%60)+"");
        txtTime.setText(time);
        txtTotalCalo.setText(exerciseData.getCalories()+"");
        // Pace and speed are computed only for a positive distance, which keeps the divisions
        // finite. With zero distance those labels are not set here.
        if(exerciseData.getDistance()>0){
            // Locale.ENGLISH makes the decimal separator a dot, which the split below depends on.
            DecimalFormat df1 = new DecimalFormat("0.0",new DecimalFormatSymbols(Locale.ENGLISH));
            float peisu;
            float speed;
            if(AppArgs.getInstance(getContext()).getIsInch()){
                peisu=exerciseData.getDuration()/60f/(Utils.km2yl(exerciseData.getDistance())/1000f);
                speed=(Utils.km2yl(exerciseData.getDistance())/1000f)/(exerciseData.getDuration()/3600f);
            }else {
                // Pace is minutes per unit and speed is units per hour. For 1950 s over 5000, pace
                // is 32.5/5 = 6.5 and speed is 5/(1950/3600), about 9.23.
                peisu=exerciseData.getDuration()/60f/(exerciseData.getDistance()/1000f);
                speed=(exerciseData.getDistance()/1000f)/(exerciseData.getDuration()/3600f);
            }
            String peisu1=String.valueOf(df1.format(peisu));
            // The one-decimal pace is split into whole minutes and a tenth, and the tenth times 6
            // gives seconds. So 6.5 shows as 6 minutes 30 seconds, and seconds always move in
            // steps of 6.
            int z=Integer.valueOf(peisu1.split("\\.")[0]);
            int x=Integer.valueOf(peisu1.split("\\.")[1]);
            txtPeisu.setText(z+"'"+(int)(x*6)+"\"");
            sSpeed.setText(Utils.formatDecimal(speed));
        }

        String bitmappath=getActivity().getIntent().getStringExtra("mappath");
        // The map shows only when a PNG named by the exercise date exists in the ruilisport folder
        // under external files and the track string is longer than 10 characters. The image itself
        // is loaded from the mappath intent extra.
        File file=new File(getContext().getExternalFilesDir("") + "/ruilisport/" + exerciseData.getDate() + ".png");
        if (file.exists() && !TextUtils.isEmpty(exerciseData.getLatLngs())&&exerciseData.getLatLngs().length()>10) {
            ivMap.setVisibility(View.VISIBLE);
            rlMap.setVisibility(View.VISIBLE);
            BitmapUtil.loadBitmap(getContext(),bitmappath, ivMap);
            String str = exerciseData.getLatLngs();
            Gson gson = new Gson();
            // The track JSON is a list of segments, each a list of points.
            List<List<GPSData>> rtList = gson.fromJson(str, new TypeToken<List<List<GPSData>>>() {
            }.getType());
            int listSize = rtList.size();
            int index = 0;
            // index counts every point across all segments; indexTime collects the gap penalty
            // score.
            int indexTime = 0;
            // Score time gaps between consecutive track points; large gaps mark an unreliable track
            for (int i1 = 0; i1 < listSize; i1++) {
                List<GPSData> gpsDataList = rtList.get(i1);
                // lastTime restarts at 0 for each segment, so gaps between segments are never
                // scored. A value of 0 means no time has been read yet in this segment.
                long lastTime = 0;
                for (GPSData gpsData : gpsDataList) {
                    index++;
                    try {
                        if (lastTime == 0) {
                            lastTime = com.evvoza.sport.ProductList.utils.TimeUtil.parseDateTimeMillis(gpsData.time);
                        } else {
                            long newTime = com.evvoza.sport.ProductList.utils.TimeUtil.parseDateTimeMillis(gpsData.time);
                            // A gap over 300000 ms adds 10 and one over 20000 ms adds 4. The
                            // banner threshold of 20 is therefore reached by two long gaps, five
                            // short gaps, or one long and three short.
                            if (Math.abs(newTime - lastTime) > 300000) {
                                indexTime += 10;
                                WriteStreamAppend.method1(TAG, "Exercise lastTime:" + lastTime + " newTime:" + newTime + " errorIndex: " + indexTime);
                            } else if (Math.abs(newTime - lastTime) > 20000) {
                                indexTime += 4;
                            }
                            LogUtil.d("Exercise", "lastTime:" + lastTime + " newTime:" + newTime + " errorIndex: " + indexTime);
                            lastTime = newTime;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            LogUtil.d("错误次数", " errorIndex: " + indexTime);
            WriteStreamAppend.method1(TAG, "错误次数  errorIndex: " + indexTime);
            // The banner also shows for a track of fewer than 3 points in an exercise longer than
            // 240 seconds.
            if (indexTime >= 20 || (index < 3 && exerciseData.getDuration() > 240)) {
                rlMapTips.setVisibility(View.VISIBLE);
            }
        } else {
            ivMap.setVisibility(View.GONE);
            rlMap.setVisibility(View.GONE);
        }
        // These overrides run after the values above are set, so type 4, and type 3 from a xiaomi
        // device with an empty track, end with -- in speed, pace and distance.
        if(exerciseType==4){
            sSpeed.setText("--");
            txtPeisu.setText("--");
            txtDistance.setText("--");
        }else{
            if("xiaomi".equals(exerciseData.detailDeviceType)&&exerciseType==3){
                if(TextUtils.isEmpty(exerciseData.getLatLngs())){
                    sSpeed.setText("--");
                    txtPeisu.setText("--");
                    txtDistance.setText("--");
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here clears the bound view fields, since the fragment instance can outlive its
        // view.
        unbinder.unbind();
    }

    @OnClick(R.id.rlHuodong)
    public void onViewClicked() {
        Intent intent=new Intent(getContext(),ExerciseTypeActivity.class);
        intent.putExtra("type",exerciseType);
        startActivity(intent);
    }

    @OnClick(R.id.ivMap)
    public void onViewClickeds() {
        Intent intent=null;
        // The Google map screen is chosen only when the stored country differs from the literal
        // here and playServicesStatus is 0. Every other case opens ExciseMapDetailActivity.
        if(!"中国".equals(AppArgs.getInstance(getContext()).getCounty())&&MyApplication.playServicesStatus==0){
            intent=new Intent(getActivity(), ExciseGoogleMapDetailActivity.class);
        }else{
            intent=new Intent(getActivity(), ExciseMapDetailActivity.class);
        }
        intent.putExtra("type",exerciseData.type);
        intent.putExtra("exercise",exerciseData);
        startActivity(intent);
    }

    @OnClick(R.id.rlMapTips)
    public void onViewClicked2() {
        startActivity(new Intent(getContext(), HaodianBaohuQuanxianActivity.class));
    }
}
