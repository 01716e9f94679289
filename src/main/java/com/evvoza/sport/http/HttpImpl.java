/*
 * Wraps one shared Retrofit client for the app's server and turns each server call into a method.
 * Apart from getInstance and uploadAvatar, every public method returns the RxJava Observable from
 * a fresh HttpInterface.IHttpUserBiz proxy. Submit-style methods wrap a caller-built JSON string
 * in a request body. Lookups pass uid, time range or paging values straight through, turning int
 * arguments into strings with "" + n. The Observables are cold: nothing is sent until a caller
 * subscribes, and each subscription sends its own request on the subscribing thread, so callers
 * must pick the scheduler. uploadAvatar is the one call that sends at once, through an enqueued
 * Call whose outcome is only logged.
 */
package com.evvoza.sport.http;

import com.jess.arms.utils.LogUtils;
import com.evvoza.sport.ProductNeed.entity.HeartRateModel;
import com.evvoza.sport.ProductNeed.entity.SleepModel;
import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.BindUser;
import com.evvoza.sport.entity.BloodOxygen;
import com.evvoza.sport.entity.BloodOxygenDayModel;
import com.evvoza.sport.entity.BloodPressure;
import com.evvoza.sport.entity.BloodPressureDayModel;
import com.evvoza.sport.entity.ChallengeInfoResponse;
import com.evvoza.sport.entity.ChallengeListResponse;
import com.evvoza.sport.entity.ChallengeMessageResponse;
import com.evvoza.sport.entity.ChanngeCreateInfo;
import com.evvoza.sport.entity.DeviceAdverse;
import com.evvoza.sport.entity.FitnessRecord;
import com.evvoza.sport.entity.FriendData;
import com.evvoza.sport.entity.FriendResponse;
import com.evvoza.sport.entity.FunctionEntity;
import com.evvoza.sport.entity.GpsToken;
import com.evvoza.sport.entity.HeartDayModel;
import com.evvoza.sport.entity.LanguageFile;
import com.evvoza.sport.entity.LanguagePicture;
import com.evvoza.sport.entity.MessageResponse;
import com.evvoza.sport.entity.NumsResponse;
import com.evvoza.sport.entity.Stride;
import com.evvoza.sport.entity.TempDayModel;
import com.evvoza.sport.entity.TempModel;
import com.evvoza.sport.entity.VersionUpgradeResponse;
import com.evvoza.sport.entity.WatchResponse;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.WriteStreamAppend;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Singleton with a private constructor, so every caller goes through getInstance and shares the
 * Retrofit built there.
 */
public class HttpImpl {
    /**
     * Created eagerly when the class initializes, so the constructor reads
     * MyApplication.SERVER_URL once at that moment; a later change to that field does not reach
     * this client.
     */
    private static HttpImpl instance = new HttpImpl();
    /**
     * Set only in the constructor; each method asks it for a new IHttpUserBiz proxy, and all
     * proxies share the one OkHttpClient and its connection pool.
     */
    private Retrofit retrofit;
    /**
     * Holds the class simple name, "HttpImpl", which login and loginThirdParty use as the tag for
     * their WriteStreamAppend lines.
     */
    private final String logTag = HttpImpl.class.getSimpleName();

    private HttpImpl() {
        // Connect, read and write may each wait up to 60 seconds before the Observable errors;
        // retryOnConnectionFailure lets OkHttp quietly retry some connection failures before
        // reporting them.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true).build();
        // The RxJava2 adapter turns each interface method into a cold Observable, the converter
        // from ResponseConverterFactory.createDefault() decodes response bodies into the
        // BaseEntity types, and interface paths resolve against the base URL.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.SERVER_URL)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.createDefault())
                .build();
    }

    /**
     * Returns the same object on every call; no locking is needed because the field is set during
     * class initialization.
     */
    public static HttpImpl getInstance() {
        return instance;
    }

    private String timeoutMessage = "连接超时";

