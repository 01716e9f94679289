/*
 * Shows a summary of the user's exercise totals. Four headline counters come from Intent extras,
 * and height, weight and a BMI come from AppArgs settings. Per-sport figures arrive asynchronously
 * from DataRepo.getDetailExercise. onCreate binds the views, fills the parts it can fill at once,
 * then starts loadExerciseData, whose subscription is kept in disposable and released in
 * onDestroy. showExerciseData turns raw values into text and switches distance units when
 * AppArgs.getIsInch is true, and the getResources override makes every resource lookup, including
 * those during setup, use a default Configuration.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.entity.DetaiExercise;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.MyDetailDataItemView;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;

public class MyExerciseDataActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.txtTotalDuration)
    MyTextView txtTotalDuration;
    @BindView(R.id.txtTotalCalo)
    MyTextView txtTotalCalo;
    @BindView(R.id.txtLeijiDay)
    MyTextView txtLeijiDay;
    @BindView(R.id.txtLianxuDay)
    MyTextView txtLianxuDay;
    @BindView(R.id.txtWalkStep)
    MyTextView txtWalkStep;
    @BindView(R.id.txtWalkDistance)
    MyTextView txtWalkDistance;
    @BindView(R.id.txtWalkKmUnit)
    TextView txtWalkKmUnit;
    @BindView(R.id.txtWalkCalo)
    MyTextView txtWalkCalo;
    @BindView(R.id.txtWalkCalUnit)
    TextView txtWalkCalUnit;
    @BindView(R.id.rideDataItemView)
    MyDetailDataItemView rideDataItemView;
    @BindView(R.id.badItemView)
    MyDetailDataItemView badItemView;
    @BindView(R.id.footballItemView)
    MyDetailDataItemView footballItemView;
    @BindView(R.id.txtRunTime)
    MyTextView txtRunTime;
    @BindView(R.id.txtRunningDistance)
    MyTextView txtRunningDistance;
    @BindView(R.id.txtRunKmUnit)
    TextView txtRunKmUnit;
    @BindView(R.id.txtRunCalo)
    MyTextView txtRunCalo;
    @BindView(R.id.indoorDataItemView)
    MyDetailDataItemView indoorDataItemView;
    @BindView(R.id.tennisDataItemView)
    MyDetailDataItemView tennisDataItemView;
    @BindView(R.id.swimItemView)
    MyDetailDataItemView swimItemView;
    @BindView(R.id.baskBallItemView)
    MyDetailDataItemView baskBallItemView;
    @BindView(R.id.txtTotalStep)
    MyTextView txtTotalStep;
    @BindView(R.id.txtDanriMoreStep)
    MyTextView txtDanriMoreStep;
    @BindView(R.id.txtHeight)
    TextView txtHeight;
    @BindView(R.id.txtWeight)
    MyTextView txtWeight;
    @BindView(R.id.txtBMI)
    MyTextView txtBMI;
    @BindView(R.id.clibleItemView)
    MyDetailDataItemView clibleItemView;

    /**
     * Subscription to the exercise-data fetch, held so onDestroy can cancel it and the result
     * callback does not write to the views of a finished activity.
     */
    Disposable disposable;

    /**
     * Settings store assigned in onCreate; calculateBmi reads it without a null check, so it must
     * be set before that call.
     */
    AppArgs appArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.acitivity_myexercise);
        // ButterKnife.bind must follow setContentView because it looks up each annotated field by
        // id in the inflated layout; the toolbar calls below would hit null fields if the order
        // were swapped.
        ButterKnife.bind(this);
        toolbar.setTitleColor(this.getResources().getColor(R.color.white));
        toolbar.setOnLeftIconClickEvent(this::onLeftIconClick);

        // Missing extras fall back to 0, so the four headline counters show "0" when the caller
        // passes nothing.
        int lianxuDay = getIntent().getIntExtra("lianxuDay", 0);
        int leijiDay = getIntent().getIntExtra("leijiDay", 0);
        int totalCalories = getIntent().getIntExtra("totalCalories", 0);
        int totalTime = getIntent().getIntExtra("totalTime", 0);

        txtTotalDuration.setText(totalTime + "");
        txtTotalCalo.setText(totalCalories + "");
        txtLeijiDay.setText(leijiDay + "");
        txtLianxuDay.setText(lianxuDay + "");

        appArgs = AppArgs.getInstance(MyApplication.getAppContext());

        int heightType = appArgs.getInt("heightType", 1);  //0为英制 1为公制
        int weightType = appArgs.getInt("weightType", 1);

        // The imperial branch shows the stored height as it is, with no default, while the metric
        // branch falls back to "170"; weight below follows the same pattern with "60".
        if (heightType == 0) {
            txtHeight.setText(appArgs.getString("height"));
        } else {
            txtHeight.setText(appArgs.getString("height","170"));
        }

        if (weightType == 0) {
            txtWeight.setText(appArgs.getString("weight"));
        } else {
            txtWeight.setText(appArgs.getString("weight","60"));
        }

        // calculateBmi re-reads the same keys and unit flags rather than the text just set on
        // txtHeight and txtWeight.
        txtBMI.setText(calculateBmi());

        // Runs last, after the parts that need no loading; the per-sport views keep their layout
        // text until the result arrives, and keep it if loading fails.
        loadExerciseData();
    }

    private void onLeftIconClick(View view) {
        finish();
    }

    private void loadExerciseData() {
        // Formats to two fixed decimals: 2500 / 1000f is shown as "2.50". The result callback
        // below captures this instance.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // The repository call is subscribed on the io scheduler, and its result goes through
        // ReactiveExecutor.observeOnMain before showExerciseData writes to views; failures go to
        // onError.
        disposable = DataRepo.getInstance(MyApplication.getAppContext()).getDetailExercise(MyApplication.account)
                .subscribeOn(Schedulers.io())
                .compose(ReactiveExecutor.observeOnMain())
                .subscribe(exercise -> {
                    showExerciseData(decimalFormat, exercise);
                }, MyExerciseDataActivity::onError);
    }

    /**
     * Fills every sport section from one DetaiExercise. Distances are divided by 1000f. When
     * getIsInch is true they also go through Utils.km2yl, and the unit label is set to
     * R.string.Mi; otherwise the label keeps its layout text. Times are divided by 3600f, so 5400
     * is shown as "1.50". Calories and step counts are shown without formatting.
     */
    private void showExerciseData(DecimalFormat decimalFormat, DetaiExercise exercise) throws Exception {
        txtWalkCalo.setText(exercise.walkCalo + "");
        if (AppArgs.getInstance(MyApplication.getAppContext()).getIsInch()) {
            txtWalkKmUnit.setText(getString(R.string.Mi));
            txtWalkDistance.setText(decimalFormat.format(Utils.km2yl(exercise.walkDistance / 1000f)));
        } else {
            // Example: a walkDistance of 2500 is shown as "2.50".
            txtWalkDistance.setText("" + decimalFormat.format(exercise.walkDistance / 1000f));
        }

        txtWalkStep.setText(exercise.walkStep + "");

        rideDataItemView.setValue2(exercise.rideCalo + "");
        if (AppArgs.getInstance(MyApplication.getAppContext()).getIsInch()) {
            rideDataItemView.setValue1("" + decimalFormat.format(Utils.km2yl(exercise.rideDistance / 1000f)));
            rideDataItemView.setUnit1(getString(R.string.Mi));
        } else {
            rideDataItemView.setValue1("" + decimalFormat.format((exercise.rideDistance ) / 1000f));
        }

        if (AppArgs.getInstance(MyApplication.getAppContext()).getIsInch()) {
            clibleItemView.setValue1(decimalFormat.format(Utils.km2yl((exercise.clibeDistance) / 1000f)));
            clibleItemView.setUnit1(getString(R.string.Mi));
        } else {
            clibleItemView.setValue1(decimalFormat.format((exercise.clibeDistance) / 1000f));
        }
        clibleItemView.setValue2(exercise.clibeCalo + "");

        //羽毛球
        badItemView.setValue1(decimalFormat.format(exercise.badmintonTime / 3600f));
        badItemView.setValue2(exercise.badmintonCalo + "");

        //足球
        footballItemView.setValue1(decimalFormat.format(exercise.footballTime / 3600f));
        footballItemView.setValue2(exercise.footballCalo + "");

        //室内跑步
        indoorDataItemView.setValue1(decimalFormat.format(exercise.snRunningTime / 3600f));
        indoorDataItemView.setValue2(exercise.snRunningCalo + "");

        //网球
        tennisDataItemView.setValue1(decimalFormat.format(exercise.tennisTime / 3600f));
        tennisDataItemView.setValue2(exercise.tennisCalo + "");

        //户外跑步
        txtRunCalo.setText(exercise.runningCalo + "");
        // Uses the same time conversion as the ball-sport rows above: a runningTime of 9000 gives
        // 2.5, shown as "2.50".
        txtRunTime.setText(decimalFormat.format(exercise.runningTime / 3600f));
        if (AppArgs.getInstance(MyApplication.getAppContext()).getIsInch()) {
            txtRunKmUnit.setText(getString(R.string.Mi));
            txtRunningDistance.setText("" + decimalFormat.format(Utils.km2yl(exercise.runningDistance / 1000f)));
        } else {
            txtRunningDistance.setText("" + decimalFormat.format(exercise.runningDistance / 1000f));
        }

        //游泳
        swimItemView.setValue1(decimalFormat.format(exercise.swimTime / 3600f));
        swimItemView.setValue2(exercise.swimCalo + "");

        //篮球
        baskBallItemView.setValue1(decimalFormat.format(exercise.basketballTime / 3600f));
        baskBallItemView.setValue2(exercise.basketballCalo + "");

        txtTotalStep.setText(exercise.totalStep + "");
        txtDanriMoreStep.setText(exercise.danriMaxStep + "");


    }

    /**
     * Only logs the error, so the screen keeps whatever it showed before the failure.
     */
    private static void onError(Throwable throwable) throws Exception {
        Log.e("MyExerciseDataActivity", "failed to load exercise data", throwable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips disposal when the subscription has already ended or was never assigned.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    /**
     * Divides weight by the square of height / 100 and truncates the result to a whole-number
     * string. Imperial values go through Utils.feetToCm and Utils.poundToKg first. With the metric
     * defaults: 1.7 * 1.7 = 2.89, and 60 / 2.89 = 20.76, returned as "20".
     */
    public String calculateBmi() {
        int weightType = appArgs.getInt("weightType", 1);
        int heightType = appArgs.getInt("heightType", 1);
        String height = "";
        float weight = 0;
        if (heightType == 0) {
            height = Utils.feetToCm(appArgs.getString("height"));
        } else {
            height = appArgs.getString("height","170");
        }
        if (weightType == 0) {
           weight = Float.parseFloat(Utils.poundToKg(appArgs.getString("weight", "50.0")));
        } else {
            weight = Float.parseFloat(appArgs.getString("weight", "60"));
        }

        // Float.parseFloat throws on non-numeric text or null, so an unparsable stored height
        // stops this method.
        double heightDouble =Float.parseFloat(height);
        double heightSquare = (heightDouble / 100) * (heightDouble / 100);
        // When the squared height truncates to 0 (any height below 100; for example 90 gives
        // 0.81), the divisor becomes 1 and the result equals the weight.
        double bmi = (weight / (((int) heightSquare) == 0 ? 1 : heightSquare));

        // The int cast drops the fraction rather than rounding it: 20.76 becomes "20".
        return (int)bmi+"";
    }



    //修复页面中syley文件内地字体大小
    @Override
    public Resources getResources() {
        // On every lookup, a new Configuration is reset to defaults (font scale 1.0) and pushed
        // into the shared Resources, so text sizes from styles ignore the system font-size
        // setting.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

}
