/*
 * Wraps one private SharedPreferences file in a lazily created singleton with typed accessors for
 * account, privacy, location, goal, period, device and home page settings. Every setter writes
 * through apply, so later reads see the new value at once while the file is saved in the
 * background. Each named accessor passes its own fixed key and default, so the default a caller
 * gets depends on which accessor it uses. For example, getString("userid") yields null for an
 * unset id, while getUserid yields "".
 */
package com.evvoza.sport.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvoza.sport.entity.Weather;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The app's settings, kept in one SharedPreferences file. Each typed getter and setter pair uses
 * one key. Where other code reads or writes a key directly (getString("sex"), setString("headimage")
 * and so on), the typed accessor for that value uses the same key and default.
 */
public class AppArgs {

    /**
     * Created on the first getInstance call and then held in a static field for the life of the
     * process; nothing here clears it.
     */
    private static AppArgs instance;
    private SharedPreferences sp;

    private AppArgs(Context context) {
        // MODE_PRIVATE restricts the file to this app.
        sp = context.getSharedPreferences("app_args", Context.MODE_PRIVATE);
    }

    /**
     * Keeps the application context of the first caller; later contexts are ignored.
     */
    public static synchronized AppArgs getInstance(Context context) {
        // The method is synchronized, so two threads calling it first cannot create two instances.
        if (instance == null) {
            // Holding the application context rather than the caller's means the singleton never
            // keeps a finished screen alive.
            instance = new AppArgs(context.getApplicationContext());
        }
        return instance;
    }

    // Generic access. A null string removes the key.
    public String getString(String key) { return sp.getString(key, null); }
    /**
     * def is returned only when the key is absent; a stored empty string comes back as is.
     */
    public String getString(String key, String def) { return sp.getString(key, def); }
    /**
     * apply updates memory immediately and writes the file later without reporting whether that
     * write succeeded.
     */
    public void setString(String key, String value) { sp.edit().putString(key, value).apply(); }
    /**
     * Reading a key with the wrong type, such as getBoolean on a key holding a string, throws
     * ClassCastException.
     */
    public boolean getBoolean(String key, boolean def) { return sp.getBoolean(key, def); }
    public void setBoolean(String key, boolean value) { sp.edit().putBoolean(key, value).apply(); }
    /**
     * An absent key reads as 0, which cannot be told apart from a stored 0.
     */
    public int getInt(String key) { return sp.getInt(key, 0); }
    public int getInt(String key, int def) { return sp.getInt(key, def); }
    public void setInt(String key, int value) { sp.edit().putInt(key, value).apply(); }

