/*
 * Detail screen for one watch exercise passed as a Serializable extra. onCreate fills the summary
 * and the saved track image, then showHeart reads the per-minute samples from the database and
 * builds the average, the chart and five zone bars. Clicks open the map screen that fits the
 * region, the zone help, a permission page and the sport-type name page. exerciseData is set in
 * onCreate and is read by every handler.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.ProductNeed.entity.ExerciseDetailData;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.OneMinitueData;
import com.evvoza.sport.ui.mypage.HaodianBaohuQuanxianActivity;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.ui.widget.view.PolyLineHeartDetailChart;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One-screen detail of an exercise recorded by the watch (Serializable extra "exercise"): summary,
 * track image, heart rate over time and the time spent in each heart rate zone.
 */
public class ExerciseOdmActivity extends AppCompatActivity {

    @BindView(R.id.txtSportType)
    TextView txtSportType;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.fzView)
    View fzView;
    @BindView(R.id.txtFzHeart)
    TextView txtFzHeart;
    @BindView(R.id.llFz)
    LinearLayout llFz;
    @BindView(R.id.xfView)
    View xfView;
    @BindView(R.id.txtXfValue)
    TextView txtXfValue;
    @BindView(R.id.llXf)
    LinearLayout llXf;
    @BindView(R.id.zfView)
    View zfView;
    @BindView(R.id.txtZfHeart)
    TextView txtZfHeart;
    @BindView(R.id.llZf)
    LinearLayout llZf;
    @BindView(R.id.txtHeart)
    TextView txtHeart;
    @BindView(R.id.heartChart)
    PolyLineHeartDetailChart heartChart;
    @BindView(R.id.ivMap)
    ImageView ivMap;
    @BindView(R.id.bottomView)
    View bottomView;
    @BindView(R.id.qujianTwoView)
    View qujianTwoView;
    @BindView(R.id.txtQujianTwoHeart)
    TextView txtQujianTwoHeart;
    @BindView(R.id.qujianOneView)
    View qujianOneView;
    @BindView(R.id.txtquJianOneHeart)
    TextView txtquJianOneHeart;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.llQuJianTwoZf)
    LinearLayout llQuJianTwoZf;
    @BindView(R.id.llQujianOneZf)
    LinearLayout llQujianOneZf;
    @BindView(R.id.txtHeartNoneData)
    TextView txtHeartNoneData;
    @BindView(R.id.txtDetailHeartNoneData)
    TextView txtDetailHeartNoneData;
    @BindView(R.id.txtOnePercent)
    TextView txtOnePercent;
    @BindView(R.id.txtTwoPercent)
    TextView txtTwoPercent;
    @BindView(R.id.txtThreePercent)
    TextView txtThreePercent;
    @BindView(R.id.txtFourPercent)
    TextView txtFourPercent;
    @BindView(R.id.txtFivePercent)
    TextView txtFivePercent;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.txtDuration)
    MyTextView txtDuration;
    @BindView(R.id.txtDistance)
    MyTextView txtDistance;
    @BindView(R.id.rlDistance)
    RelativeLayout rlDistance;
    @BindView(R.id.txtCalories)
    MyTextView txtCalories;
    @BindView(R.id.rlMap)
    RelativeLayout rlMap;
    @BindView(R.id.rlMapTips)
    RelativeLayout rlMapTips;

    ExerciseData exerciseData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_odm);
        ButterKnife.bind(this);
        ivBack.setOnClickListener(v -> finish());
        // The extra is read without a null check; the lines below assume it is present.
        exerciseData = (ExerciseData) getIntent().getSerializableExtra("exercise");
        txtSportType.setText(ExerciseTypeActivity.typeName(this, exerciseData.type));
        date.setText(exerciseData.getDate());
        int duration = exerciseData.getDuration();
        // duration is in seconds; 3725 gives hours 1, minutes 2 and seconds 5, and formatData is
        // applied to the minute and second parts.
        txtDuration.setText(duration / 3600 + ":" + TimeUtil.formatData((duration % 3600 / 60) + "") + ":"
                + TimeUtil.formatData((duration % 60) + ""));
        txtCalories.setText(exerciseData.getCalories() + "");
        if (AppArgs.getInstance(this).getIsInch()) {
            // Stored distance is in metres; 5000 gives 5 km before any conversion to miles by
            // km2yl.
            txtDistance.setText(Utils.formatDecimal(Utils.km2yl(exerciseData.getDistance() / 1000f)) + " Mi");
        } else {
            txtDistance.setText(Utils.formatDecimal(exerciseData.getDistance() / 1000f) + " Km");
        }
        // The track image is the screenshot the list saved for this row, when there is one.
        String path = exerciseData.getScreenShortPath();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            BitmapUtil.loadBitmap(this, path, ivMap);
        } else {
            // Without a saved image the map row and its click target are hidden.
            rlMap.setVisibility(View.GONE);
        }
        showHeart();
    }

    /**
     * Heart samples between 40 and 220 from the row's detail: their average, the chart, and the
     * share of samples in each zone of the maximum heart rate (220 minus age).
     */
    void showHeart() {
        heartChart.setBottomText(exerciseData.getDuration());
        List<Integer> allHeart = new ArrayList<>();
        // Seconds per sample, kept at 30 when there are fewer than two samples or the moments do
        // not increase.
        int interval = 30;
        ExerciseDetailData detail = SqlHelper.getInstance().getExerciseDetailData(MyApplication.account, exerciseData.date);
        if (detail != null && !TextUtils.isEmpty(detail.oneMinDetailDataList)) {
            try {
                List<OneMinitueData> samples = new Gson().fromJson(detail.oneMinDetailDataList,
                        new TypeToken<List<OneMinitueData>>() {
                        }.getType());
                // Taken from the first two samples only; moments 0 and 60 give 60.
                if (samples.size() > 1 && samples.get(1).moment > samples.get(0).moment) {
                    interval = samples.get(1).moment - samples.get(0).moment;
                }
                for (OneMinitueData sample : samples) {
                    // Readings outside 40 to 220 are dropped, so they count neither in the average
                    // nor in the zones.
                    if (sample.heart >= 40 && sample.heart <= 220) {
                        allHeart.add(sample.getHeart());
                    }
                }
            } catch (JsonSyntaxException e) {
                // Malformed JSON leaves allHeart empty, which leads to the no-data branch.
                e.printStackTrace();
            }
        }
        // In the no-data branch the zone bars keep their layout sizes.
        if (allHeart.isEmpty()) {
            txtHeart.setText("--" + getString(R.string.TimesPerMin));
            txtHeartNoneData.setVisibility(View.VISIBLE);
            txtDetailHeartNoneData.setVisibility(View.VISIBLE);
            return;
        }
        int total = 0;
        List<Integer> xList = new ArrayList<>();
        for (int i = 0; i < allHeart.size(); i++) {
            total += allHeart.get(i);
            xList.add(i);
        }
        // Integer average: samples 70 and 71 give 70.
        txtHeart.setText(total / allHeart.size() + getString(R.string.TimesPerMin));
        // The x values are sample indexes, not times.
        heartChart.setDailyList(allHeart, xList);

        int age = 30;
        String birth = AppArgs.getInstance(this).getBirth();
        try {
            // Age is the current year minus the text before the first dash of birth. A null birth,
            // a missing dash or a non-number throws a RuntimeException that is caught, and age
            // stays 30.
            age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birth.substring(0, birth.indexOf("-")));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Age 30 gives a maximum of 190 and lower bounds of 171, 152, 133, 114 and 95 for zones 5
        // down to 1. Samples below 95 fall in no zone, so the percentages can add up to less than
        // 100.
        int max = 220 - age;
        int[] zones = new int[5];
        for (int heart : allHeart) {
            if (heart >= max * 0.9) {
                zones[4]++;
            } else if (heart >= max * 0.8) {
                zones[3]++;
            } else if (heart >= max * 0.7) {
                zones[2]++;
            } else if (heart >= max * 0.6) {
                zones[1]++;
            } else if (heart >= max * 0.5) {
                zones[0]++;
            }
        }
        // The three arrays run from zone 1 to zone 5, so index i matches zones[i].
        View[] bars = {qujianOneView, qujianTwoView, zfView, xfView, fzView};
        TextView[] minutes = {txtquJianOneHeart, txtQujianTwoHeart, txtZfHeart, txtXfValue, txtFzHeart};
        TextView[] percents = {txtOnePercent, txtTwoPercent, txtThreePercent, txtFourPercent, txtFivePercent};
        // A zone holding every sample gets a bar half the screen wide.
        float barWidth = getResources().getDisplayMetrics().widthPixels * 0.5f;
        for (int i = 0; i < 5; i++) {
            // Truncated: 1 sample of 3 gives 33 percent.
            int percent = zones[i] * 100 / allHeart.size();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bars[i].getLayoutParams();
            params.width = (int) (barWidth * percent / 100);
            bars[i].setLayoutParams(params);
            percents[i].setText(percent + "%");
            // Minutes are samples times interval over 60: 12 samples of 30 s give 6 minutes.
            minutes[i].setText(Utils.formatDecimal(zones[i] * interval / 60.0f) + getString(R.string.minitue));
        }
    }

    @OnClick(R.id.ivMap)
    public void onViewClickeds() {
        Intent intent;
        // The Google map screen is used when the country setting is not "中国" and
        // playServicesStatus is 0; otherwise the AMap screen opens. Both read the record from the
        // "exercise" extra.
        if (!"中国".equals(AppArgs.getInstance(this).getCounty()) && MyApplication.playServicesStatus == 0) {
            intent = new Intent(this, ExciseGoogleMapDetailActivity.class);
        } else {
            intent = new Intent(this, ExciseMapDetailActivity.class);
        }
        intent.putExtra("type", exerciseData.type);
        intent.putExtra("exercise", exerciseData);
        startActivity(intent);
    }

    @OnClick(R.id.rlMapTips)
    public void onViewClicked3() {
        // The permission page tied to the map tips row.
        startActivity(new Intent(this, HaodianBaohuQuanxianActivity.class));
    }

    @OnClick(R.id.rlHelp)
    public void onViewClicked() {
        startActivity(new Intent(this, ExerciseHeartHelpActivity.class));
    }

    @OnClick(R.id.rlHuodong)
    public void onViewClicked2() {
        // The type page shows only the name for this code.
        Intent intent = new Intent(this, ExerciseTypeActivity.class);
        intent.putExtra("type", exerciseData.type);
        startActivity(intent);
    }
}
