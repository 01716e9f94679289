/*
 * Answers feature-availability questions for a bracelet by reading the function configuration that
 * LanguageFileUtils returns for a key. Plain checks pass when a named flag on that configuration
 * equals "1". Versioned checks also read the connected bracelet's firmware string from AppArgs, in
 * the form "BT801_2.12". They compare it with a comma-separated list of minimum versions and match
 * only entries with the same major number. Most versioned checks go through the private
 * isVersionSupported, which turns parse errors into false. The blood-oxygen and blood-pressure
 * versioned checks parse inline and can throw. isLegacyBraceletVersion parses a version string
 * passed in by the caller.
 */
package com.evvoza.sport.ui.configpage.main.view;

import android.content.Context;
import android.text.TextUtils;

import com.evvoza.sport.entity.FunctionEntity;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.LanguageFileUtils;
import com.evvoza.sport.utils.Utils;

public class FunctionUiUtils {
    private static final String TAG = FunctionUiUtils.class.getSimpleName();
    
    /**
     * 是否支持节拍器模式
     */
    public static boolean isMetronomeVisible(Context context, String functionKey) {
        // An unknown key gives a null entry and so false. The flag comparison is an exact,
        // case-sensitive equals against "1", so values such as "true", "01" or " 1" also read as
        // unsupported. The other plain flag checks below follow this same rule.
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        return function != null && "1".equals(function.function.getMetronomevisible());
    }
    /**
     * 是否使用手机GPS
     */
    public static boolean isUsePhoneGps(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        return function != null && "1".equals(function.function.getUsephonegps());
    }
    /**
     * 是否支持手机气压
     */
    public static boolean isUsePhonePressure(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        return function != null && "1".equals(function.function.usephonepressure);
    }

    /**
     * 手环是否支持血压，不需要判断版本号
     */
    public static boolean isBloodPressureSupported(Context context, String functionKey) {
        // Only the flag is read, with no firmware comparison. isBloodPressureVersionSupported adds
        // a version-list check on separate fields.
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        return function != null && "1".equals(function.function.getBloodpressure());
    }

