/*
 * Process-wide repository that moves fitness data between the server, the local databases and the
 * UI. An upload posts a JSON body of the token plus the records, and on success it marks the
 * account's records as uploaded. A sync runs as a small step machine driven by syncStep: each
 * finished step calls syncNextStep again, and the outcome is announced as a SyncServerData event
 * on EventBus. loadHomeData assembles the home screen summary from the latest local step, sleep,
 * heart, blood pressure, oxygen and exercise rows.
 */
package com.evvoza.sport.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evvoza.sport.ProductList.utils.NetUtils;
import com.evvoza.sport.ProductNeed.entity.HeartRateModel;
import com.evvoza.sport.ProductNeed.entity.SleepModel;
import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.DbManager;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.BaseObserver;
import com.evvoza.sport.entity.BloodOxygen;
import com.evvoza.sport.entity.BloodPressure;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.FitnessRecord;
import com.evvoza.sport.entity.HomeData;
import com.evvoza.sport.entity.SyncServerData;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: <数据仓库层><br>
 */
public class FitnessDataRepo {

    /**
     * Context given to the first getInstance call; only the constructor assigns it, so the
     * singleton keeps it for its whole lifetime.
     */
    Context context;
    CompositeDisposable disposables;
    AppArgs appArgs;
    /**
     * Index of the next sync step; reset by syncFitnessData and advanced by syncNextStep.
     */
    int syncStep;
    static FitnessDataRepo instance;
    private String  tag = "FitnessDataRepo";

    private FitnessDataRepo(Context context) {
        this.context = context;
        appArgs = AppArgs.getInstance(context);
        disposables = new CompositeDisposable();
    }

    /**
     * Lazily creates the single instance with the first caller's context; context arguments on
     * later calls are ignored.
     */
    public static FitnessDataRepo getInstance(Context context) {
        if (instance == null) {
            instance = new FitnessDataRepo(context);
        }
        return instance;
    }