    // 登录
    public Observable<BaseEntity<UserBean>> login(String params) {
        // The timestamp log and the WriteStreamAppend marker run when login is called, not when
        // the returned Observable is later subscribed, so they do not prove a request was sent.
        LogUtils.debugInfo("-------------------httpimpl--------执行登录----------------------" + System.currentTimeMillis());
        WriteStreamAppend.method1(logTag,"----------httpimpl----执行登录--------------");
        // params must already be serialized JSON; with no charset in the media type, OkHttp
        // encodes the String as UTF-8 and adds charset=utf-8 to the content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).login(body);
    }

    // 修改个人信息
    public Observable<BaseEntity<Object>> updateUser(String params) {
        // Logs the thread that calls updateUser, which can differ from the thread that runs the
        // request once the Observable is subscribed.
        LogUtils.debugInfo(" 修改个人 updateUser userBean Current Thread: " + Thread.currentThread());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).updateUserInfo(body);
    }

    // 获取用户信息
    public Observable<BaseEntity<UserBean>> getUserInfo(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        // Sends the JSON body through the interface's register method and reads the reply as a
        // UserBean.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).register(body);
    }

    // 检测版本
    public Observable<BaseEntity<VersionUpgradeResponse>> checkVersion(String uid, String version) {
        // uid and version go through unchanged; the reply carries a VersionUpgradeResponse.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getVersionUpgrade(uid, version);
    }

    // 更新语言
    public Observable<BaseEntity<Object>> updateLanguage(String uid, String language) {
        // The index comes from the app locale, not from the language argument: "zh_CN" or "zh"
        // gives "0", "en_US" gives "1", and a null MyApplication.locale throws here.
        String index = MyApplication.locale.startsWith("zh") ? "0" : "1";
        // uid, index and language are passed to sendEmailCode in that order.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).sendEmailCode(uid, index, language);
    }

    // 修改密码
    public Observable<BaseEntity<Object>> changePassword(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        // The JSON body is posted through validateCode.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).validateCode(body);
    }

    // 注册
    public Observable<BaseEntity<UserBean>> register(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        // The JSON body is posted through resetPassword and the reply is read as a UserBean.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).resetPassword(body);
    }

    // 第三方登录
    public Observable<BaseEntity<UserBean>> loginThirdParty(String params) {
        // As in login, the log and marker are written at call time with the current millisecond
        // timestamp.
        LogUtils.debugInfo("----第三方登录----------" + System.currentTimeMillis());
        WriteStreamAppend.method1(logTag,"--------------第三方登录--------------");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        // Same JSON body handling as login, sent through thirdPartyLogin instead.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).thirdPartyLogin(body);
    }

    // 上传头像
    public void uploadAvatar(String uid, File file) {
        // Sends the file as a multipart part named "file" with a fixed file name and image/jpg
        // type whatever the local file is called; OkHttp reads the file only when the request is
        // written, so it must still exist then.
        Call<ResponseBody> call = retrofit.create(HttpInterface.IHttpUserBiz.class).updateAvatar(uid, MultipartBody.Part.createFormData("file", "touxiang.jpg", RequestBody.create(MediaType.parse("image/jpg"), file)));
        // enqueue runs the request on OkHttp's thread pool and returns at once; the caller gets
        // neither result nor error, only the log lines below.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for non-2xx status codes, so a 404 or 500 reply
                // reaches onResponse but is logged as failed.
                if (response != null && response.body() != null) {
                    LogUtil.d("uploadAvater", " upload avater success.....");
                } else {
                    LogUtil.d("uploadAvater", " upload avater failed.....");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached on I/O errors such as a timeout or no connection, where no HTTP response
                // exists.
                LogUtil.d("uploadAvater", " upload avater failed..... " + t);
            }
        });
    }

    //获取心率数据返回json数据
    public Observable<BaseEntity<List<HeartRateModel>>> getHeartRates(String uid, String timeStart, String timeEnd) {
        // uid, timeStart and timeEnd go through unchanged; the reply is a list of HeartRateModel.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getHeartRateData(uid, timeStart, timeEnd);
    }

    //获取心率天数据返回json数据
    public Observable<BaseEntity<List<HeartDayModel>>> getHeartDays(String uid, String timeStart, String timeEnd) {
        // Same three arguments as getHeartRates, sent through getHeartDayData for HeartDayModel
        // entries.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getHeartDayData(uid, timeStart, timeEnd);
    }

    // 上传计步信息 返回响应的json数据
    public Observable<BaseEntity<Object>>  submitSteps(String params) {
        // Same JSON wrapping as login; saveStepInfo receives the caller's step JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveStepInfo(requestBody);
    }

    // 上传心率信息 返回响应的json数据
    public Observable<BaseEntity<Object>> submitHeartRates(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // The caller's heart-rate JSON is posted through saveHeartRateData.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveHeartRateData(requestBody);
    }

    // 上传睡眠信息 返回响应的json数据
    public Observable<BaseEntity<Object>> submitSleep(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // The caller's sleep JSON is posted through saveSleepData.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveSleepData(requestBody);
    }

    // 获取睡眠信息 返回响应的json数据
    public Observable<BaseEntity<List<SleepModel>>> getSleepData(String uid, String timeStart, String timeEnd) {
        // Queries getSleepData with uid and the two time bounds as given.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getSleepData(uid, timeStart, timeEnd);
    }

    // 上传血压信息 返回响应的json数据
    public Observable<BaseEntity<Object>> submitBloodPressure(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // The caller's JSON is posted through saveBloodPressure.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveBloodPressure(requestBody);
    }

    //获取计步数据返回json数据
    public Observable<BaseEntity<List<StepInfos>>> getStepData(String uid, String timeStart, String timeEnd) {
        // Queries getStepInfos by uid and returns the StepInfos list.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getStepInfos(uid);
    }

    // 获取登录手表信息
    public Observable<BaseEntity<BindUser>> getBindUser(String uid) {
        // getBindAccount looks up by uid and returns a BindUser.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getBindAccount(uid);
    }

    /** Unlinks the signed-in user's third-party account: {token, platform}. */
    public Observable<BaseEntity<Object>> unbindAccount(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // The JSON body goes through the interface's unbindAccount; submitWatchSetting below posts
        // through the same interface method.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).unbindAccount(requestBody);
    }

    public Observable<BaseEntity<Object>> submitDeviceInfo(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // The caller's JSON is posted through saveDeviceInfo.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveDeviceInfo(requestBody);
    }

    /// 上传血氧
    public Observable<BaseEntity<Object>> submitBloodOxygen(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // Posts through saveUnlineBloodOxygen; getBloodOxygens reads back through
        // getUnlineBloodOxygen.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveUnlineBloodOxygen(requestBody);
    }

    // 获取个人随记的log
    public Observable<BaseEntity<List<MessageResponse>>> getMessages(String uid, String date, int page, int pageCount) {
        // page and pageCount become decimal strings, so page 2 with 20 per page sends "2" and
        // "20"; date passes through unchanged.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getMessages(uid, date, "" + page, "" + pageCount);
    }

    /// 解绑手表
    public Observable<BaseEntity<Object>> unbindDevice(String uid, String deviceID) {
        // uid and deviceID are passed to dislikeWeekStep.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).dislikeWeekStep(uid, deviceID);
    }

    /// 绑定设备
    public Observable<BaseEntity<Object>> bindDevice(String uid, String deviceID) {
        // uid and deviceID are passed to likeWeekStep.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).likeWeekStep(uid, deviceID);
    }

    public Observable<BaseEntity<UserBean>> getFriendInfo(String uid, String string) {
        // The second argument goes as is to getUserInfo together with uid, and the reply is read
        // as a UserBean.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getUserInfo(uid, string);
    }

    /// 接受好友请求
    public Observable<BaseEntity<Object>> acceptFriend(String uid, String friendID) {
        // uid and friendID are passed to focusUser.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).focusUser(uid, friendID);
    }

    /// 拒绝好友请求
    public Observable<BaseEntity<Object>> rejectFriend(String uid, String friendID) {
        // uid and friendID are passed to likeChallengeReview.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).likeChallengeReview(uid, friendID);
    }

    /// 获取好友列表
    public Observable<BaseEntity<List<FriendResponse>>> getFriendList(String uid) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getFriendList(uid);
    }

    /// 同步时区
    public Observable<BaseEntity<Object>> syncTimeZone(String uid) {
        // Sends the short standard-time name of the device's default zone; because daylight is
        // false, America/Los_Angeles in an English locale gives "PST" even in summer, and the name
        // can change with the device locale.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).challengeSignIn(uid, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
    }

    /// 获取挑战赛列表
    public Observable<BaseEntity<List<ChallengeListResponse>>> getChallengeList(String uid, int forType) {
        // forType becomes a decimal string, so 1 is sent as "1".
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getChallengeList(uid, "" + forType);
    }

    /// 创建挑战赛
    public Observable<BaseEntity<ChanngeCreateInfo>> createChallenge(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        // The JSON body goes through createChallenge and the reply is read as ChanngeCreateInfo.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).createChallenge(body);
    }

    /// 加入比赛
    public Observable<BaseEntity<Object>> joinChallenge(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        // The JSON body is posted through inviteFriend.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).inviteFriend(body);
    }

    /// 退出比赛
    public Observable<BaseEntity<Object>> quitChallenge(String uid, int racingId) {
        // racingId is sent as a string, so 15 becomes "15".
        return retrofit.create(HttpInterface.IHttpUserBiz.class).quitChallenge(uid, "" + racingId);
    }

    /// 获取挑战赛详细信息
    public Observable<BaseEntity<ChallengeInfoResponse>> getChallengeInfo(String uid, int racingId) {
        // Same uid and string racingId as quitChallenge, sent through getChallengeInfo.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getChallengeInfo(uid, "" + racingId);
    }

    /// 发送挑战赛讨论
    public Observable<BaseEntity<Object>> sendChallengeMessage(String uid, int racingId, String content) {
        // content passes through unchanged alongside the string racingId to reviewChallenge.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).reviewChallenge(uid, "" + racingId, content);
    }

    /// 删除比赛
    public Observable<BaseEntity<Object>> deleteChallenge(String uid, int racingId) {
        // uid and the string racingId are passed to removeChallenges.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).removeChallenges(uid, "" + racingId);
    }

    /// 更新挑战赛进度
    public Observable<BaseEntity<Object>> updateChallengeProgress(String uid, int racingId, int progress) {
        // Both ints become strings: racingId 7 and progress 3500 reach joinChallenge as "7" and
        // "3500".
        return retrofit.create(HttpInterface.IHttpUserBiz.class).joinChallenge(uid, "" + racingId, "" + progress);
    }

    /// 设置挑战赛备注
    public Observable<BaseEntity<Object>> setChallengeNote(String uid, int racingId, String note) {
        // "" + note leaves a String unchanged, except that a null note is sent as the four-letter
        // text "null".
        return retrofit.create(HttpInterface.IHttpUserBiz.class).acceptChallengeInvite(uid, "" + racingId, "" + note);
    }

    /// 获取挑战赛讨论
    public Observable<BaseEntity<List<ChallengeMessageResponse>>> getChallengeMessages(String uid, String date, int page, int pageCount) {
        // Paging works as in getMessages: page 3 with 10 per page sends "3" and "10".
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getChallengeMessages(uid, date, "" + page, "" + pageCount);
    }

    /// 获取各种数据
    public Observable<BaseEntity<NumsResponse>> getNums(String uid) {
        // getNums is queried by uid alone.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getNums(uid);
    }

    /// 获取血压按日统计
    public Observable<BaseEntity<Map<Integer, Integer>>> getBloodPressureDays(String uid, String yearMonth) {
        // yearMonth passes through to getSleepTime; the reply maps Integer keys to Integer values.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getSleepTime(uid, yearMonth);
    }

    /// 获取血氧按日统计
    public Observable<BaseEntity<Map<Integer, Integer>>> getBloodOxygenDays(String uid, String yearMonth) {
        // yearMonth passes through to getDeepSleepTime, with the same Integer-to-Integer map
        // reply.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getDeepSleepTime(uid, yearMonth);
    }

    /// 获取好友数据
    public Observable<BaseEntity<FriendData>> getFriendData(String uid, String friendID) {
        // uid and friendID are passed to getFriendData, which returns a FriendData.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getFriendData(uid, friendID);
    }

    /// 删除好友
    public Observable<BaseEntity<Object>> deleteFriend(String uid, String friendID) {
        // uid and friendID are passed to unfocusUser.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).unfocusUser(uid, friendID);
    }

    /// 提交反馈数据
    public Observable<BaseEntity<Object>> submitFeedback(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // The caller's JSON is posted through sendFeedback.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).sendFeedback(requestBody);
    }

    /// 获取语言包
    public Observable<BaseEntity<LanguageFile>> getLanguageFile(String language, int version) {
        // language and version go to getLanguageFile as given; version stays an int here and
        // Retrofit converts it, unlike the challenge calls that build strings first.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getLanguageFile(language, version);
    }

    /// 获取所有功能开关
    public Observable<BaseEntity<FunctionEntity>> getFunctionList(String language, int overridetime) {
        // The request goes through getFunctionByFirmware keyed by language.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getFunctionByFirmware(language);
    }

    /// 上传运动记录
    public Observable<BaseEntity<Object>> submitSportRecord(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // The caller's JSON is posted through saveExerciseData.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveExerciseData(requestBody);
    }

    /// 获取血压数组（新）
    public Observable<BaseEntity<List<BloodPressure>>> getBloodPressures(String uid, String startTime, String endTime) {
        // getBloodPressures is queried by uid.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getBloodPressures(uid);
    }

    /// 获取血压按日统计（新）
    public Observable<BaseEntity<List<BloodPressureDayModel>>> getBloodPressureDayModels(String startTime, String endTime, String uid) {
        // Arguments arrive as (startTime, endTime, uid) but are forwarded as (uid, startTime,
        // endTime); keep both orders in mind when changing either side.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getBloodPressureDay(uid, startTime, endTime);
    }

    /// 上传血压按天（新）
    public Observable<BaseEntity<Object>> submitBloodPressureDay(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // The caller's JSON is posted through saveBloodPressureDay.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveBloodPressureDay(requestBody);
    }

    /// 获取血氧按日统计（新）
    public Observable<BaseEntity<List<BloodOxygenDayModel>>> getBloodOxygenDayModels(String startTime, String endTime, String uid) {
        // Reorders the arguments to (uid, startTime, endTime) for getBloodOxygenDay, as in
        // getBloodPressureDayModels.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getBloodOxygenDay(uid, startTime, endTime);
    }

    /// 上传血氧按天（新）
    public Observable<BaseEntity<Object>> submitBloodOxygenDay(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // The caller's JSON is posted through saveBloodOxygenDay.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveBloodOxygenDay(requestBody);
    }

    /// 获取血氧数组
    public Observable<BaseEntity<List<BloodOxygen>>> getBloodOxygens(String startTime, String endTime, String uid) {
        // Reorders the arguments to (uid, startTime, endTime) for getUnlineBloodOxygen.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getUnlineBloodOxygen(uid, startTime, endTime);
    }

    /// 手表绑定设置
    public Observable<BaseEntity<Object>> submitSettings(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // The caller's JSON is posted through bindAccount.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).bindAccount(requestBody);
    }

    /// 获取语言图片
    public Observable<BaseEntity<LanguagePicture>> getLanguagePicture(String language, int lastTime) {
        // language and the int lastTime go to getLanguagePicture unchanged.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getLanguagePicture(language, lastTime);
    }

    /// 获取最近在使用的手表列表
    public Observable<BaseEntity<List<WatchResponse>>> getWatchList(String uid) {
        // getWatches is queried by uid and returns a WatchResponse list.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getWatches(uid);
    }

    /// 获取广告页是否要开启
    public Observable<BaseEntity<Object>> getAdverts(int id) {
        // id is passed as an int to addWatch.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).addWatch(id);
    }

    /// 获取广告页
    public Observable<BaseEntity<DeviceAdverse>> getDeviceAdverse(String productId) {
        // productId is passed to getDevicePicture, which returns a DeviceAdverse.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getDevicePicture(productId);
    }

    // 手表绑定时设置
    public Observable<BaseEntity<Object>> submitWatchSetting(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // Posts through the same interface unbindAccount method as the unbindAccount method above,
        // so both share one server call.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).unbindAccount(requestBody);
    }

    public Observable<BaseEntity<List<TempDayModel>>> getTempDays(String startTime, String endTime, String uid) {
        // Reorders the arguments to (uid, startTime, endTime) for getRealTempInfo.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getRealTempInfo(uid, startTime, endTime);
    }

    public Observable<BaseEntity<Object>> submitTempSetting(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // The caller's JSON is posted through saveRealTempInfo.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveRealTempInfo(requestBody);
    }

    /// 获取体温的天数组
    public Observable<BaseEntity<List<TempDayModel>>> getTempDayList(String startTime, String endTime, String uid) {
        // Reorders the arguments to (uid, startTime, endTime) for getTempInfo.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getTempInfo(uid, startTime, endTime);
    }

    /// 获取地图token
    public Observable<BaseEntity<GpsToken>> getGpsToken() {
        // Takes no arguments; getGpsToken returns a GpsToken.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getGpsToken();
    }

    /// 移除手表
    public Observable<BaseEntity<Object>> removeWatch(String uid) {
        // deleteUser is called with uid alone.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).deleteUser(uid);
    }

    /// 同步绑定时区
    public Observable<BaseEntity<Object>> syncBindInfo(String uid, String timeZone, String lang) {
        // Unlike syncTimeZone, the caller supplies timeZone and lang, which go with uid to
        // getExerciseData.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getExerciseData(uid, timeZone, lang);
    }

    /// 同步好友信息以及挑战赛信息
    public Observable<BaseEntity<Object>> syncFriendInfo(String uid, String time, String flag) {
        // uid, time and flag pass unchanged to getExerciseDetail.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getExerciseDetail(uid, time, flag);
    }

    /// 设置闹钟
    public Observable<BaseEntity<Object>> submitAlarm(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // The caller's JSON is posted through saveHeartDay.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveHeartDay(requestBody);
    }

    /// 提交提醒
    public Observable<BaseEntity<Object>> submitRemind(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // The caller's JSON is posted through saveExerciseDetail.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveExerciseDetail(requestBody);
    }

    /// 提交表盘
    public Observable<BaseEntity<Object>> submitWatchFace(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // The caller's JSON is posted through saveTempInfo.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveTempInfo(requestBody);
    }

    /// 获取体温折线
    public Observable<BaseEntity<List<TempModel>>> getTempModels(String startTime, String endTime, String uid) {
        // Reorders the arguments to (uid, startTime, endTime) for getYeWenTemp.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getYeWenTemp(uid, startTime, endTime);
    }

    /// 设置跑步目标
    public Observable<BaseEntity<Object>> submitSportGoal(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // The caller's JSON is posted through saveYeWenTemp.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveYeWenTemp(requestBody);
    }

    /// 获取步幅信息
    public Observable<BaseEntity<List<Stride>>> getStrides(String params) {
        // params goes to getStride as a plain argument, not wrapped as a JSON body like the submit
        // methods.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getStride(params);
    }

    /// 提醒
    public Observable<BaseEntity<Object>> submitReminder(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // The caller's JSON is posted through saveStride.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveStride(requestBody);
    }

    /// 设置睡眠目标
    public Observable<BaseEntity<Object>> submitSleepGoal(String params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
        // The caller's JSON is posted through saveFitnessRecord.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveFitnessRecord(requestBody);
    }

    /// 获取健身记录
    public Observable<BaseEntity<List<FitnessRecord>>> getFitnessRecords(String params) {
        // As in getStrides, params is passed straight to getFitnessRecords rather than as a
        // request body.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getFitnessRecords(params);
    }
}