    /**
     * 手环是否支持血氧，不需要判断版本号
     */
    public static boolean isBloodOxygenSupported(Context context, String functionKey) {
        // Only the flag is read. isBloodOxygenVersionSupported uses the separate
        // supportbloodoxygen and supportbloodoxygenver fields and also compares firmware.
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        return function != null && "1".equals(function.function.getBloodoxygen());
    }
    /**
     * 手环是否支持血氧，需要判断版本号
     */
    public static boolean isBloodOxygenVersionSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        // Both the version list and the "1" flag are required. This method has no try/catch, so a
        // malformed bracelet version, or a list entry without "_" or ".", throws to the
        // caller. An empty bracelet version reads as unsupported.
        if(function != null
                && !TextUtils.isEmpty(function.function.supportbloodoxygenver)
                && "1".equals(function.function.supportbloodoxygen)) {
            // Each entry is expected as "prefix_major.minor". A list without commas yields one
            // entry.
            String[] supportbloodoxygenver = function.function.supportbloodoxygenver.split(",");// 手环支持血氧 需要手环的版本号
            // 获取版本号: BT801_2.12
            String odmBraceletVersion = AppArgs.getInstance(context).getOdmBraceletVersion();
            if (TextUtils.isEmpty(odmBraceletVersion)) {
                return false;
            }
            // With "BT801_2.12", versionName is "2.12", version (minor) is 12 and versionODM
            // (major) is 2. The text before "_" is never compared, so the model prefix of list
            // entries does not matter.
            String versionName = odmBraceletVersion.split("_")[1];
            int version = Integer.valueOf(versionName.split("\\.")[1]);
            int versionODM = Integer.valueOf(versionName.split("\\.")[0]);

            // Returns on the first qualifying entry. Example: bracelet 2.12 against
            // "BT801_2.10,BT801_3.1" matches 2.10 because the majors are equal and 12 >= 10.
            // Minors compare as integers, so 2.9 counts as below 2.12. Bracelet 1.20 matches
            // neither entry and falls through to false.
            for (String name : supportbloodoxygenver) {
                String n = name.split("_")[1];
                int bloodVersion = Integer.valueOf(n.split("\\.")[1]);
                int bloodVersionODM = Integer.valueOf(n.split("\\.")[0]);


                // 只有大版本号相同时才需要比较小版本号大小
                if (versionODM == bloodVersionODM) {
                    if (version >= bloodVersion) {
                        return true;
                    }
                }
            }
        }
        // Reached when the entry is absent, the flag is not "1", the list is empty, or no entry
        // shares the major number with a minor at or below the bracelet's.
        return false;
    }

    /**
     * 是否为旧版本的手环固件（1.x 小版本号小于16，或 BT100 的 2.x 小版本号小于16）
     *
     * @param context   上下文
     * @param version   当前手环版本号
     */
    public static boolean isLegacyBraceletVersion(Context context, String version) {
        // Returns false without parsing for an empty version or when Utils.isSYdFactory is true.
        // There is no try/catch, so a version lacking "_" or "." throws to the caller.
        if(!TextUtils.isEmpty(version) && !Utils.isSYdFactory(context)){
            // The prefix matters only for the 2.x rule. equalsIgnoreCase lets "bt100" match as
            // well.
            String type = version.split("_")[0];
            String v = version.split("_")[1];
            int versionLow = Integer.valueOf(v.split("\\.")[1]);
            int versionHeight = Integer.valueOf(v.split("\\.")[0]);
            // Examples: "BT801_1.9" gives major 1, minor 9, so true. "BT100_2.15" gives true.
            // "BT801_2.15" gives false because the 2.x rule needs BT100. "BT100_2.16" gives false
            // because 16 is not below 16.
            if((versionHeight == 1 && versionLow < 16) || (versionHeight == 2 && versionLow < 16 && "BT100".equalsIgnoreCase(type))){
                return true;
            }
        }
        return false;
    }

    /**
     * 手环是否支持血压，需要判断版本号.
     *
     * @param context    上下文
     * @param functionKey 功能配置的键
     */
    public static boolean isBloodPressureVersionSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        // Follows the same parsing and matching steps as isBloodOxygenVersionSupported on the
        // blood-pressure fields. Without a try/catch, a malformed bracelet version or list entry
        // throws instead of returning false.
        if(function != null
                && !TextUtils.isEmpty(function.function.supportbloodpressurever)
                && "1".equals(function.function.supportbloodpressure)) {
            String[] supportBloodPressureVer = function.function.supportbloodpressurever.split(",");
            // 获取版本号: BT801_2.12
            String odmBraceletVersion = AppArgs.getInstance(context).getOdmBraceletVersion();
            if (TextUtils.isEmpty(odmBraceletVersion)) {
                return false;
            }
            String versionName = odmBraceletVersion.split("_")[1];
            int version = Integer.valueOf(versionName.split("\\.")[1]);
            int versionODM = Integer.valueOf(versionName.split("\\.")[0]);

            // Example: bracelet "BT801_2.12" against "BT801_3.0,BT801_2.12" skips 3.0 because the
            // major differs. It then matches 2.12 because 12 >= 12.
            for (String name : supportBloodPressureVer) {
                String n = name.split("_")[1];
                int bloodVersion = Integer.valueOf(n.split("\\.")[1]);
                int bloodVersionODM = Integer.valueOf(n.split("\\.")[0]);


                // 只有大版本号相同时才需要比较小版本号大小
                if (versionODM == bloodVersionODM) {
                    if (version >= bloodVersion) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 手环是否支持体温
     */
    public static boolean isTempSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        return function != null && "1".equals(function.function.supportTemp);
    }
    /**
     * 手环是否支持腋下体表温度
     */
    public static boolean isArmpitTempSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        return function != null && "1".equals(function.function.supportArmpitTemp);
    }
    /**
     * 手环支持温度计测量
     */
    public static boolean isMeasuredTempSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        return function != null && "1".equals(function.function.supportMeasuredTemp);
    }
    /**
     * 手环是否支持多语言
     */
    public static boolean isLanguageSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        // Delegates to isVersionSupported. The same null/empty guard and delegation pattern
        // repeats in each versioned check below, and an empty list returns false before the
        // bracelet version is read.
        if(function != null && !TextUtils.isEmpty(function.function.supportlanguage)){
            return isVersionSupported(context,function.function.supportlanguage);
        }
        return false;
    }
    /**
     * 搜索手环发声
     */
    public static boolean isPlayBandSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        return function != null && "1".equals(function.function.playband);
    }
    /**
     * 是否支持手环上gps定位
     */
    public static boolean isGpsBandSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        return function != null && "1".equals(function.function.gpsband);
    }
    /**
     * 是否支持关闭远红外，需要判断版本号
     */
    public static boolean isCloseInfraredVersionSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        // hasCloseInfraredVersion checks the same field without the firmware comparison, so a
        // caller can tell "not configured" apart from "configured but firmware too old".
        if(function != null && !TextUtils.isEmpty(function.function.supportCloseInfraredVersion)){
            return isVersionSupported(context,function.function.supportCloseInfraredVersion);
        }
        return false;
    }
    /**
     * 是否配置了关闭远红外的版本号
     */
    public static boolean hasCloseInfraredVersion(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        // True whenever a version list is configured, whatever firmware the bracelet runs.
        return function != null && !TextUtils.isEmpty(function.function.supportCloseInfraredVersion);
    }
    /**
     * 是否支持查找手环功能
     */
    public static boolean isFindBraceletVersionSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        if(function != null && !TextUtils.isEmpty(function.function.supportFindBraceletVersion)){
            return isVersionSupported(context,function.function.supportFindBraceletVersion);
        }
        return false;
    }
    /**
     * 是否支持距离
     */
    public static boolean isRangingVersionSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        if(function != null && !TextUtils.isEmpty(function.function.supportRangingVersion)){
            return isVersionSupported(context,function.function.supportRangingVersion);
        }
        return false;
    }
    /**
     * 是否支持步幅
     */
    public static boolean isStrideVersionSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        if(function != null && !TextUtils.isEmpty(function.function.supportStrideVersion)){
            return isVersionSupported(context,function.function.supportStrideVersion);
        }
        return false;
    }
    /**
     * 是否支持GPS运动轨迹返回
     */
    public static boolean isGpsTransVersionSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        if(function != null && !TextUtils.isEmpty(function.function.supportGPSTransVersion)){
            return isVersionSupported(context,function.function.supportGPSTransVersion);
        }
        return false;
    }

    /**
     * 是否支持真心率/血氧
     */
    public static boolean isTrueBloodOxygenVersionSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        if(function != null && !TextUtils.isEmpty(function.function.supportTrueBloodoxygenVersion)){
            return isVersionSupported(context,function.function.supportTrueBloodoxygenVersion);
        }
        return false;
    }

    /**
     * 是否支持表盘商城
     */
    public static boolean isWatchDialStoreSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        if(function != null && !TextUtils.isEmpty(function.function.supportWatchDialStore)){
            return isVersionSupported(context,function.function.supportWatchDialStore);
        }
        return false;
    }

    /**
     * Returns the configured count parsed as an int, or -1 when the entry or value is absent.
     * Nothing catches the parse, so a non-numeric value throws NumberFormatException.
     */
    public static int getSmsCount(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        if(function != null && !TextUtils.isEmpty(function.function.supportSmsCount)){
            return Integer.valueOf(function.function.supportSmsCount);
        }
        return -1;
    }

    /**
     * 是否支持运动灵敏度调节
     */
    public static boolean isStepSensitivityAdjustSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        if(function != null && !TextUtils.isEmpty(function.function.supportStepSensityAdjust)){
            return isVersionSupported(context,function.function.supportStepSensityAdjust);
        }
        return false;
    }

    /**
     * 是否支持睡眠灵敏度调节
     */
    public static boolean isSleepSensitivityAdjustSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        if(function != null && !TextUtils.isEmpty(function.function.supportSleepSensityAdjust)){
            return isVersionSupported(context,function.function.supportSleepSensityAdjust);
        }
        return false;
    }

    /**
     * 是否支持抬腕灵敏度调节
     */
    public static boolean isWristSensitivityAdjustSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        if(function != null && !TextUtils.isEmpty(function.function.supportWristSensityAdjust)){
            return isVersionSupported(context,function.function.supportWristSensityAdjust);
        }
        return false;
    }

    /**
     * 是否支持GPS提醒
     */
    public static boolean isGpsReminderSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        if(function != null && !TextUtils.isEmpty(function.function.supportGpsReminder)){
            return isVersionSupported(context,function.function.supportGpsReminder);
        }
        return false;
    }

    /**
     * 是否支持睡眠数据传输
     */
    public static boolean isTransSleepVersionSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        if(function != null && !TextUtils.isEmpty(function.function.supportTransSleepVersion)){
            return isVersionSupported(context,function.function.supportTransSleepVersion);
        }
        return false;
    }

    /**
     * Shared matcher for the versioned checks. registerVersions is a comma-separated list of
     * "prefix_major.minor" minimums. The result is true when some entry has the bracelet's major
     * number and a minor no greater than the bracelet's.
     */
    private static boolean isVersionSupported(Context context,String registerVersions) {
        // Catches any exception, such as an entry without "_" or a non-numeric part, logs it and
        // returns false. A bad entry ahead of a matching one therefore ends the check with false.
        try {
            if (!TextUtils.isEmpty(registerVersions)) {
                String versionName = "";
                String odmBraceletVersion = AppArgs.getInstance(context).getOdmBraceletVersion();
                if(!TextUtils.isEmpty(odmBraceletVersion)){
                    // Only the part after the first "_" is kept, for example "2.12" from
                    // "BT801_2.12".
                    versionName = odmBraceletVersion.split("_")[1];
                }else{
                    return false;
                }

                // For "2.12", version is 12 and versionODM is 2.
                int version =  Integer.valueOf(versionName.split("\\.")[1]);
                int versionODM = Integer.valueOf(versionName.split("\\.")[0]);

                String[] versionList = registerVersions.split(",");
                if (versionList != null) {
                    for (String name : versionList) {
                        String n = name.split("_")[1];
                        int minorVersion = Integer.valueOf(n.split("\\.")[1]);//次版本号
                        int bigVersion = Integer.valueOf(n.split("\\.")[0]);//大版本号

                        // Example: bracelet 2.12 and entry "BT801_2.5" give true because the
                        // majors are equal and 12 >= 5. Entry "BT801_1.5" is skipped because its
                        // major differs, even though 2.12 is numerically higher.
                        if (versionODM == bigVersion) {
                            if (version >= minorVersion) {
                                return true;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否支持女性生理周期
     */
    public static boolean isMenstrualVersionSupported(Context context, String functionKey) {
        FunctionEntity function = LanguageFileUtils.getInstance(context).getFunction(functionKey);
        if(function != null && !TextUtils.isEmpty(function.function.supportMenstrualVersion)){
            return isVersionSupported(context,function.function.supportMenstrualVersion);
        }
        return false;
    }
}