    /**
     * Returns without doing anything for a null or empty list, without network, or without a
     * stored token; in those cases the records are not marked as uploaded here.
     */
    public void uploadFitnessRecord(final String account , List<FitnessRecord> recordList) {
        if (recordList == null || recordList.size() == 0 || !NetUtils.isNetworkAvailable(context) ) {
            return;
        }

        String token = appArgs.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        Gson gson = new Gson();
        HashMap map = new HashMap();

        map.put("token", MyApplication.token);
        map.put("list", recordList);
        // Body shape is an object with a "token" entry and a "list" entry holding the serialized
        // records.
        String json = gson.toJson(map);
        // Log only the records so the token stays out of the log
        LogUtil.d(tag," uploadFitnessRecord: " + gson.toJson(recordList) );


        // The request is retried once after a 2 second delay before an error reaches
        // onHandleError.
        HttpImpl.getInstance().submitSleepGoal(json).compose(ReactiveExecutor.applySchedulers())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver<Object>(context) {

                    @Override
                    protected void onHandleSuccess(Object o) {
                        // Records are marked only after the server accepted them, so a failed
                        // request leaves them unmarked for a later attempt.
                        DbManager.getInstance().markRecordsUploaded(account);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        LogUtil.d(tag , " uploadFitnessRecord ");
                    }
                });

    }


    /**
     * Entry point for a server sync; resetting syncStep to 0 makes every call start again from the
     * fetch step.
     */
    public void syncFitnessData(String account, String startDate, String endDate) {
        syncStep = 0;
        syncNextStep(account, startDate, endDate);

    }

    /**
     * Step 0 starts the fetch and then advances syncStep to 1; the fetch's success callback calls
     * back here, and step 1 posts success and returns without advancing. That re-entry relies on
     * the increment below having run before the callback arrives, otherwise the fetch would start
     * again. A further step would go in as another case before the one that posts success.
     */
    public void syncNextStep(String account, String startDate, String endDate) {
        switch (syncStep) {
            case 0: {
                fetchSportDetails(account, startDate, endDate, syncStep);
                break;
            }
            case 1: {
                postSyncSuccess();
                return;
            }

        }
        syncStep++;

    }


    private void postSyncSuccess() {
        EventBus.getDefault().post(new SyncServerData(true));

    }


    private void postSyncFailure() {
        EventBus.getDefault().post(new SyncServerData(false));
    }

    /**
     * Fetches the fitness records from the server. Without a connection or token it shows a toast
     * and posts failure at once, so the no-network, error and success paths each end the sync with
     * one SyncServerData event.
     */
    public void fetchSportDetails( String account, String startDate, String endDate, int step) {

        if (com.evvoza.sport.utils.NetUtils.isConnected(context)  && !TextUtils.isEmpty(appArgs.getToken())) {
            LogUtil.d(tag, " 拉取运动指导数据详情。。。。。");

            HttpImpl.getInstance().getFitnessRecords(MyApplication.token).compose(ReactiveExecutor.applySchedulers())
                    .retryWhen(new RetryWithDelay(1, 2))
                    .subscribe(new BaseObserver<List<FitnessRecord>>(context) {
                        @Override
                        protected void onHandleSuccess(List<FitnessRecord> data) {
                            saveRecords(data);
                        }

                        protected void saveRecords(List<FitnessRecord> data) {
                            // save records to db, then go on to the next sync step

                            DbManager.getInstance().replaceRecords(MyApplication.account, data);
                            // Advancing only after the records are stored lets listeners of the
                            // success event read the new rows.
                            syncNextStep(account, startDate, endDate);
                        }


                        @Override
                        protected void onHandleError(String msg) {
                            LogUtil.d("DataRepo", "拉取运动指导数据详情数据失败");
                            // A failed fetch ends the sync here; syncStep stays at 1 until the
                            // next syncFitnessData resets it.
                            postSyncFailure();
                        }
                    });
        } else {
            Utils.showToast(context,context.getString(R.string.no_net));

            postSyncFailure();
        }
    }



    /**
     * Defers the database reads until subscription; an exception thrown while building is
     * delivered to the subscriber's onError by Observable.create.
     */
    public Observable<HomeData> loadHomeData(Context context, String account, String currentDate) {
        return Observable.create(emitter -> {
            buildHomeData(account, context, currentDate, emitter);
        });

    }

    /**
     * Builds one HomeData and emits it once through onNext. Every section apart from steps is
     * assigned only when matching data exists, so consumers must check each one before use.
     */
    private void buildHomeData(String account, Context context, String currentDate, ObservableEmitter emitter) throws Exception {
        LogUtil.d(tag," 开始时间："+ System.currentTimeMillis());
        HomeData homeData = new HomeData();

        //stepData

        StepInfos stepInfos = SqlHelper.getInstance().getStepInfos(account,TimeUtil.getCurrentDate());
        // The step section reads today's date from TimeUtil rather than currentDate.
        homeData.stepData = new HomeData.StepData();
        homeData.stepData.date = TimeUtil.getCurrentDate();
        homeData.stepData.step = stepInfos.step;
        // A day without a row (or without a goal) takes the user's step goal.
        homeData.stepData.stepGoal = stepInfos.targetStep == 0 ? AppArgs.getInstance(context).getStepGoal() : stepInfos.targetStep;
        homeData.stepData.caloreis = stepInfos.calories;
        homeData.stepData.caloriesGoal = AppArgs.getInstance(context).getCaloriesGoal();
        homeData.stepData.distace = stepInfos.distance;
        homeData.stepData.distanceGoal = AppArgs.getInstance(context).getDistanceGoal();

        //sleepData

        SleepModel sleepModel =  SqlHelper.getInstance().getSleepModel(account, currentDate);
        // Sleep is shown only when the stored total is positive; a zero total counts as no sleep.
        if (sleepModel.totalTime > 0) {
            HomeData.SleepData sleepData = new HomeData.SleepData();
            sleepData.date = currentDate;
            sleepData.total =  sleepModel.totalTime;
            homeData.sleepData = sleepData;
        }

        //heartData
        List<HeartRateModel> heartRateModels =  SqlHelper.getInstance().queryHeartRates(MyApplication.account, currentDate);
        if (heartRateModels.size() > 0) {

            // The last element of the query result is taken as the reading to show.
            HeartRateModel heartRateModel = heartRateModels.get(heartRateModels.size() - 1);

            int heart = heartRateModel.currentRate;
            homeData.heartData = new HomeData.HeartData();
            // Cuts the timestamp at its last colon, dropping the final field, so "12:30:45"
            // becomes "12:30". A value without ':' makes substring throw, which reaches the
            // subscriber as onError.
            homeData.heartData.date = heartRateModel.testMomentTime.substring(0 , heartRateModel.testMomentTime.lastIndexOf(":"));
            homeData.heartData.heart = heart;

        }

        //bp

        List<BloodPressure> bps = SqlHelper.getInstance().queryBloodPressures(MyApplication.account , currentDate);
        if (bps.size() > 0) {
            BloodPressure bloodPressure = bps.get(bps.size() - 1);
            // A last reading with a zero diastolic value hides the section, even when earlier
            // readings for the day exist.
            if (bloodPressure.diastolicPressure > 0) {
                homeData.bpData = new HomeData.BpData();
                homeData.bpData.date = bloodPressure.testMomentTime.substring(0 , bloodPressure.testMomentTime.lastIndexOf(":"));
                homeData.bpData.dbp = bloodPressure.diastolicPressure;
                homeData.bpData.sbp = bloodPressure.systolicPressure ;
            }
        }

        List<BloodOxygen> oxygens = SqlHelper.getInstance().queryBloodOxygens(MyApplication.account , currentDate);
        if (oxygens.size() > 0) {
            BloodOxygen bloodOxygen = oxygens.get(oxygens.size() - 1);

            // Same rule for oxygen: only a positive last reading is shown.
            if (bloodOxygen.oxygen > 0) {
                homeData.oxygenData = new HomeData.OxygenData();
                homeData.oxygenData.date = bloodOxygen.testMomentTime.substring(0 , bloodOxygen.testMomentTime.lastIndexOf(":"));
                homeData.oxygenData.oxygen = bloodOxygen.oxygen;
            }
        }

        // The latest exercise is looked up by account alone, with no date filter, so it can come
        // from any day.
        ExerciseData exerciseData = SqlHelper.getInstance().getLatestExerciseData(MyApplication.account);
        if (exerciseData != null) {
            homeData.sportData = new HomeData.SportData();
            homeData.sportData.date = exerciseData.date.substring(0 , exerciseData.date.lastIndexOf(":"));
            homeData.sportData.duration = exerciseData.duration;

        }

        LogUtil.d(tag," 结束时间："+ System.currentTimeMillis());
        LogUtil.d(tag, "homeData: " + new Gson().toJson(homeData));
        emitter.onNext(homeData);

    }




}
