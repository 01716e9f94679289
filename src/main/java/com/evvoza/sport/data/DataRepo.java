/*
 * Gathers the data behind the app's screens: server requests through HttpImpl, and chart models
 * built from the local tables read through SqlHelper or by direct SQL. The upload methods pick the
 * rows whose isUpLoad is 0, send them as one JSON body {token, list} and set isUpLoad to 1 only
 * after the server has answered. The chart builders share one pattern: a list of consecutive days
 * from days(), readings grouped into slots by hour() or by day index, and one integer or float
 * mean per slot, with the slots in ascending order. Most local queries set no scheduler, so they
 * run on whichever thread subscribes.
 */
package com.evvoza.sport.data;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvoza.sport.ProductNeed.entity.ExerciseDetailData;
import com.evvoza.sport.ProductNeed.entity.HeartRateModel;
import com.evvoza.sport.ProductNeed.entity.SleepModel;
import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.Blood;
import com.evvoza.sport.entity.BloodOxygen;
import com.evvoza.sport.entity.BloodPressure;
import com.evvoza.sport.entity.ChanngeCreateInfo;
import com.evvoza.sport.entity.DetaiExercise;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.FriendData;
import com.evvoza.sport.entity.FriendResponse;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.entity.HealthBloodOxygen;
import com.evvoza.sport.entity.HealthBloodPressure;
import com.evvoza.sport.entity.HealthTiWenModel;
import com.evvoza.sport.entity.HealthYeWenModel;
import com.evvoza.sport.entity.MyGoalInfo;
import com.evvoza.sport.entity.NumsResponse;
import com.evvoza.sport.entity.SimpleData;
import com.evvoza.sport.entity.SportStatisicData;
import com.evvoza.sport.entity.SyncServerData;
import com.evvoza.sport.entity.TempModel;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.teldarix.stravazpot.authenticaton.model.LoginResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: <数据仓库层><br>
 * The screens' data: server calls go through HttpImpl (each on the io scheduler), local figures are
 * read from SqlHelper. Chart models use 0-based slot indices: hour of the day, weekday (0 = Monday)
 * or day of the month (0 = the 1st).
 */
public class DataRepo {

    /**
     * Kept for the life of the process once the first instance exists, since the instance sits in
     * a static field.
     */
    Context context;
    /**
     * Holds the subscriptions of the send-and-forget syncs, so each answer can still update the
     * tables after the calling screen is gone.
     */
    CompositeDisposable disposables;
    static DataRepo instance;
    private String tag = "DataRepo";
    /**
     * One Gson serves both the request bodies built by upload() and the conversion of server rows
     * in fromServer().
     */
    private final Gson gson = new Gson();