    // Account
    public String getUserid() { return sp.getString("userid", ""); }
    /**
     * Goes through setString, so passing null removes the id and getUserid then returns "".
     */
    public void setUserid(String userid) { setString("userid", userid); }
    /**
     * Returns an empty string, not null, when no token has been stored.
     */
    public String getToken() { return sp.getString("token", ""); }
    public void setToken(String token) { setString("token", token); }
    /**
     * Account and password are only written here; no getter in this class reads them back.
     */
    public void setAccount(String account) { setString("account", account); }
    public void setPassword(String password) { setString("password", password); }
    public void setAutoLogin(boolean autoLogin) { setBoolean("auto_login", autoLogin); }
    /**
     * Stored as an int, so reading "login_platform" through getString would throw
     * ClassCastException.
     */
    public void setLoginPlatForm(int platform) { setInt("login_platform", platform); }
    /**
     * Returns "visitor" until a nickname is saved.
     */
    public String getNickname() { return sp.getString("nickname", "visitor"); }
    public void setNickname(String nickname) { setString("nickname", nickname); }
    /** An http URL or an encoded bitmap; MyPersonalActivity reads the same key directly. */
    public String getAvater() { return sp.getString("headimage", ""); }
    /**
     * Uses the same "headimage" key and setString path as the getter, so the two always agree.
     */
    public void setAvater(String avater) { setString("headimage", avater); }
    public String getSex() { return sp.getString("sex", "男"); }
    public String getBirth() { return sp.getString("birth", "1995-02-01"); }
    /**
     * Returns "" when no user code has been stored.
     */
    public String getUserCode() { return sp.getString("user_code", ""); }
    public void setUserCode(String userCode) { setString("user_code", userCode); }
    /**
     * Fan and focus counts read 0 until first stored.
     */
    public int getfansNum() { return sp.getInt("fans_num", 0); }
    public void setfansNum(int fansNum) { setInt("fans_num", fansNum); }
    public int getfocusNum() { return sp.getInt("focus_num", 0); }
    public void setfocusNum(int focusNum) { setInt("focus_num", focusNum); }
    /** "date_flag", flag "1" when signed that day; callers split it on "_". */
    public String getSignState() { return sp.getString("sign_state", "_0"); }
    /**
     * The value has to be written as date, underscore, flag for callers to split it. The default
     * "_0" splits into an empty date and flag "0", so an unset state reads as not signed.
     */
    public void setSignState(String signState) { setString("sign_state", signState); }
    /**
     * Returns false until a successful upload is recorded.
     */
    public boolean getUploadInfoSuccess() { return sp.getBoolean("upload_info_success", false); }
    public void setUploadInfoSuccess(boolean success) { setBoolean("upload_info_success", success); }
    /**
     * Reads true until setIsFirtRegister(false) stores otherwise.
     */
    public boolean getsetIsFirtRegister() { return sp.getBoolean("is_first_register", true); }
    public void setIsFirtRegister(boolean first) { setBoolean("is_first_register", first); }
    /** True until the privacy popup is accepted (LoginActivity writes the key directly). */
    public boolean isFirstComming() { return sp.getBoolean("is_first_profile_show", true); }
    /**
     * Returns false unless set.
     */
    public boolean isHandleExitApp() { return sp.getBoolean("handle_exit_app", false); }
    public void setHandleExitApp(boolean exit) { setBoolean("handle_exit_app", exit); }
    /**
     * Returns false until the server exercise sync is marked finished.
     */
    public boolean isSyncServerExerciseFinished() { return sp.getBoolean("sync_server_exercise_finished", false); }
    public void setSyncServerExerciseFinished(boolean finished) { setBoolean("sync_server_exercise_finished", finished); }
    /**
     * The token under "strava_token" reads "" when never stored.
     */
    public String getStravaToken() { return sp.getString("strava_token", ""); }
    public void setStravaToken(String token) { setString("strava_token", token); }

    // Privacy ("1" or "0")
    public void setReadCaloriesData(String value) { setString("read_calories_data", value); }
    /**
     * Like the other privacy setters, this stores the given text unchanged; no getter for these
     * keys exists here, so readers use getString with the key.
     */
    public void setreadHeartRateData(String value) { setString("read_heart_rate_data", value); }
    public void setreadMileageData(String value) { setString("read_mileage_data", value); }
    public void setreadStepData(String value) { setString("read_step_data", value); }
    public void setreadSleepData(String value) { setString("read_sleep_data", value); }
    /**
     * Both notice switches default to off.
     */
    public boolean getAllowGpsNotice() { return sp.getBoolean("allow_gps_notice", false); }
    public void setAllowGpsNotice(boolean allow) { setBoolean("allow_gps_notice", allow); }
    public boolean getAllowSendSysNotice() { return sp.getBoolean("allow_send_sys_notice", false); }
    public void setAllowSendSysNotice(boolean allow) { setBoolean("allow_send_sys_notice", allow); }

    // Location and weather
    public String getLatitude() { return sp.getString("latitude", ""); }
    /**
     * Coordinates are kept as text, so an unset position reads as "" rather than 0.
     */
    public void setLatitude(String latitude) { setString("latitude", latitude); }
    public String getLongitude() { return sp.getString("longitude", ""); }
    public void setLongitude(String longitude) { setString("longitude", longitude); }
    /**
     * This class has no setter for "address"; an unset address reads as "".
     */
    public String getAddress() { return sp.getString("address", ""); }
    public String getCounty() { return sp.getString("county", ""); }
    public void setCounty(String county) { setString("county", county); }
    /** Null when nothing is stored. */
    public List<Weather> getWeathers() {
        // The TypeToken makes Gson build Weather elements instead of generic maps; malformed
        // stored text throws JsonSyntaxException.
        return new Gson().fromJson(sp.getString("weathers", null), new TypeToken<List<Weather>>() {}.getType());
    }
    /**
     * Serialises the whole list as one JSON string. Passing null stores the text "null", which
     * getWeathers turns back into null.
     */
    public void setWeather(List<Weather> weathers) { setString("weathers", new Gson().toJson(weathers)); }
    /**
     * Stored with putLong, so it must be read with getLong; getInt on this key throws
     * ClassCastException.
     */
    public void setlastWeatherTransed(long time) { sp.edit().putLong("last_weather_transed", time).apply(); }
    public String getWeatherGpsTipDate() { return sp.getString("weather_gps_tip_date", ""); }
    public void setWeatherGpsTipDate(String date) { setString("weather_gps_tip_date", date); }
    /** True for Celsius. */
    public boolean getWeatherCUnit() { return sp.getBoolean("weather_c_unit", true); }
    /**
     * Passing true means Celsius, matching the getter's default.
     */
    public void setWeatherUnit(boolean celsius) { setBoolean("weather_c_unit", celsius); }

