/*
 * Declares the backend endpoints for user accounts, devices, messages, challenges, sport and
 * health records, friends and stride data as Retrofit methods. Retrofit turns each annotated
 * method into an HTTP request whose relative path resolves against the client's base URL. Query
 * values come from the @Query arguments, and write calls send the caller-built RequestBody as it
 * is. Every method except updateAvatar returns an RxJava Observable of BaseEntity, so the Retrofit
 * instance needs an RxJava call adapter and a converter that can parse BaseEntity. Retrofit's
 * Observables are cold, so a request is sent only when the Observable is subscribed.
 */
package com.evvoza.sport.http;

import com.evvoza.sport.ProductNeed.entity.HeartRateModel;
import com.evvoza.sport.ProductNeed.entity.SleepModel;
import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.ProductNeed.entity.UserBean;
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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Serves only as an outer type for the nested endpoint interface, since Retrofit can build a proxy
 * only from an interface.
 */
public class HttpInterface {
    /**
     * Each method with a tokecn argument sends it as the token query parameter, so callers supply
     * the session token; Retrofit leaves out any query parameter whose value is null.
     */
    public interface  IHttpUserBiz {


        /**
         * The three arguments go into the query string of a GET. The payload type is Object, so
         * callers get an untyped value and usually check only the BaseEntity wrapper.
         */
        @GET("user/sendCode2")
        Observable<BaseEntity<Object>> sendEmailCode(@Query("email") String email, @Query("language") String language, @Query("appName") String appName);

        /**
         * The RequestBody carries its own media type, so the caller decides how the code and email
         * are encoded.
         */
        @POST("user/validCode")
        Observable<BaseEntity<Object>> validateCode(@Body RequestBody body);

        /**
         * Only the Accept header is fixed here. The request's content type comes from the
         * RequestBody the caller builds.
         */
        @Headers("Accept: application/json")
        @POST("user/login")
        Observable<BaseEntity<UserBean>> login(@Body RequestBody body);

        /**
         * Uses PUT rather than POST but returns the same UserBean payload as login and register.
         */
        @PUT("user/resetPassword")
        Observable<BaseEntity<UserBean>> resetPassword(@Body RequestBody body);

        /**
         * Declares both JSON Content-Type and Accept headers, as updateUserInfo does, so the body
         * the caller builds should be JSON.
         */
        @Headers({"Content-Type: application/json","Accept: application/json"})
        @POST("user/register")
        Observable<BaseEntity<UserBean>> register(@Body RequestBody body);

        @POST("user/thirdPartyLogin")
        Observable<BaseEntity<UserBean>> thirdPartyLogin(@Body RequestBody body);

        /**
         * Sends the token and the userId as query parameters. The result is parsed into UserBean,
         * the same model that login and register return.
         */
        @GET("user/getUserInfo")
        Observable<BaseEntity<UserBean>> getUserInfo(@Query("token") String tokecn, @Query("userId") String userId);
        @GET("user/getNums")
        Observable<BaseEntity<NumsResponse>> getNums(@Query("token") String tokecn);
        @Multipart
        @POST("user/updateAvatar")
        Call<ResponseBody> updateAvatar(@Query("token") String tokecn, @Part MultipartBody.Part image);

        /**
         * var is an int that Retrofit formats with its decimal string, so 3 is sent as var=3.
         * getLanguagePicture pairs deviceName and var in the same way.
         */
        @GET("device/getLanguage")
        Observable<BaseEntity<LanguageFile>> getLanguageFile(@Query("deviceName") String deviceName, @Query("var") int var);
        /**
         * Takes no arguments, so this request carries no token query parameter.
         */
        @GET("device/getToken")
        Observable<BaseEntity<GpsToken>> getGpsToken();

        @GET("device/getWatch")
        Observable<BaseEntity<List<WatchResponse>>> getWatches(@Query("mode") String mode);
        /**
         * A GET that sends the watch id as a query parameter. For example, id 7 becomes id=7.
         */
        @GET("device/addWatch")
        Observable<BaseEntity<Object>> addWatch(@Query("id") int id);

