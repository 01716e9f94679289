package com.evvoza.sport.utils;

import android.text.TextUtils;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Shared helpers: toasts and permissions, unit conversion (metric values are stored, imperial
 * ones shown), number formats, and estimates from the user's height and weight. Those are kept
 * in AppArgs as text under "height"/"weight" with "heightType"/"weightType" (0 imperial:
 * feet and pounds; 1, the default, metric: cm and kg).
 */
public class Utils {

    static final float KM_PER_MILE = 1.609344f;
    static final float LB_PER_KG = 2.2046226f;
    static final float FEET_PER_METRE = 3.2808399f;
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Whether the permission is not granted. */
    public static boolean lacksPermissions(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /** The language code of the app's locale: "zh", "en", "de"... */
    public static String getCurrentLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale == null ? Locale.getDefault().getLanguage() : locale.getLanguage();
    }

    /** Opens the system's detail page of this app (to grant permissions). */
    public static void toJumpDetailSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The contact name of a phone number, or the number itself when none is found. */
    public static String getContactNameFromPhoneNum(Context context, String phone) {
        if (phone == null || phone.isEmpty()) {
            return phone;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (name != null && !name.isEmpty()) {
                    return name;
                }
            }
        } catch (RuntimeException e) {
            // no access to the contacts: keep the number
        }
        return phone;
    }

    /** Whether the text holds an emoji or another symbol outside the Basic Multilingual Plane. */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || (cp >= 0x2300 && cp <= 0x23FF) || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    // ---- units ----

    /** Kilometres to miles (also km-based speeds to mile-based ones). */
    public static float km2yl(float km) {
        return km / KM_PER_MILE;
    }

    /** A pace in minutes per km to minutes per mile. */
    public static float kmPace2ylPace(float minutesPerKm) {
        return minutesPerKm * KM_PER_MILE;
    }

    public static float getFeetValueByMeter(float metres) {
        return metres * FEET_PER_METRE;
    }

    /** Celsius to Fahrenheit. */
    public static float getFWeatherByCUnit(float celsius) {
        return celsius * 9f / 5f + 32f;
    }

    /** Kilograms (text) to whole pounds (text): "60" gives "132". */
    public static String KgToPound(String kg) {
        return String.valueOf(Math.round(Float.parseFloat(kg.trim()) * LB_PER_KG));
    }

    /** Pounds (text) to kilograms with one decimal (text): "132" gives "59.9". */
    public static String poundToKg(String pound) {
        return oneDecimal(Float.parseFloat(pound.trim()) / LB_PER_KG);
    }

    /**
     * A height in feet (text) to whole centimetres (text): "5'7" or "5'7\"" is feet and inches,
     * a plain number ("5.5") is feet.
     */
    public static String feetToCm(String feet) {
        String text = feet.trim().replace("\"", "");
        double inches;
        int mark = text.indexOf('\'');
        if (mark >= 0) {
            String rest = text.substring(mark + 1).trim();
            inches = Double.parseDouble(text.substring(0, mark).trim()) * 12 + (rest.isEmpty() ? 0 : Double.parseDouble(rest));
        } else {
            inches = Double.parseDouble(text) * 12;
        }
        return String.valueOf(Math.round(inches * 2.54));
    }

    /** The user's height in cm (170 when unset or unreadable). */
    public static int getCmHeight(Context context) {
        AppArgs args = AppArgs.getInstance(context);
        return heightCm(args.getString("height"), args.getInt("heightType", 1));
    }

    /** The user's weight in whole kg (60 when unset or unreadable). */
    public static int getKgWeight(Context context) {
        AppArgs args = AppArgs.getInstance(context);
        return weightKg(args.getString("weight"), args.getInt("weightType", 1));
    }

    static int heightCm(String height, int type) {
        try {
            return Math.round(Float.parseFloat(type == 0 ? feetToCm(height) : height.trim()));
        } catch (RuntimeException e) {
            return 170;
        }
    }

    static int weightKg(String weight, int type) {
        try {
            return Math.round(Float.parseFloat(type == 0 ? poundToKg(weight) : weight.trim()));
        } catch (RuntimeException e) {
            return 60;
        }
    }

    // ---- estimates ----

    /** Step length in metres: 0.415 of the height. */
    static float strideMetres(int heightCm) {
        return heightCm * 0.415f / 100f;
    }

    /** Kilometres walked in the steps. */
    public static float getDistanceByStep(Context context, int steps) {
        return steps * strideMetres(getCmHeight(context)) / 1000f;
    }

    /** Steps in the metres. */
    public static int getStepByDis(Context context, float metres) {
        return Math.round(metres / strideMetres(getCmHeight(context)));
    }

    /** kcal of running the metres: about 1.036 kcal per kg per km. */
    public static int getCaloByDistance(Context context, int metres) {
        return runKcal(getKgWeight(context), metres);
    }

    /** kcal of running the steps. */
    public static int getCaloByStep(Context context, int steps) {
        return runKcal(getKgWeight(context), Math.round(getDistanceByStep(context, steps) * 1000));
    }

    /** kcal of walking the steps: about 0.53 kcal per kg per km. */
    public static int getWalkCaloByStep(Context context, int steps) {
        return walkKcal(getKgWeight(context), Math.round(getDistanceByStep(context, steps) * 1000));
    }

    static int runKcal(int kg, int metres) {
        return Math.round(kg * metres / 1000f * 1.036f);
    }

    static int walkKcal(int kg, int metres) {
        return Math.round(kg * metres / 1000f * 0.53f);
    }

    /**
     * kcal of a guided workout: MET x kg x hours, seconds given. Types as the exercise records
     * number them (0 walk, 1 run, 2 climb, 3 ride, 4 swim, 10 basketball, 12 football); other
     * workouts count 5 MET.
     */
    public static int getCalories(int seconds, int type, int kg) {
        float met;
        switch (type) {
            case 0: met = 3.5f; break;
            case 1: met = 9.8f; break;
            case 2: met = 7.0f; break;
            case 3: met = 7.5f; break;
            case 4: met = 8.0f; break;
            case 10: met = 6.5f; break;
            case 12: met = 7.0f; break;
            default: met = 5.0f; break;
        }
        return Math.round(met * kg * seconds / 3600f);
    }

    /** Whether the sport type records a step cadence (walk, run, climb). */
    public static boolean haveBupin(int type) {
        return type == 0 || type == 1 || type == 2;
    }

    // ---- formats ----

    /** Two decimals, rounded half up: 1.005 gives "1.01"; numbers or numeric text. */
    public static String formatDecimal(Object value) {
        double d = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            d = 0;
        }
        return new BigDecimal(Double.toString(d)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A Celsius temperature with one decimal, in the unit of the weather setting. */
    public static String formatOneDecimalTemp(Context context, float celsius) {
        return oneDecimal(AppArgs.getInstance(context).getWeatherCUnit() ? celsius : getFWeatherByCUnit(celsius));
    }

    /** A pace in minutes as 6'30", with the unit of the inch setting: 6'30"/km or 6'30"/mi. */
    public static String formatPace(Context context, float minutes) {
        return formatPeisu(minutes) + (AppArgs.getInstance(context).getIsInch() ? "/mi" : "/km");
    }

    /** A pace in minutes as minutes'seconds": 6.5 gives 6'30"; not a number gives 0'00". */
    public static String formatPeisu(float minutes) {
        if (Float.isNaN(minutes) || Float.isInfinite(minutes) || minutes < 0) {
            minutes = 0;
        }
        int seconds = Math.round(minutes * 60);
        return seconds / 60 + "'" + String.format(Locale.ENGLISH, "%02d", seconds % 60) + "\"";
    }

    /** One decimal: 12.34 gives "12.3". */
    public static String formatSimpleData(float value) {
        return oneDecimal(value);
    }

    /** One decimal: 12.36 gives "12.4". */
    public static String formatSpeedOneDecmber(float value) {
        return oneDecimal(value);
    }

    /** Seconds as HH:mm:ss: 3725 gives "01:02:05". */
    public static String secToDetailHMS(int seconds) {
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private static String oneDecimal(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            value = 0;
        }
        DecimalFormat format = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(new BigDecimal(Float.toString(value)));
    }

    // ---- places and sensor checks ----

    /** Whether the point lies in the rough box of mainland China, where maps use GCJ-02. */
    public static boolean isInArea(double lat, double lng) {
        return !GPSUtil.outOfChina(lat, lng);
    }

    /**
     * Whether an altitude in metres is believable: within -500..9000 and, once there are accepted
     * values, within 100 m of their mean.
     */
    public static boolean isCheckAltitude(List<Float> accepted, float altitude) {
        return believable(accepted, altitude, -500f, 9000f, 100f);
    }

    /**
     * Whether a temperature in Celsius is believable: within -40..85 and, once there are accepted
     * values, within 5 degrees of their mean.
     */
    public static boolean isCheckTempeate(List<Float> accepted, float temperature) {
        return believable(accepted, temperature, -40f, 85f, 5f);
    }

    private static boolean believable(List<Float> accepted, float value, float min, float max, float maxJump) {
        if (Float.isNaN(value) || value < min || value > max) {
            return false;
        }
        if (accepted == null || accepted.isEmpty()) {
            return true;
        }
        float sum = 0;
        for (Float v : accepted) {
            sum += v;
        }
        return Math.abs(value - sum / accepted.size()) <= maxJump;
    }

    /**
     * Whether a file-channel notification (hex) starts a BC frame: "BC", a command byte, the
     * payload length LE16 and the CRC, and no more payload bytes than the length announces.
     */
    public static boolean isDfuStart(String hex) {
        if (hex == null || hex.length() < 12 || !hex.toUpperCase(Locale.ENGLISH).startsWith("BC")) {
            return false;
        }
        int length = Integer.parseInt(hex.substring(6, 8) + hex.substring(4, 6), 16);
        return (hex.length() - 12) / 2 <= length;
    }

    // ---- device kinds ----

    /** Whether a device type has a guide built into the app: the types UserGuideActivity has pages for. */
    public static boolean isHaveIntroduce(String deviceType) {
        if (TextUtils.isEmpty(deviceType)) {
            return false;
        }
        for (String type : new String[]{"R911", "RS9111", "R30", "R31", "R32", "R33"}) {
            if (deviceType.startsWith(type)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a device type has a guide page on the web. None of the known types has one. */
    public static boolean isHaveNetIntroduce(String deviceType) {
        return false;
    }

    /** Whether the bracelet belongs to the Fitwinner brand, which this build is not. */
    public static boolean isFitWinnerBracelet(Context context) {
        return FlavorUtils.isFitwinner();
    }

    /** Whether the watch is of the SYD factory (set from its test code "8810"). */
    public static boolean isSYdFactory(Context context) {
        return "SYDM5".equals(AppArgs.getInstance(context).getFactoryType());
    }

    // ---- Strava ----

    /** The Strava client id: none is configured in this build. */
    public static int getStravaId() {
        return 0;
    }

    /** The Strava sign-in redirect: a placeholder address. */
    public static String getStravaURL() {
        return "http://strava.example/callback";
    }
}
