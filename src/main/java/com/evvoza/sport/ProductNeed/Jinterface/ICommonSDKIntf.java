/*
 * Declares what the app asks of a wristband SDK layer: setup, connecting and disconnecting,
 * pushing settings and reminders, starting and stopping measurements, syncing stored data, file
 * and firmware transfer, and capability queries. Every command method returns void. Apart from the
 * return values of initialize and the query methods, the interface's own way back to the caller is
 * the listeners registered here. These are IDataCallback through setIDataCallBack,
 * IRealDataSubject through setRealDataSubject, and IBleServiceInit through
 * setOnServiceInitListener.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

import android.content.Context;

import com.evvoza.sport.entity.Clock;
import com.evvoza.sport.entity.Drink;
import com.evvoza.sport.entity.Weather;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface ICommonSDKIntf {
    boolean initialize(Context context);            //初始化方法

    boolean isThirdSdk();                           //判断是否是第三方sdk

    void readClock(int id);

    void setTarget(int type, int target);

    void setHeightAndWeight(int height, int weight, int age, String type, String unit);

    void findBand(int type);

    void refreshBleServiceUUID();

    void transFile(int type, List<File> files);

    void transBufu();


    void changeMetric(boolean metric);              //修改公英制

    void setClockFormat(boolean format);

    void changePalming(boolean wrist);

    void setBtTransSpeed(boolean bool);

    void readBraceletConfig();                      //手环更新时候读一圈手环的各种状态

    String getSupportNoticeFunction();              //获取第三方sdk的手环支持的信息提醒

    void setScreenOnTime(int time);

    void syncBraceletDataToDb();

    void sendCallOrSmsInToBLE(String type, int words, String name, String phone);
                                                    //通知设置

    void syncNoticeConfig();

    void queryDeviceVesion();

    void findBattery();                             //查询手环电量

    void setAlarmList(List<Clock> clockList);

    void changeAutoHeartRate(boolean openB);

    void setDistrub(boolean bool, boolean timeChecked, boolean is24Hour, boolean notice, int startTime, int endTime);

    int getAlarmNum();

    void setTempStatus(boolean origin, int tempStatus);

    void jumpFileUpgrade(int fileType);

    void checkLostUi();

    void setWristStatus(boolean isChecked, int startTime, int endTime, boolean over24);//设置非sdk的手环抬腕时间

    void startBloodTest();                          //检测血压

    void stopBloodTest();                           //取消血压測試

    void readDrink(int drinkMode);

    /**
     * Overloaded by a later setDrinkWater that takes an on/off flag, a start time, an end time, an
     * interval and a target as plain ints instead of a list of Drink entries.
     */
    void setDrinkWater(List<Drink> drinkList);

    boolean isVersionAvailable(String remoteReleaseNo);

    /**
     * priod is a byte, so an int must be cast with (byte) at the call site, and in Java a value
     * above 127 wraps to a negative number.
     */
    void setAlarmClcok(int gps, byte priod, int alarmHour, int alarmMinute, boolean uli);
                                                    //添加闹钟

    void setMenstrualNotice(String flowDate, int cycleDays, int dulation,
                            boolean on);//生理周期

    void setMeetingRemind(boolean bool, int year, int month, int day, int hour, int minute);

    void setDrinkWater(boolean bool, int startTime, int endTime, int interval, int target);

    void setTakeMedicineRemind(boolean bool, int time, int interval, int times);

    void checkExerciseStatus(int type);

    void openFuncRemind(int type, boolean bool);

    void cancelUpdateBle();

    void readAlarmListFromBand();

    void setUnLostRemind(boolean bool);

    void readNoticeConfigFromBand();

    void noticeRealTimeData();

    void readRssi();

    void resetBracelet();

    void syncAllHeartRateData();

    void sendQQWeChatTypeCommand(int wards, String name);

    /**
     * Registers the IBleServiceInit whose onBleServiceInitOK is the interface's separate signal
     * that setup is done, apart from the boolean that initialize returns.
     */
    void setOnServiceInitListener(IBleServiceInit initListener);

    void sendOffHookCommand();

    void startAutoHeartTest(boolean isOpen);

    void startRateTest();

    void stopRateTest();

    void startUpdateBLE();

    void connect(String address);                   //连接蓝牙

    void disconnect();                              //断开蓝牙连接

    void initService();

    void unBindUser();

    void stopVibration();

    void writeOdmCommand(String address);

    void openTakePhotoFunc(boolean isEnable);

    void writeOdm2Command2(String address);

    void retryFileUpgrade(int position);            //重试固件和资源

    void writeCommand(String command);               //用户自定义命令

    void endTransWatch();

    void startTransWatch(List<File> files);

    void startTransGPS(String filePath);

    /**
     * Returns an Integer-to-Integer map for the given date string, and the interface fixes neither
     * the date format nor what the keys and values mean.
     */
    Map<Integer, Integer> queryOneHourStep(String date);

    void startSyncConfig();

    void syncAllStepData();

    void syncAllSleepData();

    boolean isSupportChangePalming();

    boolean isSupportWristTimeSetting();

    boolean isSupportSetSedentarinessTime();

    boolean isSupportWristScreen();

    boolean isSupportFindBand();

    boolean isSupportTakePhoto();

    boolean isSupportDisturbMode();

    boolean isSupportFindPhone();

    boolean isSupportHeShuiTimeSetting();

    /**
     * Unlike the argument-free capability checks above, this one and the next two take a version
     * string, so their answer can depend on the band version as well as on the SDK.
     */
    boolean isSupportUnLostRemind(String version);

    boolean isSupportBloodPressure(String curBraceletVersion);

    boolean isSupportHeartRate(String curBraceletVersion);

    /**
     * IDataCallback's onResult passes an untyped Object with a success flag and a what code, so a
     * receiver has to work out the object's type, for example from what, before casting it.
     */
    void setIDataCallBack(IDataCallback iDataCallBack);

    void setWeatherList(List<Weather> weatherList);

    void setRealDataSubject(IRealDataSubject realDataSubject);

    void setWeatherType(boolean isCelsius, int weatherType);

    /**
     * Overloads the four-argument setWristStatus and takes only the on/off flag, with no start or
     * end time.
     */
    void setWristStatus(boolean isChecked);

    void setJiePaiqi(int time);

    /**
     * Differs from the next overload only in its last parameter, an int here against a boolean
     * there, so the compiler picks by that argument's type: passing true or false selects the
     * other method.
     */
    void sendSedentaryRemindCommand(final int startHour, final int startMin, final int endHour, final int endMin, int inter);

    void sendSedentaryRemindCommand(final int startHour, final int startMin, final int endHour, final int endMin, boolean isOpen);

    void setBpSetting(int hour, int min);           //初始化设置血压检测时间

}
