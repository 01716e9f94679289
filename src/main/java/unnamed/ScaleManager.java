/*
 * Bridges the scale's BLE service and the app's OnJalbetecScaleListener. The constructor loads the
 * native JalbetecScale library, starts BLEService and registers a BleEventDispatcher as its data
 * listener; requests go back to the service as startService intents carrying a "cmd" byte array or
 * a "ble" value. parseWeight decodes measurement frames, and the weight helpers convert values
 * through ScaleJni, then truncate them to fixed decimals through strings. They also add user-based
 * body values and post the results to ScaleHandler as messages 6, 7 or 8, so listener callbacks
 * run on the handler's thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalbetec.scale.api.OnJalbetecScaleListener;
import com.jalbetec.scale.model.MUser;
import com.jalbetec.scale.model.MWeight;
import com.jalbetec.scale.ndk.ScaleJni;
import com.jalbetec.scale.service.BLEService;

import java.io.File;

public class ScaleManager {
    private final String TAG = ScaleManager.class.getSimpleName();
    /**
     * These equal the message.what values ScaleHandler switches on, but the post methods below
     * write the literals 6, 7 and 8, so both sides must change together.
     */
    private final int codeConnect = 1;
    private final int codeDisconnect = 2;
    private final int codeScanStart = 3;
    private final int codeScanStop = 4;
    private final int codeDeviceData = 5;
    private final int codeWeightRaw = 6;
    private final int codeWeightData = 7;
    private final int codeWeightResult = 8;
    private final int codeFinish = 9;
    private final int codeError = 10;
    private final int codeDeviceInfo = 11;
    private final int codeDeviceExtra = 12;
    private final int codeDeviceFull = 13;
    /**
     * While null, calcDerivedFields and estimateBodyComposition leave the weight untouched.
     */
    public MUser user;
    public int defaultMode = 1;
    int defaultState = 1;
    int retryCount;
    int sendCount;
    int timeoutCount;
    public int headerCode = 10 + 6;
    /**
     * Values of frame byte 5 in parseWeight, telling what bytes 6 and 7 hold.
     */
    public int typeNone = 0;
    public int typeResistance = 1;
    public int typeFat = 2;
    public int typeCount1 = 1;
    public int typeCount2 = 2;
    public int typeCount3 = 3;
    public int typeCount4 = 4;
    public int cmdHeader = 9;
    public int cmdType = 11 + 6;
    /**
     * Compared with frame byte 2; they decide which optional fields parseWeight reads.
     */
    public int weightTypeA = 1;
    public int weightTypeB = 2;
    public int weightTypeC = 3;
    public int weightTypeD = 4;
    public int flagValue = 128 + 1;
    public int timeoutSeconds = 10 * 2;
    ScaleJni scaleJni;
    /**
     * Created with Handler's default Looper, so ScaleManager must be constructed on a thread that
     * has one, and listener callbacks run on that thread.
     */
    Handler handler;
    OnJalbetecScaleListener listener;
    public Context context;
    private BleEventListener bleCallback;

    public ScaleManager(Context context, OnJalbetecScaleListener listener) {
        scaleJni = new ScaleJni();
        handler = new ScaleHandler(this);
        bleCallback = new BleEventDispatcher(this);
        this.context = context;
        this.listener = listener;

        // Loads the .so from nativeLibraryDir by absolute path, and falls back to loadLibrary by
        // name only when the package lookup fails.
        File ndkfile = getNativeLibraryFile(context, "JalbetecScale");
        if (ndkfile != null) {
            System.load(ndkfile.getAbsolutePath());
        } else {
            System.loadLibrary("JalbetecScale");
        }

        context.startService(new Intent(context, BLEService.class));
        BLEService.setDataListener(bleCallback);
    }

    float formatWeight(int unit, float weight) {
        return scaleJni.formatScaleWeight(unit, weight);
    }

    float getScaleWeight(int rawWeight) {
        return scaleJni.getNewScaleWeight((float) rawWeight);
    }

    private int calcBodyScore(float bmi, float fat) {
        return scaleJni.getBodyScore(bmi, fat);
    }


    private int calcBodyAge(float bmi, int bodyAge) {
        return scaleJni.getBodyAge(bmi, bodyAge);
    }

    /**
     * Decodes a measurement frame received from the scale.
     * Byte 5 tells what bytes 6-7 carry (unit, resistance or fat).
     */
    MWeight parseWeight(byte[] data) {
        // A frame must hold at least 19 bytes, because fields are read up to data[18].
        MWeight weight = new MWeight();
        byte[] pair = new byte[2];
        weight.setType(data[2] & 0xff);
        pair[0] = data[6];
        pair[1] = data[7];
        // Bytes are signed, but the three type codes are 0 to 2, so the comparison matches
        // directly; with any other byte 5 value, bytes 6 and 7 go unused.
        if (data[5] == typeNone) {
            if (weight.getType() == weightTypeC || weight.getType() == weightTypeD) {
                weight.setUnit(data[6]);
            }
        } else if (data[5] == typeResistance) {
            // Two-byte fields hold tenths, e.g. a pair worth 235 becomes 23.5.
            if (weight.getType() == weightTypeA || weight.getType() == weightTypeC) {
                weight.setResistance(ByteUtils.bytesToInt(pair) / 10.0F);
            }
            if (weight.getType() == weightTypeC || weight.getType() == weightTypeD) {
                weight.setUnit(data[6]);
            }
        } else if (data[5] == typeFat) {
            if (weight.getType() == weightTypeA || weight.getType() == weightTypeC) {
                weight.setFat(ByteUtils.bytesToInt(pair) / 10.0F);
            } else if (weight.getType() == weightTypeD) {
                weight.setUnit(data[6]);
            }
        }
        pair[0] = data[3];
        pair[1] = data[4];
        weight.setRawWeight(ByteUtils.bytesToInt(pair));
        pair[0] = data[8];
        pair[1] = data[9];
        weight.setSubFat(ByteUtils.bytesToInt(pair) / 10.0F);
        float visFat;
        // Unsigned byte in tenths plus 1, e.g. 50 gives 6.0; other types get 0.
        if (weight.getType() == weightTypeA || weight.getType() == weightTypeC) {
            visFat = (data[10] & 0xff) / 10.0F + 1.0F;
        } else {
            visFat = 0.0F;
        }
        weight.setVisFat(visFat);
        pair[0] = data[11];
        pair[1] = data[12];
        weight.setWater(ByteUtils.bytesToInt(pair) / 10.0F);
        pair[0] = data[13];
        pair[1] = data[14];
        weight.setBmr(ByteUtils.bytesToInt(pair));
        weight.setBodyAge(data[15] & 0xff);
        pair[0] = data[16];
        pair[1] = data[17];
        weight.setMuscle(ByteUtils.bytesToInt(pair) / 10.0F);
        weight.setBone((data[18] & 0xff) / 10.0F);
        return weight;
    }

    /**
     * Returns the path whenever the package info is found, without checking that the file exists,
     * and null when the lookup throws.
     */
    private static File getNativeLibraryFile(Context ctx, String libName) {
        ApplicationInfo ai = null;
        File file = null;
        try {
            ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        if (ai != null) {
            file = new File(ai.nativeLibraryDir + File.separator + "lib" + libName + ".so");
        }
        return file;
    }


    public static void stopService(Context context) {
        context.stopService(new Intent(context, BLEService.class));
    }

    /**
     * A null cmd still starts the service, just without the "cmd" extra.
     */
    static void sendCommand(Context context, byte[] cmd) {
        Intent intent = new Intent(context, BLEService.class);
        if (cmd != null) {
            intent.putExtra("cmd", cmd);
        }
        context.startService(intent);
    }

    void sendWeightData(float weight, int unit, float flag) {
        // Layout read by ScaleHandler case 7: the four getNewScaleData values, then the flag at
        // index 4.
        float[] data = getNewScaleData(weight, unit);
        float[] result = {data[0], data[1], data[2], data[3], flag};
        Message message = new Message();
        message.what = 7;
        message.obj = result;
        handler.sendMessage(message);
    }

    void sendConvertedWeightData(float weight, int unit, float extra, float flag) {
        // convertWeight yields three values, so the caller's extra fills index 3.
        float[] data = convertWeight(weight, unit);
        float[] result = {data[0], data[1], data[2], extra, flag};
        Message message = new Message();
        message.what = 7;
        message.obj = result;
        handler.sendMessage(message);
    }

    /**
     * Estimates the body composition from BMI, age and sex
     * when the scale itself does not report it.
     */
    void estimateBodyComposition(MWeight weight) {
        MUser currentUser = user;
        if (currentUser != null) {
            float bmi = calcBmi(currentUser.getHeight(), weight.getWeight());
            weight.setBmi(bmi);
            int isBoy = user.getSex() == MUser.BOY ? 1 : 0;
            int age = user.getAge();
            // BMI 22.0, age 30, boy: 26.4 + 6.9 − 5.4 − 10.8 = 17.1; formatOneDecimal truncates
            // each result rather than rounding it.
            weight.setFat(Float.parseFloat(formatOneDecimal((float) (bmi * 1.2 + age * 0.23 - 5.4 - isBoy * 10.8))));

            boolean boyForMuscle = user.getSex() == MUser.BOY;
            float muscleHeight = user.getHeight();
            int muscleAge = user.getAge();
            float muscleWeight = weight.getWeight();
            double muscle;
            if (boyForMuscle) {
                // Example at 175 cm, 30 years, 70 kg: 13.545 + 24.4 − 3.18 − 4.2 = 30.565, which
                // becomes 43.565 for a boy; a zero weight makes this infinite and the parse below
                // throws.
                muscle = muscleHeight * 7.74 / 100.0 + 24.4 - 3.18 - muscleAge * 9.8 / muscleWeight + 13.0;
            } else {
                muscle = muscleHeight * 7.74 / 100.0 + 24.4 - 3.18 - muscleAge * 9.8 / muscleWeight;
            }
            weight.setMuscle(Float.parseFloat(formatOneDecimal((float) muscle)));

            double fat = weight.getFat();
            weight.setSubFat(Float.parseFloat(formatOneDecimal((float) (fat * 0.36))));

            boolean boyForBmr = user.getSex() == MUser.BOY;
            float bmrHeight = user.getHeight();
            float bmrAge = user.getAge();
            float bmrWeight = weight.getWeight();
            double bmr;
            if (boyForBmr) {
                // For a boy of 70 kg, 175 cm and 30 years: 959 + 875 − 204 + 66 = 1696; the int
                // cast drops any fraction.
                bmr = bmrWeight * 13.7 + bmrHeight * 5.0 - bmrAge * 6.8 + 66.0;
            } else {
                bmr = bmrWeight * 9.6 + bmrHeight * 1.8 - bmrAge * 4.7 + 655.0;
            }
            weight.setBmr((int) bmr);

            double waterBase = weight.getWeight();
            weight.setWater(Float.parseFloat(formatOneDecimal((float) (waterBase * 0.6))));
            double boneBase = weight.getWeight();
            weight.setBone(Float.parseFloat(formatOneDecimal((float) (boneBase * 0.05))));
            double bmiValue = weight.getBmi();
            // BMI − 18.2, floored to 1.4: BMI 25.0 gives 6.8, while BMI 19.0 gives 0.8 and so 1.4.
            float visFat = (float) (bmiValue + 4.3 - 22.5);
            weight.setVisFat(Float.parseFloat(formatOneDecimal(visFat <= 1.0F ? 1.4F : visFat)));
            weight.setProtein(calcProtein(weight.getFat(), weight.getMuscle()));
            // Passes the user's age, whereas calcDerivedFields passes the frame's body age.
            weight.setBodyAge(calcBodyAge(bmi, user.getAge()));
            weight.setScore(calcBodyScore(bmi, weight.getFat()));
        }
    }

    void sendWeightResult(MWeight weight, float rawWeight, int unit) {
        float[] data = convertWeight(rawWeight, unit);
        // Runs before the MWeight goes into the Bundle, so the listener receives BMI, protein,
        // body age and score already set.
        calcDerivedFields(weight);
        Message message = new Message();
        message.what = 8;
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", weight);
        bundle.putFloatArray("weight", data);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    void sendNewScaleResult(MWeight weight, int unit) {
        float[] data = getNewScaleData(weight.getWeight(), unit);
        calcDerivedFields(weight);
        // The float array and the BMI both use the unrounded weight; only the MWeight's own weight
        // is rounded, and only after that.
        weight.setWeight(roundWeight(weight.getWeight()));
        Message message = new Message();
        message.what = 8;
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", weight);
        bundle.putFloatArray("weight", data);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    private void calcDerivedFields(MWeight weight) {
        // Keeps the frame's fat and muscle and adds only the BMI-based values.
        if (user != null) {
            float bmi = calcBmi(user.getHeight(), weight.getWeight());

            weight.setBmi(bmi);
            weight.setProtein(calcProtein(weight.getFat(), weight.getMuscle()));
            weight.setBodyAge(calcBodyAge(bmi, weight.getBodyAge()));
            weight.setScore(calcBodyScore(bmi, weight.getFat()));
        }
    }

    /**
     * Builds the user settings command; the last byte is the sum of bytes 3 to 14.
     */
    byte[] buildUserCommand(MUser profile) {
        // Profile values keep only their low 8 bits, so a height over 255 cm wraps.
        byte[] cmd = new byte[15];
        cmd[0] = (byte) cmdHeader;
        cmd[1] = 16;
        cmd[2] = 18;
        cmd[3] = (byte) cmdType;
        cmd[4] = 13;
        cmd[5] = (byte) weightTypeA;
        cmd[6] = (byte) (profile.getHeight() & 0xff);
        cmd[7] = (byte) (profile.getAge() & 0xff);
        cmd[8] = (byte) (profile.getSex() & 0xff);
        cmd[9] = (byte) (profile.getUnit() & 0xff);
        cmd[10] = 0;
        // Goals travel in tenths, e.g. 65.5 becomes 655, and the cast drops further decimals.
        byte[] goalWeight = ByteUtils.intToBytes((int) (profile.getGoalWeight() * 10.0F));
        cmd[11] = goalWeight[0];
        cmd[12] = goalWeight[1];
        byte[] goalFat = ByteUtils.intToBytes((int) (profile.getGoalFat() * 10.0F));
        cmd[13] = goalFat[0];
        cmd[14] = goalFat[1];
        byte[] packet = new byte[16];
        for (int i = 0; i <= 14; i++) {
            packet[i] = cmd[i];
        }
        // The compound += narrows to byte, so only the low 8 bits of the sum remain, e.g. 300 is
        // stored as 44.
        for (int i = 3; i < 15; i++) {
            packet[15] += cmd[i];
        }
        return packet;
    }

    static float parseOneDecimal(float value) {
        return Float.parseFloat(formatOneDecimal(value));
    }

    private float calcProtein(float fat, float muscle) {
        return Float.parseFloat(formatOneDecimal(scaleJni.getProtein(fat, muscle)));
    }

    /**
     * 先轉換 身高 cm => m
     * 體重kg / 身高m平方
     */
    private static float calcBmi(int height, float weight) {
        // Example: 70 kg at 175 cm gives 70 / 3.0625 = 22.857…, which truncates to 22.8. A zero
        // height gives Infinity or NaN, which has no '.', so parseFloat throws
        // NumberFormatException.
        float mHeight = height / 100.0f;
        return Float.parseFloat(formatOneDecimal(weight / (mHeight * mHeight)));
    }

    /**
     * Converts a weight shown in the given unit to kg (4: jin, 2: lb, 8: stone).
     */
    float convertToKg(int unit, float weight) {
        // The factor applies to formatWeight's output, e.g. 150 × 0.4535924 = 68.03886, which
        // gives 68.0; other unit codes are only truncated.
        float value = formatWeight(unit, weight);
        if (unit == 4) {
            value /= 2.0F;
        } else if (unit == 2) {
            value *= 0.4535924F;
        } else if (unit == 8) {
            value *= 6.350293F;
        }
        return Float.parseFloat(formatOneDecimal(value));
    }

    void sendConvertedWeightRaw(float weight, int unit) {
        float[] data = convertWeight(weight, unit);
        Message message = new Message();
        message.what = 6;
        message.obj = data;
        handler.sendMessage(message);
    }

    float[] getNewScaleData(float weight, int kgUnit) {
        float[] res = new float[4];
        // Appending "00" guarantees two digits after the point before the cut, e.g. 65.4 becomes
        // "65.400" and then 65.40.
        float[] arr = scaleJni.getNewScaleArr(kgUnit, weight);
        String StrWeight = arr[0] + "00";
        int rdx = StrWeight.lastIndexOf(".");
        if (-1 != rdx) {
            StrWeight = StrWeight.substring(0, rdx + 3);
        }
        float finalWeight = Float.parseFloat(StrWeight);
        res[0] = roundWeight(finalWeight);// weight
        res[1] = Float.parseFloat(formatOneDecimal(arr[1]));
        res[2] = kgUnit;// unit
        res[3] = weight;
        return res;
    }

    /**
     * Sets the hundredths digit to 0 or 5 with no carry into the tenths, e.g. 65.37 → 65.35 and
     * 65.32 → 65.30; a value printed with an exponent, such as 1.0E-4, puts a non-digit at that
     * index and Integer.parseInt throws.
     */
    static float roundWeight(float weight) {
        String StrWeight = weight + "00";
        int rdx = StrWeight.lastIndexOf(".") + 2;// 只要到小數點第一位

        if (Integer.parseInt(String.valueOf(StrWeight.charAt(rdx))) >= 5) {
            StrWeight = StrWeight.substring(0, rdx) + "5";
        } else {
            StrWeight = StrWeight.substring(0, rdx) + "0";
        }
        return Float.parseFloat(StrWeight);
    }

    void sendNewScaleWeightRaw(float weight, int unit) {
        float[] data = getNewScaleData(weight, unit);
        Message message = new Message();
        message.what = 6;
        message.obj = data;
        handler.sendMessage(message);
    }

    final float[] convertWeight(float weight, int kgUnit) {
        // Treats formatWeight's result as kg; stone mode splits it into whole stones and leftover
        // whole pounds, e.g. 80 → 176.37 lb → {12.0, 8.0, 8}, and other units get 0 in the pound
        // slot.
        float desWeight = formatWeight(kgUnit, weight);
        float desWeightLb = 0;
        if (kgUnit == 8) {// stone: split into whole stones and remaining pounds
            desWeightLb = (float) (desWeight / 0.4535924);
            int lb_stone = (int) (desWeightLb / 14);
            int lb_lb = (int) (desWeightLb - lb_stone * 14);

            desWeight = lb_stone;
            desWeightLb = lb_lb;
        }

        return new float[]{Float.parseFloat(formatOneDecimal(desWeight)), desWeightLb, kgUnit};
    }

    /**
     * Truncates to one decimal: the appended "0" keeps "65.0" cuttable, and 65.37 becomes "65.370"
     * and then "65.3".
     */
    static String formatOneDecimal(float weight) {
        String StrWeight = weight + "0";
        int rdx = StrWeight.lastIndexOf(".");
        if (-1 != rdx) {
            StrWeight = StrWeight.substring(0, rdx + 2);
        }
        return StrWeight;
    }

    void sendNewScaleWeightData(float weight, int unit) {
        float[] data = getNewScaleData(weight, unit);
        Message message = new Message();
        message.what = 7;
        message.obj = data;
        handler.sendMessage(message);
    }

    void postNewScaleWeight(float weight, int unit) {
        float[] data = getNewScaleData(weight, unit);
        Message message = new Message();
        message.what = 6;
        message.obj = data;
        handler.sendMessage(message);
    }

    /**
     * Calls from ScaleHandler after a connect land here; nothing happens unless Bluetooth is
     * reported ready.
     */
    public final void startBleScan() {
        if (BleStateChecker.isBluetoothReady()) {
            Intent intent = new Intent(context, BLEService.class);
            intent.putExtra("ble", typeCount2);
            context.startService(intent);
        }
    }

    /**
     * A live frame starts a new weighing and the third resistance frame ends that stage, so the
     * resistance and fat frame counts start again from 0.
     */
    void stopMeasurement() {
        retryCount = 0;
        timeoutCount = 0;
    }

    /** The third fat frame ends the fat stage. */
    void finishCount() {
        timeoutCount = 0;
    }

    /** The third locked broadcast frame ends the weighing; the next one counts from 0. */
    void finishMeasurement() {
        sendCount = 0;
    }

}