        @GET("device/getLanguagePic")
        Observable<BaseEntity<LanguagePicture>> getLanguagePicture(@Query("deviceName") String deviceName, @Query("var") int var);
        @GET("device/getDevicePicture")
        Observable<BaseEntity<DeviceAdverse>> getDevicePicture(@Query("deviceName") String deviceName);

        /**
         * The firmware string is sent verbatim, so any version formatting is up to the caller.
         */
        @GET("device/getFunctionByFirmware")
        Observable<BaseEntity<FunctionEntity>> getFunctionByFirmware(@Query("firmware") String firmware);
        @GET("user/getBindAccount")
        Observable<BaseEntity<BindUser>> getBindAccount(@Query("token") String tokecn);

        /**
         * Both the version code and the platform are Strings, so the caller formats the version
         * number before the call.
         */
        @GET("user/update")
        Observable<BaseEntity<VersionUpgradeResponse>> getVersionUpgrade(@Query("versionCode") String versionCode, @Query("platform") String platform);
        @GET("user/deleteUser")
        Observable<BaseEntity<Object>> deleteUser(@Query("token") String tokecn);

        /**
         * Sends the same fixed JSON headers as register. The other PUT calls below add no headers.
         */
        @Headers({"Content-Type: application/json","Accept: application/json"})
        @PUT("user/updateUserInfo")
        Observable<BaseEntity<Object>> updateUserInfo(@Body RequestBody body);
        @PUT("user/bindAccount")
        Observable<BaseEntity<Object>> bindAccount(@Body RequestBody body);
        @PUT("user/unbindAccount")
        Observable<BaseEntity<Object>> unbindAccount(@Body RequestBody body);
        @POST("user/feedback")
        Observable<BaseEntity<Object>> sendFeedback(@Body RequestBody body);