    // Goals. The step and sleep goals share their keys with the charts and MyGoalActivity.
    public int getStepGoal() { return sp.getInt("target", 10000); }
    /**
     * Uses the plain key "target", so anything reading "target" gets the step goal, which defaults
     * to 10000.
     */
    public void setStepGoal(int goal) { setInt("target", goal); }
    /**
     * Stored under "target_sleep"; this class has no getter for it.
     */
    public void setSleepGoal(int goal) { setInt("target_sleep", goal); }
    /**
     * The weight goal is kept as text, unlike the int goals around it.
     */
    public void setWeightGoal(String goal) { setString("target_weight", goal); }
    /** kcal; 500 as FirstpageFragment assumes for an unset goal. */
    public int getCaloriesGoal() { return sp.getInt("calories_goal", 500); }
    public void setCaloriesGoal(int goal) { setInt("calories_goal", goal); }
    /** km; 5 as FirstpageFragment assumes for an unset goal. */
    public int getDistanceGoal() { return sp.getInt("distance_goal", 5); }
    public void setDistanceGoal(int goal) { setInt("distance_goal", goal); }
    /**
     * Climb, cycling, run, swim and walk goals all read 0 when never set.
     */
    public int getClimbGoal() { return sp.getInt("climb_goal", 0); }
    public void setClimbGoal(int goal) { setInt("climb_goal", goal); }
    public int getCyclingGoal() { return sp.getInt("cycling_goal", 0); }
    public void setCyclingGoal(int goal) { setInt("cycling_goal", goal); }
    public int getRunGoal() { return sp.getInt("run_goal", 0); }
    public void setRunGoal(int goal) { setInt("run_goal", goal); }
    public int getSwimGoal() { return sp.getInt("swim_goal", 0); }
    public void setSwimGoal(int goal) { setInt("swim_goal", goal); }
    public int getWalkGoal() { return sp.getInt("walk_goal", 0); }
    public void setWalkGoal(int goal) { setInt("walk_goal", goal); }
    /** Metronome beats per minute; JiePaiqiGoalActivity's picker holds 10 to 240. */
    public int getJiepaiqi() { return sp.getInt("jiepaiqi", 60); }
    /**
     * No range check here; whatever the caller passes is stored.
     */
    public void setJiePaiqi(int value) { setInt("jiepaiqi", value); }

    // Period: "" start day and -1 duration or gap mean not set
    public String getJingqiStartDay() { return sp.getString("jingqi_start_day", ""); }
    public void setJingqiStartDay(String day) { setString("jingqi_start_day", day); }
    /**
     * Durations and gaps are whole days stored as ints.
     */
    public int getJingqiDuration() { return sp.getInt("jingqi_duration", -1); }
    public void setJingqiDuration(int days) { setInt("jingqi_duration", days); }
    public int getJingqiGap() { return sp.getInt("jingqi_gap", -1); }
    public void setJingqiGap(int days) { setInt("jingqi_gap", days); }
    public String getlastJingqiNotice() { return sp.getString("last_jingqi_notice", "1970-01-01"); }
    public void setlastJingqiNotice(String date) { setString("last_jingqi_notice", date); }