    private DataRepo(Context context) {
        this.context = context;
        disposables = new CompositeDisposable();
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static DataRepo getInstance(Context context) {
        // The first caller's context is the one the singleton keeps.
        if (instance == null) {
            instance = new DataRepo(context);
        }
        return instance;
    }

    // ---------------------------------------------------------------- account (server)

    /**
     * Deletes the account (user/deleteUser). The answer arrives on the main thread, where the
     * caller clears the screens.
     */
    public Observable<Boolean> logout(String token) {
        // The server's answer body is thrown away; any answer that is not an error becomes true,
        // and a failed request reaches the caller as onError.
        return HttpImpl.getInstance().removeWatch(token).map(e -> true)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserBean> getUserInfo(String token, String userId) {
        // BaseEntity wraps each answer; map(BaseEntity::getData) hands the caller only its data
        // part, so a null data field fails the stream.
        return HttpImpl.getInstance().getFriendInfo(token, userId).map(BaseEntity::getData).subscribeOn(Schedulers.io());
    }

    public Observable<NumsResponse> getNums(String token) {
        return HttpImpl.getInstance().getNums(token).map(BaseEntity::getData).subscribeOn(Schedulers.io());
    }

    /**
     * Whether the message box holds a message with the given read state ("0" = unread).
     */
    public Observable<Boolean> hasNewMessage(String token, String read) {
        // Asks for one message of page 1 only, which is enough to tell whether any exist; a null
        // or empty list gives false.
        return HttpImpl.getInstance().getMessages(token, read, 1, 1)
                .map(e -> e.getData() != null && e.getData().size() > 0).subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> getMsgState(String token, String read) {
        return hasNewMessage(token, read);
    }

    /**
     * The daily sign-in (challenge/signIn): true when it counted, false when already signed today.
     */
    public Observable<Boolean> signIn(String token) {
        // Only an explicit Boolean.TRUE counts as signed in; null or false data gives false.
        return HttpImpl.getInstance().syncTimeZone(token).map(e -> Boolean.TRUE.equals(e.getData())).subscribeOn(Schedulers.io());
    }

    /**
     * Strava is an outside server that this build does not reach, so no Strava token is stored.
     */
    public Observable<LoginResult> stravaLogin(String code) {
        // Fails at once without a request, so subscribers always go to their error branch.
        return Observable.error(new IOException("Strava cannot be reached"));
    }

    // ---------------------------------------------------------------- friends and challenges (server)

    public Observable<FriendData> getFriendData(String token, String userId) {
        return HttpImpl.getInstance().getFriendData(token, userId).map(BaseEntity::getData).subscribeOn(Schedulers.io());
    }

    public Observable<List<FriendResponse>> getMyFriendList(String token) {
        return HttpImpl.getInstance().getFriendList(token).map(BaseEntity::getData).subscribeOn(Schedulers.io());
    }

    /**
     * Stops following the user (friend/unfocus).
     */
    public Observable<Boolean> cancelFollow(String token, String userId) {
        // Succeeds with true on any answer that is not an error; the answer body is not read.
        return HttpImpl.getInstance().deleteFriend(token, userId).map(e -> true).subscribeOn(Schedulers.io());
    }

    /**
     * Creates a challenge (challenge/create) of the type, starting now (1) or later (2), with the
     * friends in ids ("1,2,") invited.
     */
    public Observable<ChanngeCreateInfo> createChallenge(String token, int type, int startType, String ids) {
        // The body is sent as JSON with the token inside it, not as a separate parameter.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("type", type);
        map.put("startType", startType);
        map.put("ids", ids);
        return HttpImpl.getInstance().createChallenge(gson.toJson(map)).map(BaseEntity::getData).subscribeOn(Schedulers.io());
    }

    public Observable<ChanngeCreateInfo> startChallenge(String token, int type, int startType, String ids) {
        // Same request and result as createChallenge.
        return createChallenge(token, type, startType, ids);
    }

    /**
     * Invites the friends in ids to a running challenge (challenge/inviteFriend).
     */
    public Observable<Boolean> inviteFriendsToChallenge(String token, int challengeId, String ids) {
        // The ids string is passed through unchanged, in the same "1,2," form that createChallenge
        // takes.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("challengeId", challengeId);
        map.put("ids", ids);
        return HttpImpl.getInstance().joinChallenge(gson.toJson(map)).map(e -> true).subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> quitChallenge(String token, int challengeId) {
        return HttpImpl.getInstance().quitChallenge(token, challengeId).map(e -> true).subscribeOn(Schedulers.io());
    }

    /**
     * All users' sleep-onset times of the day: minute after midnight to the number of nights.
     */
    public Observable<Map<Integer, Integer>> getSleepStartStatistics(String token, String date) {
        // The server returns the map ready-made; this only unwraps it and moves the request onto
        // the io scheduler.
        return HttpImpl.getInstance().getBloodPressureDays(token, date).map(BaseEntity::getData).subscribeOn(Schedulers.io());
    }

    /**
     * All users' deep-sleep lengths of the day: minutes to the number of nights.
     */
    public Observable<Map<Integer, Integer>> getDeepSleepStatistics(String token, String date) {
        return HttpImpl.getInstance().getBloodOxygenDays(token, date).map(BaseEntity::getData).subscribeOn(Schedulers.io());
    }

    /**
     * Counts a download of the watch face (device/addWatch).
     */
    public Observable<Boolean> reportWatchDownload(int id) {
        // Only the success matters; the answer body is discarded.
        return HttpImpl.getInstance().getAdverts(id).map(e -> true).subscribeOn(Schedulers.io());
    }

    // ---------------------------------------------------------------- uploads and sync (server)

    /**
     * Uploads the account's rows not uploaded yet (steps, sleep, heart rates, exercises), each kind
     * as {token, list}, and marks them uploaded. Emits the kinds that were sent.
     */
    public Observable<List<String>> syncLocalData(String token) {
        // The whole upload runs inside one callable, and each send blocks with blockingFirst. A
        // failed send therefore throws, ends the stream with an error and skips the kinds after
        // it, while the kinds sent before it stay marked as uploaded.
        return Observable.fromCallable(() -> {
            String account = MyApplication.account;
            SqlHelper sql = SqlHelper.getInstance();
            List<String> sent = new ArrayList<>();

            List<StepInfos> steps = new ArrayList<>();
            // The date bounds "0000-00-00" and "9999-99-99" take in every day of the account.
            for (StepInfos s : sql.getStepInfos(account, "0000-00-00", "9999-99-99")) {
                if (s.isUpLoad == 0) steps.add(s);
            }
            // A kind with no pending rows sends nothing and is left out of the result.
            if (steps.size() > 0) {
                // The rows are marked only after this call returns, so a failed send leaves them
                // at isUpLoad 0 for the next sync.
                HttpImpl.getInstance().submitSteps(upload(token, steps)).blockingFirst();
                for (StepInfos s : steps) {
                    s.isUpLoad = 1;
                    sql.saveStepInfos(s);
                }
                sent.add("step");
            }

            List<SleepModel> sleeps = new ArrayList<>();
            for (SleepModel s : sql.getSleepModels(account, "0000-00-00", "9999-99-99")) {
                // Nights with a totalTime of 0 are never sent and stay at isUpLoad 0.
                if (s.isUpLoad == 0 && s.totalTime > 0) sleeps.add(s);
            }
            if (sleeps.size() > 0) {
                HttpImpl.getInstance().submitSleep(upload(token, sleeps)).blockingFirst();
                // The flags change in memory first, then the whole list is written back in one
                // call.
                for (SleepModel s : sleeps) s.isUpLoad = 1;
                sql.saveSleepModels(sleeps);
                sent.add("sleep");
            }

            List<HeartRateModel> hearts = new ArrayList<>();
            for (HeartRateModel h : sql.queryHeartRates(account, "0000-00-00", "9999-99-99")) {
                if (h.isUpLoad == 0) hearts.add(h);
            }
            if (hearts.size() > 0) {
                HttpImpl.getInstance().submitHeartRates(upload(token, hearts)).blockingFirst();
                for (HeartRateModel h : hearts) h.isUpLoad = 1;
                sql.saveHeartRates(hearts);
                sent.add("heartRate");
            }

            List<ExerciseData> exercises = new ArrayList<>();
            // Exercise rows come in one query per account, with no date bounds.
            for (ExerciseData e : sql.queryAllExercise(account)) {
                if (e.isUpLoad == 0) exercises.add(e);
            }
            if (exercises.size() > 0) {
                HttpImpl.getInstance().submitSportRecord(upload(token, exercises)).blockingFirst();
                for (ExerciseData e : exercises) {
                    e.isUpLoad = 1;
                    sql.updateExercise(e);
                }
                sent.add("exercise");
            }

            // the details (5-second samples) of every exercise whose detail is not uploaded yet
            List<ExerciseDetailData> details = new ArrayList<>();
            // The exercises are read again at this point, so their details are checked whether or
            // not the exercise itself was sent by this call.
            for (ExerciseData e : sql.queryAllExercise(account)) {
                // A detail is looked up by the exercise's date; an exercise without a detail row
                // gives null and is skipped.
                ExerciseDetailData d = sql.getExerciseDetailData(account, e.date);
                if (d != null && d.isUpLoad == 0) details.add(d);
            }
            if (details.size() > 0) {
                HttpImpl.getInstance().submitRemind(upload(token, details)).blockingFirst();
                for (ExerciseDetailData d : details) {
                    d.isUpLoad = 1;
                    sql.saveExerciseDetailData(d);
                }
                sent.add("exerciseDetail");
            }

            // Temperatures: wrist (tempinfo), body (realtempinfo) and armpit (yetempinfo), each to
            // its save endpoint (health/tempinfo, health/saveRealTempinfo, health/saveYeWenTemp),
            // which these HttpImpl methods post to.
            String[][] temps = {{"tempinfo", "temp"}, {"realtempinfo", "realTemp"}, {"yetempinfo", "yeWenTemp"}};
            // Each pair is {table name, label added to the result}; a table with nothing pending
            // is skipped.
            for (String[] kind : temps) {
                List<TempModel> list = sql.queryUnuploadedTemps(kind[0], account);
                if (list.size() == 0) continue;
                String body = upload(token, list);
                // The table name picks the request; the order of the pairs sets the order of the
                // sends.
                if (kind[0].equals("tempinfo")) HttpImpl.getInstance().submitWatchFace(body).blockingFirst();
                else if (kind[0].equals("realtempinfo")) HttpImpl.getInstance().submitTempSetting(body).blockingFirst();
                else HttpImpl.getInstance().submitSportGoal(body).blockingFirst();
                // Marking goes through the table name, so each table's rows are flagged only after
                // their own send.
                sql.setTempsUploaded(kind[0], list);
                sent.add(kind[1]);
            }
            // For example, pending steps and body temperatures only give ["step", "realTemp"].
            return sent;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Fetches the exercises and their details from fromDate to toDate (sport/getExerciseData2,
     * getExerciseDetail2) into the local tables, then posts SyncServerData(true); any failure
     * posts SyncServerData(false).
     */
    public void syncServerExercise(String token, String fromDate, String toDate) {
        // Two requests run in a chain: the detail request starts only after every exercise from
        // the first answer has been saved.
        disposables.add(HttpImpl.getInstance().syncBindInfo(token, fromDate, toDate)
                .map(e -> {
                    // e.getData() arrives untyped, so fromServer turns it into ExerciseData rows;
                    // null data gives an empty list.
                    List<ExerciseData> list = fromServer(e.getData(), new TypeToken<List<ExerciseData>>() {
                    }.getType());
                    for (ExerciseData d : list) {
                        // Rows from the server are given the current account and marked uploaded,
                        // so syncLocalData will not send them back.
                        d.account = MyApplication.account;
                        d.isUpLoad = 1;
                        SqlHelper.getInstance().saveExerciseData(d);
                    }
                    return list.size();
                })
                .flatMap(n -> HttpImpl.getInstance().syncFriendInfo(token, fromDate, toDate))
                .map(e -> {
                    List<ExerciseDetailData> list = fromServer(e.getData(), new TypeToken<List<ExerciseDetailData>>() {
                    }.getType());
                    for (ExerciseDetailData d : list) {
                        d.account = MyApplication.account;
                        d.isUpLoad = 1;
                        SqlHelper.getInstance().saveExerciseDetailData(d);
                    }
                    return list.size();
                })
                .subscribeOn(Schedulers.io())
                .subscribe(n -> EventBus.getDefault().post(new SyncServerData(true)),
                        e -> {
                            // A failure in either request, or in saving, ends the chain here, so
                            // no further rows are saved.
                            LogUtil.d(tag, "syncServerExercise failed: " + e);
                            EventBus.getDefault().post(new SyncServerData(false));
                        }));
    }

    /**
     * Uploads today's blood pressure readings not uploaded yet (sport/saveBloodPressure).
     */
    public void syncBloodPressure(String account) {
        List<BloodPressure> list = new ArrayList<>();
        // The query runs at once on the caller's thread; only the send is moved to the io
        // scheduler.
        for (BloodPressure b : SqlHelper.getInstance().queryBloodPressures(account, TimeUtil.getCurrentDate())) {
            if (b.isUpLoad == 0) list.add(b);
        }
        // Without a token nothing is sent and the rows wait for a later call.
        if (list.size() == 0 || MyApplication.token == null) {
            return;
        }
        // The method's account argument selects the rows, but the request uses the stored
        // MyApplication.token.
        disposables.add(HttpImpl.getInstance().submitBloodPressure(upload(MyApplication.token, list))
                .subscribeOn(Schedulers.io())
                .subscribe(e -> {
                    // The flags are set only in the success branch; a failed send leaves the rows
                    // pending for a retry.
                    for (BloodPressure b : list) b.isUpLoad = 1;
                    SqlHelper.getInstance().saveBloodPressures(list);
                }, e -> LogUtil.d(tag, "syncBloodPressure failed: " + e)));
    }

    /**
     * Uploads today's blood oxygen readings not uploaded yet (health/unLineBloodOxygen).
     */
    public void uploadBloodOxygen(String account) {
        List<BloodOxygen> list = new ArrayList<>();
        // Only today's rows (TimeUtil.getCurrentDate) are picked, so unsent readings from earlier
        // days are not sent here.
        for (BloodOxygen b : SqlHelper.getInstance().queryBloodOxygens(account, TimeUtil.getCurrentDate())) {
            if (b.isUpLoad == 0) list.add(b);
        }
        if (list.size() == 0 || MyApplication.token == null) {
            return;
        }
        // Same pattern as syncBloodPressure: the query runs on the caller's thread, the send on
        // io, and the marking happens only on success.
        disposables.add(HttpImpl.getInstance().submitBloodOxygen(upload(MyApplication.token, list))
                .subscribeOn(Schedulers.io())
                .subscribe(e -> {
                    for (BloodOxygen b : list) b.isUpLoad = 1;
                    SqlHelper.getInstance().saveBloodOxygens(list);
                }, e -> LogUtil.d(tag, "uploadBloodOxygen failed: " + e)));
    }

    /**
     * Builds the body {"token": ..., "list": [...]} that every upload here sends; Gson writes each
     * row's fields.
     */
    private String upload(String token, List<?> list) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("list", list);
        return gson.toJson(map);
    }

    /**
     * The untyped data of getExerciseData2/getExerciseDetail2 (maps and lists) as typed rows.
     */
    private <T> List<T> fromServer(Object data, java.lang.reflect.Type type) {
        if (data == null) {
            return new ArrayList<>();
        }
        // Writing the maps and lists back into a JSON tree and reading that tree with the
        // TypeToken's type gives rows of the typed class instead of Gson's generic maps.
        return gson.fromJson(gson.toJsonTree(data), type);
    }

    // ---------------------------------------------------------------- steps and exercises (local)

    /**
     * Calories per day from startDate to endDate: slot 0 is startDate.
     */
    public Observable<Map<Integer, Integer>> getDailyCalories(String account, String startDate, String endDate) {
        // No scheduler is set here, so the query runs on the subscribing thread.
        return Observable.fromCallable(() -> {
            // A LinkedHashMap keeps the slots in the order the rows come from SqlHelper; two rows
            // for one date share a slot and the later one wins.
            Map<Integer, Integer> map = new LinkedHashMap<>();
            for (StepInfos s : SqlHelper.getInstance().getStepInfos(account, startDate, endDate)) {
                // The slot is the day offset from startDate, so a row three days after startDate
                // goes to slot 3.
                map.put(daysBetween(startDate, s.dates), s.calories);
            }
            return map;
        });
    }

    /**
     * Calories per month of the year ("yyyy"): slot 0 is January.
     */
    public Observable<Map<Integer, Integer>> getCaloriesByYear(String account, String year) {
        return Observable.fromCallable(() -> {
            Map<Integer, Integer> map = new TreeMap<>();
            // The year bounds are built as "yyyy-01-01" to "yyyy-12-31"; the TreeMap keeps the
            // months ascending, and months without rows are absent.
            for (StepInfos s : SqlHelper.getInstance().getStepInfos(account, year + "-01-01", year + "-12-31")) {
                // The month digits of "yyyy-MM-dd" start at index 5, so "03" (March) becomes slot
                // 2.
                int month = Integer.parseInt(s.dates.substring(5, 7)) - 1;
                Integer sum = map.get(month);
                // Several rows in one month add up; the first one starts from 0.
                map.put(month, (sum == null ? 0 : sum) + s.calories);
            }
            return map;
        });
    }

    /**
     * Over all the account's step days: the mean steps per day, the distance walked (km) and the
     * days on which the day's step goal was reached.
     */
    public Observable<MyGoalInfo> getMyGoalInfo(String account) {
        return Observable.fromCallable(() -> {
            MyGoalInfo info = new MyGoalInfo();
            List<StepInfos> days = SqlHelper.getInstance().getStepInfos(account, "0000-00-00", "9999-99-99");
            int steps = 0;
            for (StepInfos s : days) {
                // Steps are summed in an int so the mean below can use integer division.
                steps += s.step;
                info.distance += s.distance;
                // Days without a set goal (targetStep 0) never count as goal days.
                if (s.targetStep > 0 && s.step >= s.targetStep) {
                    info.daBiaoDay++;
                }
            }
            // Integer division drops the remainder: three days of 10000, 8000 and 6001 steps give
            // 24001 / 3 = 8000. An account with no days gives 0, not a division by zero.
            info.perStep = days.size() == 0 ? 0 : steps / days.size();
            return info;
        });
    }

    /**
     * Totals per kind of exercise (type 0 walk, 1 run, 2 climb, 3 ride, 4 swim, 10 basketball,
     * 12 football), the step totals, the days with exercise and the longest run of consecutive
     * such days.
     */
    public Observable<DetaiExercise> getDetailExercise(String account) {
        return Observable.fromCallable(() -> {
            DetaiExercise d = new DetaiExercise();
            // A TreeSet drops duplicate days and keeps the "yyyy-MM-dd" strings sorted, which for
            // this format is also date order.
            TreeSet<String> days = new TreeSet<>();
            for (ExerciseData e : SqlHelper.getInstance().queryAllExercise(account)) {
                // Each exercise's distance is truncated to an int before being added, so fractions
                // are lost per exercise, not on the total.
                int distance = (int) e.distance;
                switch (e.type) {
                    case 0:
                        d.walkCalo += e.calories;
                        d.walkDistance += distance;
                        d.walkStep += e.step;
                        break;
                    case 1:
                        d.runningCalo += e.calories;
                        d.runningDistance += distance;
                        d.runningTime += e.duration;
                        break;
                    case 2:
                        d.clibeCalo += e.calories;
                        d.clibeDistance += distance;
                        break;
                    case 3:
                        d.rideCalo += e.calories;
                        d.rideDistance += distance;
                        break;
                    case 4:
                        d.swimCalo += e.calories;
                        d.swimTime += e.duration;
                        break;
                    case 10:
                        d.basketballCalo += e.calories;
                        d.basketballTime += e.duration;
                        break;
                    case 12:
                        d.footballCalo += e.calories;
                        d.footballTime += e.duration;
                        break;
                }
                // Every exercise counts in the totals, including types that have no case above.
                d.totalCalories += e.calories;
                d.totalTime += e.duration;
                // Only the date part of e.date is kept, so several exercises on one day count
                // once.
                if (e.date != null && e.date.length() >= 10) {
                    days.add(e.date.substring(0, 10));
                }
            }
            d.leijiDay = days.size();
            String previous = null;
            int run = 0;
            for (String day : days) {
                // A day exactly one day after the previous one extends the run; any gap starts a
                // new run at 1. Days on the 1st, 2nd, 3rd and 5th give runs 1, 2, 3, 1, so
                // lianxuDay is 3.
                run = previous != null && daysBetween(previous, day) == 1 ? run + 1 : 1;
                d.lianxuDay = Math.max(d.lianxuDay, run);
                previous = day;
            }
            // Step totals come from the daily step table, not from the exercises.
            for (StepInfos s : SqlHelper.getInstance().getStepInfos(account, "0000-00-00", "9999-99-99")) {
                d.totalStep += s.step;
                d.danriMaxStep = Math.max(d.danriMaxStep, s.step);
            }
            return d;
        });
    }

    public Observable<DetaiExercise> getExerciseData(String account) {
        // Same result as getDetailExercise.
        return getDetailExercise(account);
    }

    /**
     * One entry per kind of exercise of the signed-in account (in type order) with its total
     * duration, distance and calories. 0, the value the screens pass, means all exercises.
     */
    public Observable<List<SportStatisicData>> getSportStatistics(int all) {
        return Observable.fromCallable(() -> {
            // The TreeMap keys on type, so the list comes out in ascending type order with one
            // entry per type that has an exercise.
            Map<Integer, SportStatisicData> byType = new TreeMap<>();
            for (ExerciseData e : SqlHelper.getInstance().queryAllExercise(MyApplication.account)) {
                SportStatisicData s = byType.get(e.type);
                if (s == null) {
                    s = new SportStatisicData();
                    s.type = e.type;
                    byType.put(e.type, s);
                }
                // Sums run over all of the signed-in account's exercises; no date range is
                // applied.
                s.duration += e.duration;
                s.distance += e.distance;
                s.calories += e.calories;
            }
            List<SportStatisicData> list = new ArrayList<>(byType.values());
            return list;
        }).subscribeOn(Schedulers.io());
    }

    public Observable<List<SportStatisicData>> loadSportStatistics(int all) {
        // Same result as getSportStatistics.
        return getSportStatistics(all);
    }

    /**
     * Sorts the list in place, largest first: by duration (key 0) or by calories (key 1), the
     * figures the two statistics pages show.
     */
    public List<SportStatisicData> sortStatistics(List<SportStatisicData> list, int key) {
        // Any key other than 0 sorts by calories. Comparing b with a puts the largest first; ties
        // keep their order since Collections.sort is stable.
        if (key == 0) {
            Collections.sort(list, (a, b) -> Integer.compare(b.duration, a.duration));
        } else {
            Collections.sort(list, (a, b) -> Integer.compare(b.calories, a.calories));
        }
        return list;
    }

    /**
     * A copy of the list ordered for the page: by duration (type 0) or by calories (type 1).
     */
    public List<SportStatisicData> getStatisticsByType(List<SportStatisicData> list, int type) {
        // Sorts a copy, so the caller's list keeps its order.
        return sortStatistics(new ArrayList<>(list), type);
    }

    // ---------------------------------------------------------------- GPS track figures

    /**
     * The greatest depth of a dive (the points' altitude holds the depth), 0 when none.
     */
    public Observable<Float> getMaxDiving(List<List<GPSData>> segments) {
        return Observable.fromCallable(() -> {
            float max = 0;
            // The segments are flattened first; a null list or segment adds no points, and with no
            // point above 0 the result stays 0.
            for (GPSData g : points(segments)) {
                max = Math.max(max, g.altitude);
            }
            return max;
        });
    }

    public Observable<Float> getDivingDepth(List<List<GPSData>> segments) {
        // Same result as getMaxDiving.
        return getMaxDiving(segments);
    }

    public Observable<Float> getDivingAltitude(List<List<GPSData>> segments) {
        // Same result as getMaxDiving.
        return getMaxDiving(segments);
    }

    /**
     * Seconds spent below the surface: the time between neighbouring points of a segment that
     * both have a depth.
     */
    public Observable<Integer> getDivingDuration(List<List<GPSData>> segments) {
        return Observable.fromCallable(() -> {
            long seconds = 0;
            if (segments != null) {
                for (List<GPSData> segment : segments) {
                    // Pairs are taken only within a segment, so the time between two segments
                    // never counts.
                    for (int i = 1; segment != null && i < segment.size(); i++) {
                        GPSData a = segment.get(i - 1);
                        GPSData b = segment.get(i);
                        // Both ends need a depth above 0: points 10 seconds apart at depths 2 and
                        // 3 add 10, while a pair with one point at 0 adds nothing.
                        if (a.altitude > 0 && b.altitude > 0) {
                            // A pair going back in time adds 0 instead of a negative amount; an
                            // unparsable time throws and ends the stream with an error.
                            seconds += Math.max(0, seconds(b.time) - seconds(a.time));
                        }
                    }
                }
            }
            // The sum is kept in a long and narrowed to int only at the end.
            return (int) seconds;
        });
    }

    /**
     * Lowest and highest altitude of the points that have one (0 counts as none).
     */
    public Observable<SimpleData> getAltitudeRange(List<List<GPSData>> segments) {
        return Observable.fromCallable(() -> {
            List<Float> values = new ArrayList<>();
            for (GPSData g : points(segments)) {
                // A point with altitude exactly 0 is left out, so a track at sea level gives no
                // range.
                if (g.altitude != 0) values.add(g.altitude);
            }
            // With no values, range() leaves min and max at their defaults.
            return range(values);
        });
    }

    /**
     * Lowest and highest temperature of the points that have one (above 0).
     */
    public Observable<SimpleData> getTemperatureRange(List<List<GPSData>> segments) {
        return Observable.fromCallable(() -> {
            List<Float> values = new ArrayList<>();
            for (GPSData g : points(segments)) {
                // Temperatures of 0 or below are treated as missing.
                if (g.temperature > 0) values.add(g.temperature);
            }
            return range(values);
        });
    }

    private static List<GPSData> points(List<List<GPSData>> segments) {
        List<GPSData> all = new ArrayList<>();
        if (segments != null) {
            for (List<GPSData> segment : segments) {
                if (segment != null) all.addAll(segment);
            }
        }
        return all;
    }

    private static SimpleData range(List<Float> values) {
        SimpleData data = new SimpleData();
        if (values.size() > 0) {
            // Both ends come from the same filtered list, so min is never above max.
            data.min = Collections.min(values);
            data.max = Collections.max(values);
        }
        return data;
    }

    /**
     * A point's time, "yyyy-MM-dd HH:mm:ss" or epoch seconds/milliseconds, in seconds.
     */
    private static long seconds(String time) throws ParseException {
        if (time == null) {
            return 0;
        }
        // An all-digit string is taken as epoch time, anything else as the date-time format.
        if (time.matches("\\d+")) {
            long t = Long.parseLong(time);
            // Values above 100000000000 are read as milliseconds and divided by 1000; a 10-digit
            // value is used as seconds unchanged.
            return t > 100000000000L ? t / 1000 : t;
        }
        // The parse uses the device's default time zone, so only differences between two points
        // are meaningful across devices.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime() / 1000;
    }

    // ---------------------------------------------------------------- heart rate, blood pressure, oxygen (local)

    /**
     * The signed-in account's latest reading of the day, with the day's highest and lowest.
     */
    public Observable<HeartRateModel> getHeartRateModel(String date, String deviceFactory) {
        return Observable.fromCallable(() -> {
            HeartRateModel model = new HeartRateModel();
            for (HeartRateModel h : SqlHelper.getInstance().queryHeartRates(MyApplication.account, date)) {
                // Readings of 0 or below are ignored in all three figures.
                if (h.currentRate <= 0) continue;
                model.HighRate = Math.max(model.HighRate, h.currentRate);
                // lowRate 0 stands for "none yet", so the first valid reading sets it and later
                // ones can only lower it.
                model.lowRate = model.lowRate == 0 ? h.currentRate : Math.min(model.lowRate, h.currentRate);
                // Each valid reading overwrites the current one, so the last row in query order is
                // reported.
                model.currentRate = h.currentRate;
                model.testMomentTime = h.testMomentTime;
            }
            return model;
        });
    }

    /**
     * The signed-in account's latest reading of the day and the day's systolic and diastolic
     * ranges, with the hourly slots.
     */
    public Observable<HealthBloodPressure> getBloodPressureByDate(String date) {
        // Starts from the hourly chart model and adds the latest reading and the two ranges to
        // that same object.
        return getDayBloodPressure(MyApplication.account, date).map(model -> {
            List<BloodPressure> list = SqlHelper.getInstance().queryBloodPressures(MyApplication.account, date);
            // Each Blood holds a range in its two fields: diastolicPressure as the lowest and
            // systolicPressure as the highest of one measure.
            Blood sys = null, dia = null;
            for (BloodPressure b : list) {
                if (b.diastolicPressure <= 0) continue;
                model.currentBloodPressure = b;
                // The first valid reading seeds both ranges, so the min and max below start from a
                // real value instead of 0.
                if (sys == null) {
                    sys = new Blood();
                    dia = new Blood();
                    sys.diastolicPressure = sys.systolicPressure = b.systolicPressure;
                    dia.diastolicPressure = dia.systolicPressure = b.diastolicPressure;
                }
                // Readings 120/80 and 130/85 give sys 120..130 and dia 80..85.
                sys.diastolicPressure = Math.min(sys.diastolicPressure, b.systolicPressure);
                sys.systolicPressure = Math.max(sys.systolicPressure, b.systolicPressure);
                dia.diastolicPressure = Math.min(dia.diastolicPressure, b.diastolicPressure);
                dia.systolicPressure = Math.max(dia.systolicPressure, b.diastolicPressure);
            }
            // A day without valid readings gets empty Blood objects instead of null.
            model.sysBloodPressure = sys == null ? new Blood() : sys;
            model.diaBloodPressure = dia == null ? new Blood() : dia;
            return model;
        });
    }

    public Observable<HealthBloodPressure> getHealthBloodPressure(String date) {
        // Same result as getBloodPressureByDate.
        return getBloodPressureByDate(date);
    }

    /**
     * Per hour of the day: the mean systolic (maxList) and diastolic (minList) value.
     */
    public Observable<HealthBloodPressure> getDayBloodPressure(String account, String date) {
        // One day with hourly slots.
        return Observable.fromCallable(() -> bloodPressureSlots(account, days(date, 1), true));
    }

    /**
     * Per weekday (0 = Monday) of the week holding date.
     */
    public Observable<HealthBloodPressure> getWeekBloodPressure(String account, String date) {
        // Seven days from the week's first day; the slot is the day index, so 0 is that first day.
        return Observable.fromCallable(() -> bloodPressureSlots(account, days(TimeUtil.getWeekStart(date), 7), false));
    }

    /**
     * Per day of the month ("yyyy-MM"), slot 0 being the 1st.
     */
    public Observable<HealthBloodPressure> getMonthBloodPressure(String account, String month, int days) {
        // The days argument sets how many days from the 1st are read, so the caller passes the
        // month's length.
        return Observable.fromCallable(() -> bloodPressureSlots(account, days(month + "-01", days), false));
    }

    private HealthBloodPressure bloodPressureSlots(String account, List<String> days, boolean hourly) {
        Map<Integer, List<int[]>> slots = new TreeMap<>();
        for (int i = 0; i < days.size(); i++) {
            for (BloodPressure b : SqlHelper.getInstance().queryBloodPressures(account, days.get(i))) {
                // Readings with a diastolic value of 0 or below are skipped and count in no slot.
                if (b.diastolicPressure <= 0) continue;
                // In hourly mode all the days share the 24 hour slots; otherwise each day is its
                // own slot.
                int slot = hourly ? hour(b.testMomentTime) : i;
                if (!slots.containsKey(slot)) slots.put(slot, new ArrayList<>());
                slots.get(slot).add(new int[]{b.systolicPressure, b.diastolicPressure});
            }
        }
        HealthBloodPressure model = new HealthBloodPressure();
        model.posList = new ArrayList<>();
        model.maxList = new ArrayList<>();
        model.minList = new ArrayList<>();
        // The TreeMap hands the slots out ascending, so posList, maxList and minList stay aligned
        // index by index, and empty slots are left out.
        for (Map.Entry<Integer, List<int[]>> e : slots.entrySet()) {
            int sys = 0, dia = 0;
            for (int[] v : e.getValue()) {
                sys += v[0];
                dia += v[1];
            }
            model.posList.add(e.getKey());
            // Integer means: readings 120/80 and 124/83 in one slot give 122 and 81 (163 / 2).
            model.maxList.add(sys / e.getValue().size());
            model.minList.add(dia / e.getValue().size());
        }
        return model;
    }

    /**
     * The signed-in account's latest reading of the day, the day's highest and lowest, with the
     * hourly slots.
     */
    public Observable<HealthBloodOxygen> getHealthBloodOxygen(String date, String deviceFactory) {
        // Builds the hourly model first, then fills in the latest value and the day's range on
        // that same object.
        return queryDayBloodOxygen(MyApplication.account, date).map(model -> {
            for (BloodOxygen b : SqlHelper.getInstance().queryBloodOxygens(MyApplication.account, date)) {
                if (b.oxygen <= 0) continue;
                model.oxygen = b.oxygen;
                model.maxOxygen = Math.max(model.maxOxygen, b.oxygen);
                // minOxygen 0 stands for "none yet"; the first valid reading sets it.
                model.minOxygen = model.minOxygen == 0 ? b.oxygen : Math.min(model.minOxygen, b.oxygen);
            }
            return model;
        });
    }

    /**
     * Per hour of the day: the mean oxygen value.
     */
    public Observable<HealthBloodOxygen> queryDayBloodOxygen(String account, String date) {
        // One day with hourly slots.
        return Observable.fromCallable(() -> bloodOxygenSlots(account, days(date, 1), true));
    }

    public Observable<HealthBloodOxygen> queryWeekBloodOxygen(String account, String date) {
        // Seven days from the week's first day, one slot per day.
        return Observable.fromCallable(() -> bloodOxygenSlots(account, days(TimeUtil.getWeekStart(date), 7), false));
    }

    public Observable<HealthBloodOxygen> queryMonthBloodOxygen(String account, String month, int days) {
        // days readings from the month's 1st, one slot per day.
        return Observable.fromCallable(() -> bloodOxygenSlots(account, days(month + "-01", days), false));
    }

    private HealthBloodOxygen bloodOxygenSlots(String account, List<String> days, boolean hourly) {
        Map<Integer, List<Integer>> slots = new TreeMap<>();
        for (int i = 0; i < days.size(); i++) {
            for (BloodOxygen b : SqlHelper.getInstance().queryBloodOxygens(account, days.get(i))) {
                // Values of 0 or below are skipped in both the slots and the means.
                if (b.oxygen <= 0) continue;
                int slot = hourly ? hour(b.testMomentTime) : i;
                if (!slots.containsKey(slot)) slots.put(slot, new ArrayList<>());
                slots.get(slot).add(b.oxygen);
            }
        }
        HealthBloodOxygen model = new HealthBloodOxygen();
        model.posList = new ArrayList<>();
        model.valueList = new ArrayList<>();
        for (Map.Entry<Integer, List<Integer>> e : slots.entrySet()) {
            int sum = 0;
            for (int v : e.getValue()) sum += v;
            model.posList.add(e.getKey());
            // Integer mean per slot: 97 and 98 in one slot give 97.
            model.valueList.add(sum / e.getValue().size());
        }
        return model;
    }

    // ---------------------------------------------------------------- temperatures (local)

    /**
     * Per hour of the day: the mean wrist temperature (valueList) and body temperature
     * (realValueList), with the ranges and the latest values.
     */
    public Observable<HealthTiWenModel> getHealthTiWenModel(String account, String date) {
        // One day with hourly slots.
        return Observable.fromCallable(() -> tiWenSlots(account, days(date, 1), true));
    }

    public Observable<HealthTiWenModel> getWeekTiWen(String account, String date) {
        // Seven days from the week's first day, one slot per day.
        return Observable.fromCallable(() -> tiWenSlots(account, days(TimeUtil.getWeekStart(date), 7), false));
    }

    public Observable<HealthTiWenModel> getMonthTiWen(String account, String month, int days) {
        // days readings from the month's 1st, one slot per day.
        return Observable.fromCallable(() -> tiWenSlots(account, days(month + "-01", days), false));
    }

    private HealthTiWenModel tiWenSlots(String account, List<String> days, boolean hourly) {
        HealthTiWenModel model = new HealthTiWenModel();
        model.posList = new ArrayList<>();
        model.valueList = new ArrayList<>();
        model.realPosList = new ArrayList<>();
        model.realValueList = new ArrayList<>();
        // Wrist and body temperatures come from separate tables and fill separate position and
        // value lists, so their slots need not match.
        float[] wrist = tempSlots("tempinfo", account, days, hourly, model.posList, model.valueList);
        float[] body = tempSlots("realtempinfo", account, days, hourly, model.realPosList, model.realValueList);
        // A null from tempSlots means no readings, and the range and latest fields keep their
        // defaults.
        if (wrist != null) {
            model.minTemp = wrist[0];
            model.maxTemp = wrist[1];
            model.temp = wrist[2];
        }
        if (body != null) {
            model.minRealTemp = body[0];
            model.maxRealTemp = body[1];
            model.realtemp = body[2];
        }
        return model;
    }

    /**
     * Fills the slots and their mean values; returns {min, max, latest}, or null without readings.
     */
    private float[] tempSlots(String table, String account, List<String> days, boolean hourly, List<Integer> pos, List<Float> values) {
        Map<Integer, List<Float>> slots = new TreeMap<>();
        float[] stats = null;
        for (int i = 0; i < days.size(); i++) {
            for (TempModel t : readTemps(table, account, days.get(i))) {
                // A value below -200 is treated as no reading and skipped.
                if (t.temps < -200) continue;
                int slot = hourly ? hour(t.testMomentTime) : i;
                if (!slots.containsKey(slot)) slots.put(slot, new ArrayList<>());
                slots.get(slot).add(t.temps);
                // stats holds {min, max, latest}; since readTemps returns rows oldest first, the
                // last reading of the last day ends up as latest.
                stats = stats == null ? new float[]{t.temps, t.temps, t.temps}
                        : new float[]{Math.min(stats[0], t.temps), Math.max(stats[1], t.temps), t.temps};
            }
        }
        for (Map.Entry<Integer, List<Float>> e : slots.entrySet()) {
            float sum = 0;
            for (float v : e.getValue()) sum += v;
            pos.add(e.getKey());
            // Float mean per slot: 36.4 and 36.6 give 36.5.
            values.add(sum / e.getValue().size());
        }
        return stats;
    }

    /**
     * Per hour of the day: the armpit readings of that hour, with the range.
     */
    public Observable<HealthYeWenModel> queryDayYeWen(String account, String date) {
        // One day with hourly slots.
        return Observable.fromCallable(() -> yeWenSlots(account, days(date, 1), true));
    }

    public Observable<HealthYeWenModel> queryWeekYeWen(String account, String date) {
        // Seven days from the week's first day, one slot per day.
        return Observable.fromCallable(() -> yeWenSlots(account, days(TimeUtil.getWeekStart(date), 7), false));
    }

    public Observable<HealthYeWenModel> queryMonthYeWen(String account, String month, int days) {
        // days readings from the month's 1st, one slot per day.
        return Observable.fromCallable(() -> yeWenSlots(account, days(month + "-01", days), false));
    }

    private HealthYeWenModel yeWenSlots(String account, List<String> days, boolean hourly) {
        HealthYeWenModel model = new HealthYeWenModel();
        model.listMap = new TreeMap<>();
        for (int i = 0; i < days.size(); i++) {
            for (TempModel t : readTemps("yetempinfo", account, days.get(i))) {
                // Values below -200 are treated as no reading, as in tempSlots.
                if (t.temps < -200) continue;
                int slot = hourly ? hour(t.testMomentTime) : i;
                if (!model.listMap.containsKey(slot)) model.listMap.put(slot, new ArrayList<>());
                // The slot keeps the readings themselves, not a mean.
                model.listMap.get(slot).add(t);
                // A minTemps below -200 is read as not set yet, so the first valid reading
                // replaces it.
                model.minTemps = model.minTemps < -200 ? t.temps : Math.min(model.minTemps, t.temps);
                model.maxTemps = Math.max(model.maxTemps, t.temps);
            }
        }
        // The positions come from the TreeMap's keys, so they are ascending and match listMap's
        // order.
        model.realPosList = new ArrayList<>(model.listMap.keySet());
        return model;
    }

    /**
     * The temperatures of one day in a temperature table, oldest first. SqlHelper writes these
     * tables but has no reader for them.
     */
    private static List<TempModel> readTemps(String table, String account, String date) {
        // The table name is joined into the SQL text, while account and date are bound as
        // arguments; the callers here pass only the three temperature table names.
        Cursor cursor = DBOpenHelper.getInstance().getWritableDb().rawQuery("select account,temps,testMomentTime,isUpLoad from " + table
                + " where account=? and substr(testMomentTime,1,10)=? order by testMomentTime asc", new String[]{account, date});
        List<TempModel> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                TempModel t = new TempModel();
                t.account = cursor.getString(0);
                t.temps = cursor.getFloat(1);
                t.testMomentTime = cursor.getString(2);
                t.isUpLoad = cursor.getInt(3);
                list.add(t);
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
        return list;
    }

    // ---------------------------------------------------------------- watch faces

    /**
     * Unpacks the downloaded face archive dir/fileName into dir and deletes the archive.
     */
    public Observable<Boolean> unzipWatchFile(String dir, String fileName) {
        return Observable.fromCallable(() -> {
            // The archive lives in the same folder it unpacks into.
            File zip = new File(dir, fileName);
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
                for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                    File out = new File(dir, entry.getName());
                    // Each entry must resolve to a path inside dir; one like "../x" throws, ends
                    // the unpacking, keeps the files already written and leaves the archive in
                    // place.
                    if (!out.getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator)) {
                        throw new IOException("Entry outside target folder: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    // Parent folders are created first, since an archive need not list its folders
                    // as entries.
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        // Reading from the ZipInputStream stops at the end of the current entry,
                        // so copy writes one file at a time.
                        copy(in, os);
                    }
                }
            }
            // The result is whether deleting the archive worked, not whether unpacking did; an
            // unpacking error ends the stream with onError instead.
            return zip.delete();
        });
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // The loop ends when read returns -1 at the end of the entry.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    // ---------------------------------------------------------------- dates

    /**
     * n days from the "yyyy-MM-dd" day on.
     */
    private static List<String> days(String first, int n) {
        List<String> days = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // A negative count makes getBeforeDay step forward, so i = 0 is the first day itself
            // and n = 3 gives three consecutive days.
            days.add(TimeUtil.getBeforeDay(first, -i));
        }
        return days;
    }

    private static int daysBetween(String from, String to) {
        Calendar a = day(from);
        Calendar b = day(to);
        // Rounding the millisecond difference absorbs 23- and 25-hour days around clock changes,
        // so neighbouring days always give 1.
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000.0);
    }

    private static Calendar day(String date) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time of day, so both calendars sit at midnight and only the
        // dates differ.
        c.clear();
        // Calendar months are 0-based, hence the - 1.
        c.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1, Integer.parseInt(date.substring(8, 10)));
        return c;
    }

    /**
     * The hour of a "yyyy-MM-dd HH:mm[:ss]" time, 0 when it has none.
     */
    private static int hour(String time) {
        // Characters 11 to 13 are the hour digits, so "... 08:30" gives 8; a time without a time
        // part falls into slot 0.
        return time != null && time.length() >= 13 ? Integer.parseInt(time.substring(11, 13)) : 0;
    }
}