        /**
         * The read filter and the paging values are Strings, so callers format numbers themselves;
         * for example, page 1 of 20 is sent as pageNum=1&pageSize=20.
         */
        @GET("getMsg")
        Observable<BaseEntity<List<MessageResponse>>> getMessages(@Query("token") String tokecn, @Query("read") String read, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);
        /**
         * Same parameters and paging as getMessages, but it reads from the challenge path and
         * parses into ChallengeMessageResponse.
         */
        @GET("challenge/getMsg")
        Observable<BaseEntity<List<ChallengeMessageResponse>>> getChallengeMessages(@Query("token") String tokecn, @Query("read") String read, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

        @GET("challenge/challengeList")
        Observable<BaseEntity<List<ChallengeListResponse>>> getChallengeList(@Query("token") String tokecn, @Query("type") String type);

        @GET("challenge/challengeInfo")
        Observable<BaseEntity<ChallengeInfoResponse>> getChallengeInfo(@Query("token") String tokecn, @Query("challengeId") String challengeId);
        /**
         * The review text travels in the query string of a GET, so Retrofit URL-encodes it.
         */
        @GET("challenge/reviewChallenge")
        Observable<BaseEntity<Object>> reviewChallenge(@Query("token") String tokecn, @Query("challengeId") String challengeId, @Query("review") String review);

        /**
         * The created challenge comes back as ChanngeCreateInfo, unlike the other challenge
         * writes, which return an untyped payload.
         */
        @POST("challenge/create")
        Observable<BaseEntity<ChanngeCreateInfo>> createChallenge(@Body RequestBody body);
        @POST("challenge/inviteFriend")
        Observable<BaseEntity<Object>> inviteFriend(@Body RequestBody body);

        @GET("challenge/quit")
        Observable<BaseEntity<Object>> quitChallenge(@Query("token") String tokecn, @Query("challengeId") String challengeId);

        /**
         * Unlike the other challenge calls, this one sends no token; the user is identified by
         * userId together with the inviter's id.
         */
        @GET("challenge/joinChallenge")
        Observable<BaseEntity<Object>> acceptChallengeInvite(@Query("userId") String userId, @Query("challengeId") String challengeId, @Query("inviterId") String inviterId);

        /**
         * The same challengeId can be joined with different type strings; the type is passed
         * through unchanged.
         */
        @GET("challenge/join")
        Observable<BaseEntity<Object>> joinChallenge(@Query("token") String tokecn, @Query("challengeId") String challengeId, @Query("type") String type);

        /**
         * The time zone is sent as a caller-formatted string alongside the token.
         */
        @GET("challenge/signIn")
        Observable<BaseEntity<Object>> challengeSignIn(@Query("token") String tokecn, @Query("timeZone") String timeZone);

        /**
         * A POST with no body: the token and ids both go in the query string, so several ids must
         * be packed into the single ids String by the caller.
         */
        @POST("challenge/remove")
        Observable<BaseEntity<Object>> removeChallenges(@Query("token") String tokecn, @Query("ids") String ids);

        @GET("challenge/likeReview")
        Observable<BaseEntity<Object>> likeChallengeReview(@Query("token") String tokecn, @Query("reviewId") String reviewId);


        @GET("sport/getStep")
        Observable<BaseEntity<List<StepInfos>>> getStepInfos(@Query("token") String tokecn);
        /**
         * Reads the data of the user named by userId, with the caller's token sent alongside.
         */
        @GET("sport/getFriendData")
        Observable<BaseEntity<FriendData>> getFriendData(@Query("token") String tokecn, @Query("userId") String userId);
        @POST("sport/saveStepInfo")
        Observable<BaseEntity<Object>> saveStepInfo(@Body RequestBody body);

        @GET("sport/getBloodPressure")
        Observable<BaseEntity<List<BloodPressure>>> getBloodPressures(@Query("token") String tokecn);
        @POST("sport/saveBloodPressure")
        Observable<BaseEntity<Object>> saveBloodPressure(@Body RequestBody body);


        /**
         * Like and dislike use the same token and userId pair and differ only in the last path
         * segment.
         */
        @POST("like/week/step/like")
        Observable<BaseEntity<Object>> likeWeekStep(@Query("token") String tokecn, @Query("userId") String userId);
        @POST("like/week/step/dislike")
        Observable<BaseEntity<Object>> dislikeWeekStep(@Query("token") String tokecn, @Query("userId") String userId);

        /**
         * The date range is two caller-formatted Strings. The payload is untyped, so the caller
         * maps the result itself, and getExerciseDetail does the same.
         */
        @GET("sport/getExerciseData2")
        Observable<BaseEntity<Object>> getExerciseData(@Query("token") String tokecn, @Query("fromDate") String fromDate, @Query("toDate") String toDate);
        @POST("sport/saveExerciseData2")
        Observable<BaseEntity<Object>> saveExerciseData(@Body RequestBody body);

        @GET("sport/getExerciseDetail2")
        Observable<BaseEntity<Object>> getExerciseDetail(@Query("token") String tokecn, @Query("fromDate") String fromDate, @Query("toDate") String toDate);
        @POST("sport/saveExerciseDetail2")
        Observable<BaseEntity<Object>> saveExerciseDetail(@Body RequestBody body);

        /**
         * The payload is parsed as a map of Integer keys to Integer values. JSON object keys are
         * strings, so the converter turns them into Integers; getDeepSleepTime has the same shape.
         */
        @GET("sport/getSleepTime")
        Observable<BaseEntity<Map<Integer, Integer>>> getSleepTime(@Query("token") String tokecn, @Query("date") String date);
        @GET("sport/getDeepSleepTime")
        Observable<BaseEntity<Map<Integer, Integer>>> getDeepSleepTime(@Query("token") String tokecn, @Query("date") String date);

        /**
         * Returns a typed FitnessRecord list. saveFitnessRecord posts new records in a
         * caller-built body.
         */
        @GET("fitness/getRecord")
        Observable<BaseEntity<List<FitnessRecord>>> getFitnessRecords(@Query("token") String tokecn);
        @POST("fitness/saveRecord")
        Observable<BaseEntity<Object>> saveFitnessRecord(@Body RequestBody body);


        /**
         * focusUser and unfocusUser below change this list by the userId they send.
         */
        @GET("friend/getFriendList")
        Observable<BaseEntity<List<FriendResponse>>> getFriendList(@Query("token") String tokecn);
        @GET("friend/focus")
        Observable<BaseEntity<Object>> focusUser(@Query("token") String tokecn, @Query("userId") String userId);

        @GET("friend/unfocus")
        Observable<BaseEntity<Object>> unfocusUser(@Query("token") String tokecn, @Query("userId") String userId);


        /**
         * Every health read takes a token and a beginTime to endTime range as Strings, so the
         * caller chooses the time format and must keep it consistent between calls.
         */
        @GET("health/getYeWenTemp")
        Observable<BaseEntity<List<TempModel>>> getYeWenTemp(@Query("token") String tokecn, @Query("beginTime") String beginTime, @Query("endTime") String endTime);
        @GET("health/getRealTempInfo")
        Observable<BaseEntity<List<TempDayModel>>> getRealTempInfo(@Query("token") String tokecn, @Query("beginTime") String beginTime, @Query("endTime") String endTime);
        /**
         * The path is sent exactly as written, with a lower-case i in saveRealTempinfo.
         */
        @POST("health/saveRealTempinfo")
        Observable<BaseEntity<Object>> saveRealTempInfo(@Body RequestBody body);
        @POST("health/saveYeWenTemp")
        Observable<BaseEntity<Object>> saveYeWenTemp(@Body RequestBody body);
        @GET("health/sleepData")
        Observable<BaseEntity<List<SleepModel>>> getSleepData(@Query("token") String tokecn, @Query("beginTime") String beginTime, @Query("endTime") String endTime);
        @GET("health/heartRateData")
        Observable<BaseEntity<List<HeartRateModel>>> getHeartRateData(@Query("token") String tokecn, @Query("beginTime") String beginTime, @Query("endTime") String endTime);
        @GET("health/heartDay")
        Observable<BaseEntity<List<HeartDayModel>>> getHeartDayData(@Query("token") String tokecn, @Query("beginTime") String beginTime, @Query("endTime") String endTime);
        @GET("health/bloodPressureDay")
        Observable<BaseEntity<List<BloodPressureDayModel>>> getBloodPressureDay(@Query("token") String tokecn, @Query("beginTime") String beginTime, @Query("endTime") String endTime);
        @GET("health/bloodOxygenDay")
        Observable<BaseEntity<List<BloodOxygenDayModel>>> getBloodOxygenDay(@Query("token") String tokecn, @Query("beginTime") String beginTime, @Query("endTime") String endTime);
        @GET("health/unLineBloodOxygen")
        Observable<BaseEntity<List<BloodOxygen>>> getUnlineBloodOxygen(@Query("token") String tokecn, @Query("beginTime") String beginTime, @Query("endTime") String endTime);
        @GET("health/tempInfo")
        Observable<BaseEntity<List<TempDayModel>>> getTempInfo(@Query("token") String tokecn, @Query("beginTime") String beginTime, @Query("endTime") String endTime);


        /**
         * Uses the same path as getSleepData, and only the HTTP method separates reading from
         * writing. The same holds for the heart, blood pressure, blood oxygen and offline oxygen
         * pairs below.
         */
        @POST("health/sleepData")
        Observable<BaseEntity<Object>> saveSleepData(@Body RequestBody body);
        @POST("health/heartRateData")
        Observable<BaseEntity<Object>> saveHeartRateData(@Body RequestBody body);
        @POST("health/heartDay")
        Observable<BaseEntity<Object>> saveHeartDay(@Body RequestBody body);
        @POST("health/bloodPressureDay")
        Observable<BaseEntity<Object>> saveBloodPressureDay(@Body RequestBody body);
        @POST("health/bloodOxygenDay")
        Observable<BaseEntity<Object>> saveBloodOxygenDay(@Body RequestBody body);
        @POST("health/unLineBloodOxygen")
        Observable<BaseEntity<Object>> saveUnlineBloodOxygen(@Body RequestBody body);
        /**
         * The path is sent exactly as written, with a lower-case i, which differs from
         * getTempInfo's health/tempInfo.
         */
        @POST("health/tempinfo")
        Observable<BaseEntity<Object>> saveTempInfo(@Body RequestBody body);

        //Stride
        @GET("user/getStride")
        Observable<BaseEntity<List<Stride>>> getStride(@Query("token") String tokecn);
        /**
         * Pairs with getStride; the stride values travel in the caller-built body.
         */
        @POST("user/saveStride")
        Observable<BaseEntity<Object>> saveStride(@Body RequestBody body);

        //saveDeviceInfo
        @POST("device/saveDeviceInfo")
        Observable<BaseEntity<Object>> saveDeviceInfo(@Body RequestBody body);


    }

}