    // Device. Name, address and factory share their keys with SearchActivity and DeviceFragment.
    public String getDeviceMacAddress() { return sp.getString("device_address", ""); }
    /**
     * Name and address have no setters in this class and read "" when no device has been saved.
     */
    public String getDeviceName() { return sp.getString("device_name", ""); }
    public String getDeviceFactory() { return sp.getString("device_factory", ""); }
    /** Model code such as "R911"; never null. */
    public String getRealDeviceType() { return sp.getString("real_device_type", ""); }
    /**
     * Returns "" when no factory type has been stored.
     */
    public String getFactoryType() { return sp.getString("factory_type", ""); }
    public void setFactoryType(String type) { setString("factory_type", type); }
    /**
     * Only written here; no getter in this class reads it.
     */
    public void setFactoryTestCode(String code) { setString("factory_test_code", code); }
    /** "TYPE_major.minor", e.g. "R911_2.12"; "" before the first read. */
    public String getOdmBraceletVersion() { return sp.getString("odm_bracelet_version", ""); }
    /**
     * Stores the given text as is; nothing here checks the "TYPE_major.minor" shape.
     */
    public void setOdmBraceletVersion(String version) { setString("odm_bracelet_version", version); }
    /**
     * Hardware and device versions are only written in this class.
     */
    public void setHardVersion(String version) { setString("hard_version", version); }
    public void setDeviceVersion(String version) { setString("device_version", version); }
    /** The DFU transfer state, which SyncUtil stores under this key. */
    public int getSpecifyDfuState() { return getInt("specify_dfu_state", 0); }
    /**
     * Returns "" until a language is stored.
     */
    public String getSyncLanguage() { return sp.getString("sync_language", ""); }
    public void setSyncLanguage(String language) { setString("sync_language", language); }
    public boolean getIsInch() { return sp.getBoolean("is_inch", false); }
    public void setIsInch(boolean inch) { setBoolean("is_inch", inch); }
    public boolean getNeedGpsLinked() { return sp.getBoolean("need_gps_linked", false); }
    public void setNeedGpsLinked(boolean need) { setBoolean("need_gps_linked", need); }
    /**
     * Only written here; no getter in this class reads "use_phone_gps".
     */
    public void setUsePhoneGPS(boolean use) { setBoolean("use_phone_gps", use); }
    public boolean isNeedSyncSetting() { return sp.getBoolean("need_sync_setting", false); }
    public void setNeedSyncSetting(boolean need) { setBoolean("need_sync_setting", need); }
    public void setNeedTransfPic(boolean need) { setBoolean("need_transf_pic", need); }
    public void setAllowSendFactory(boolean allow) { setBoolean("allow_send_factory", allow); }
    /**
     * The key is the device name plus "_hongwai", so each device keeps its own flag. "R911" uses
     * "R911_hongwai", and a null name gives "null_hongwai" through string concatenation.
     */
    public boolean isHongWaiSettingFininsh(String deviceName) { return sp.getBoolean(deviceName + "_hongwai", false); }
    public void setHongWaiSetting(String deviceName, boolean finished) { setBoolean(deviceName + "_hongwai", finished); }
    /**
     * Stored with putFloat, so it must be read with getFloat; the int and string getters here
     * throw ClassCastException on this key.
     */
    public void setPhonePressure(float pressure) { sp.edit().putFloat("phone_pressure", pressure).apply(); }
    public void setLatestHeart(int heart) { setInt("latest_heart", heart); }
    public void setLatestSportType(int type) { setInt("latest_sport_type", type); }
    /**
     * Returns false unless an abnormal exit has been recorded.
     */
    public boolean isSportAbNormalExit() { return sp.getBoolean("sport_abnormal_exit", false); }
    public void setSportAbNormalExit(boolean abnormal) { setBoolean("sport_abnormal_exit", abnormal); }

    // Home page: dash-joined type codes
    public String getHomeDataSelected() { return sp.getString("home_data_selected", "0-1-2-3-4"); }
    /**
     * Expects the same dash-joined form as the default "0-1-2-3-4", which splits on "-" into five
     * codes.
     */
    public void setHomeDataSelected(String types) { setString("home_data_selected", types); }
    /**
     * The default "" still splits on "-" into one empty element, not zero elements.
     */
    public String getHomeNoneDataSelected() { return sp.getString("home_none_data_selected", ""); }
    public void setHomeNoneDataSelected(String types) { setString("home_none_data_selected", types); }
    public String getHomeNoFunctionPage() { return sp.getString("home_no_function_page", ""); }
    public void setHomeNoFunctionPage(String types) { setString("home_no_function_page", types); }
    /**
     * "home_tip" starts false, while "baimingdan_tip" below starts true; the two flags begin in
     * opposite states.
     */
    public boolean getHomeTiped() { return sp.getBoolean("home_tip", false); }
    public void setHomeTip(boolean tiped) { setBoolean("home_tip", tiped); }
    /** True until the map tips row is closed. */
    public boolean getBaiMingDanTip() { return sp.getBoolean("baimingdan_tip", true); }
    /**
     * Storing false is what makes getBaiMingDanTip report the row as closed.
     */
    public void setBaiMingDanTip(boolean show) { setBoolean("baimingdan_tip", show); }
}
