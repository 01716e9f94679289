/*
 * Turns raw BLE notifications from a wearable into stored health records and numeric result codes
 * for the app. A notification is routed by its characteristic UUID. Command replies are parsed by
 * their leading hex bytes into steps, sleep, heart rate, temperature, settings and control events.
 * The DFU characteristic carries length-prefixed BC frames that are rebuilt across notifications
 * and parsed into sport summaries, exercise GPS detail and temperature logs, or that drive a chain
 * of UI, language-text and language-picture file transfers. Parsers share mutable buffers and
 * counters on the single instance, and results leave through callbacks that must be registered
 * before data arrives, because they are called without null checks.
 */
package com.evvoza.sport.ProductList.odm;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.ModelConfig;
import com.evvoza.sport.ProductList.utils.DateUtils;
import com.evvoza.sport.ProductList.utils.DigitalTrans;
import com.evvoza.sport.ProductList.utils.MySharedPf;
import com.evvoza.sport.ProductList.utils.NetUtils;
import com.evvoza.sport.ProductList.utils.SyncUtil;
import com.evvoza.sport.ProductList.utils.TimeUtil;
import com.evvoza.sport.ui.homepage.sleep.SleepSharedPf;
import com.evvoza.sport.ProductNeed.Jinterface.IDataCallback;
import com.evvoza.sport.ProductNeed.Jinterface.IDataProcessing;
import com.evvoza.sport.ProductNeed.Jinterface.IDataReceiveCallBack;
import com.evvoza.sport.ProductNeed.Jinterface.IHeartRateListener;
import com.evvoza.sport.ProductNeed.Jinterface.ISleepListener;
import com.evvoza.sport.ProductNeed.Jinterface.IStepListener;
import com.evvoza.sport.ProductNeed.Jinterface.ISyDDataCallBack;
import com.evvoza.sport.ProductNeed.entity.ExerciseDetailData;
import com.evvoza.sport.ProductNeed.entity.ExerciseMode;
import com.evvoza.sport.ProductNeed.entity.HeartRateModel;
import com.evvoza.sport.ProductNeed.entity.OdmIndexInfo;
import com.evvoza.sport.ProductNeed.entity.SleepModel;
import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.BloodOxygen;
import com.evvoza.sport.entity.BloodPressure;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.FunctionEntity;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.entity.LanguageEntity;
import com.evvoza.sport.entity.LanguageFile;
import com.evvoza.sport.entity.OneMinitueData;
import com.evvoza.sport.entity.SyncExerciseDetail;
import com.evvoza.sport.entity.TempModel;
import com.evvoza.sport.ui.configpage.main.view.FunctionUiUtils;
import com.evvoza.sport.ui.configpage.main.view.OdmDfuUpgradeActivity;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.FileUtil;
import com.evvoza.sport.utils.GPSUtil;
import com.evvoza.sport.utils.LanguageFileUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.SportUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WriteStreamAppend;
import com.walnutin.HeartRateAdditional;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 数据处理
 */
public class DataProcessing implements IDataProcessing {
    private final String TAG = DataProcessing.class.getSimpleName();
    /**
     * The single instance handed out by getInstance. Every parsing buffer and counter below lives
     * on it, so all callers share one parse state.
     */
    private static DataProcessing mDataProcessing;
    /**
     * Live heart-rate listener. The 69 command branch calls it with the reading and 7 when the
     * status byte is 0, otherwise with 5.
     */
    private IHeartRateListener mIHeartRateListener;
    private IStepListener mIStepListener;
    private ISleepListener mISleepListener;
    /**
     * Receives most outcomes as (payload, flag, code). The integer code tells the receiver which
     * reply or stage finished, and the payload's type depends on that code: null, an Integer, a
     * String, a list or an entity.
     */
    private IDataCallback mIDataCallback;
    /**
     * Receives firmware-upgrade frames, file command acknowledgements and onTransFile requests. It
     * is assigned from a WriteCommand, so that type implements this interface.
     */
    private IDataReceiveCallBack mDataReceiveCallBack;
    /**
     * Gets the raw value of the dedicated firmware characteristic. A null value is passed to
     * onWriteSuccess and any other value to onReadSuccess.
     */
    private ISyDDataCallBack mSydFirmCallback;
    /**
     * The language checkLanguageType settled on: either the phone language, or "en" when the
     * device's function table does not accept the phone language.
     */
    String currentSupportLan = "";

    /**
     * Seconds since the watchdog started or since the last notification arrived through
     * processingData(byte[], UUID), which resets it to 0.
     */
    int timeOutIndex = 0;
    private DataProcessing() {

    }

    /**
     * Double-checked locking. The unsynchronized null test keeps the common path lock-free, and
     * the second test inside the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DataProcessing getInstance() {
        if (mDataProcessing == null) {
            synchronized (DataProcessing.class) {
                if (mDataProcessing == null) {
                    mDataProcessing = new DataProcessing();
                }
            }
        }
        return mDataProcessing;
    }

    @Override
    public void processingData(byte[] value) {
        // The hex string holds two characters per byte, and every parser below indexes it by
        // character. Byte n therefore sits at characters 2n to 2n+2, and byte counts are string
        // length divided by 2.
        String cmd = DigitalTrans.bytesToHexString(value);
        LogUtil.d(TAG, " 原始数据返回：" + cmd);
        WriteStreamAppend.method1(TAG, "日常命令码接收 : " + cmd +" timeOutIndex: " + timeOutIndex);
        dealWithKeyOper(cmd);

    }

    /**
     * Handle to the running one-second timer, kept so that a restart or cancelTimeOut can stop it.
     */
    Disposable timeOutDisposable;

    /**
     * Starts a sync watchdog: Flowable.interval emits once per second and each tick is handled on
     * the Android main thread. The timer runs until cancelTimeOut. Incoming notifications reset
     * timeOutIndex, so reaching 30 means 30 seconds without data, not 30 seconds since the start.
     */
    public void startTimeOut() {
        LogUtil.d(TAG, " 开启 计时器：");
        timeOutIndex = 0;

        // Disposing any previous timer first keeps a single timer alive. Without this, two
        // subscriptions would both increment timeOutIndex and reach 30 after about 15 seconds.
        if(timeOutDisposable != null && !timeOutDisposable.isDisposed()){
            timeOutDisposable.dispose();
        }
        timeOutDisposable =  Flowable.interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {

                    timeOutIndex++;
                    LogUtil.d(TAG, " z同步 timeOutIndex: " + timeOutIndex);
                    // Equality rather than >= makes code 357 fire once per silent stretch. The
                    // counter climbs past 30, and it can only fire again after new data resets it
                    // and another 30 seconds pass.
                    if(timeOutIndex == 30){
                        WriteStreamAppend.method1(TAG,  "  同步超时 timeOutIndex: " + timeOutIndex);
                        mIDataCallback.onResult(null, true, 357);
                    }

                });


    }

    /**
     * Stops the watchdog. timeOutIndex keeps its last value until the next startTimeOut or
     * incoming notification.
     */
    public void cancelTimeOut(){
        LogUtil.d(TAG, " 取消 计时器：");
        if(timeOutDisposable != null && !timeOutDisposable.isDisposed()){
            timeOutDisposable.dispose();
        }
    }

    @Override
    public void processingData(byte[] data, UUID characteristicID) {
        // A notification on any characteristic counts as activity for the sync watchdog.
        timeOutIndex = 0;
        // UUIDs are compared as strings, ignoring case, in the order below. A notification whose
        // UUID matches none of the five branches is dropped without any callback.
        if (ModelConfig.getInstance().notifyCharacteristicUuid.toString().equalsIgnoreCase(characteristicID.toString())) {
            // 日常命令数据
            processingData(data);
        } else if (ModelConfig.getInstance().dfuCharacteristicUuid.toString().equalsIgnoreCase(characteristicID.toString())) {
            // 固件升级通知
            processinDfugData(data);

        } else if (ModelConfig.getInstance().firmwareRevisionUuid.toString().equalsIgnoreCase(characteristicID.toString())) {
            //获取版本号 从uuid为 2a26中返回的数据
            String cmd = DigitalTrans.bytesToHexString(data);
            String version = DigitalTrans.hexToChars(cmd, 2);
            LogUtil.d(TAG, " 2a26原始数据返回：" + cmd + "假版本 version:" + version);
            // The first underscore-separated part of the reported version is swapped for the
            // stored real device type; "ABC_1.2" with type "XYZ" becomes "XYZ_1.2". String.replace
            // swaps every occurrence of that text, and a version with no underscore is replaced as
            // a whole.
            String tempRealVersion = version.replace(version.split("_")[0], AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
            WriteStreamAppend.method1(TAG, " 版本型号：" + tempRealVersion);
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setOdmBraceletVersion(tempRealVersion);
            LogUtil.d(TAG, " 2a26原始数据返回：" + cmd + " 真版本version:" + tempRealVersion);

            // Code 351 tells the receiver that the revision string is now stored in AppArgs. The
            // string itself is not passed in the callback.
            mIDataCallback.onResult(null, true, 351);
        } else if (ModelConfig.getInstance().hardwareRevisionUuid.toString().equalsIgnoreCase(characteristicID.toString())) {
            String cmd = DigitalTrans.bytesToHexString(data);
            String version = DigitalTrans.hexToChars(cmd, 2);
            LogUtil.d(TAG, " 2a27原始数据返回：" + cmd + " 硬件型号:" + version);
            WriteStreamAppend.method1(TAG, " 硬件型号1：" + version);
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setHardVersion(version);
            mIDataCallback.onResult(null, true, 352);

        }else if (ModelConfig.sydFirmCharacteristicUuid.toString().equalsIgnoreCase(characteristicID.toString())) {

            // On this characteristic a null value counts as a write confirmation and any other
            // value as read data.
            if(data == null){
                mSydFirmCallback.onWriteSuccess(null);
            }else {
                mSydFirmCallback.onReadSuccess(data);
            }


        }

    }


    /**
     * Hex payload of the DFU frame being assembled. A frame is complete when its byte count
     * (length / 2) equals dfuDLen.
     */
    String dfuDatas = "";
    /**
     * BC45 exercise-detail payloads collected across packages. It is handed to
     * dealWithDetailExciseSjxGps once the last package arrives.
     */
    String exerciseDfuDatas = "";
    /**
     * Declared payload length in bytes of the current frame. 0 means no frame is open, and a
     * continuation notification that arrives then is discarded.
     */
    int dfuDLen = 0;
    /**
     * First four hex characters of the frame in progress ("BC" plus the command byte). They pick
     * the parser once the payload completes over several notifications.
     */
    String dfuStart = "";
    int detailSjx = 0;
    /**
     * Complete payload of the last BC44 exercise-detail header. It describes the record layout
     * that dealWithDetailExciseSjxGps needs to read the BC45 stream.
     */
    String detail42DataIndex = "";
    int gapTime = 0;
    /**
     * Number of BC45 packages announced by the BC44 header. It is reset to 1 after the detail
     * stream is parsed.
     */
    int totalExerciseSum = 1;
    int currentExerciseIndex = 1;
    /**
     * Number of UI files the watch listed in its BC30 frame. Progress is reported as uiSize minus
     * the files still pending.
     */
    int uiSize;
    /**
     * Pending UI file names. The head is the file being transferred and is removed when the watch
     * confirms it.
     */
    List<String> uiFileNameList = new ArrayList<>();
    /**
     * Frames that begin with BC and have a command byte from 1 to 6 are firmware-upgrade traffic
     * while the upgrade screen runs or sync state is 6; they go straight to onTransFirmFile. While
     * the upgrade screen runs, all other DFU notifications are dropped. Otherwise they go to
     * dealWithDfuData.
     */
    private void processinDfugData(byte[] data) {
        String cmd = DigitalTrans.bytesToHexString(data);

        if (cmd.length() > 2) {
            // The second byte is the command. For "BC03…" controlWord is 3, so the frame
            // qualifies.
            int controlWord = DigitalTrans.hexToInt(cmd.substring(2, 4));
            if (cmd.substring(0, 2).equals("BC") && controlWord <= 6 && controlWord > 0) {
                if (OdmDfuUpgradeActivity.running || SyncUtil.getInstance(HardSdk.getInstance().getContext()).getSyncState() == 6) { //固件升级
                    LogUtil.d(TAG, " DFu 升级包 原始数据返回：" + cmd);

                    mDataReceiveCallBack.onTransFirmFile(cmd);
                    return;
                }

            }
        }
        if (OdmDfuUpgradeActivity.running) {
            return;
        }
        dealWithDfuData(cmd);


    }

    /**
     * Clears the frame buffer and sets both transfer indexes to -1. After that,
     * continuefLanguageFile sends nothing from the old lists, and a BC31 acknowledgement reports
     * no progress.
     */
    public void resetSyncDfuState() {
        LogUtil.d(TAG, " 重置dfu状态...");
        dfuDatas = "";
        dfuDLen = 0;
        langTextIndex = -1;
        fileIndex = -1;
    }

    /**
     * Reassembles and dispatches DFU frames. A header holds "BC", a command byte, a two-byte
     * little-endian payload length (characters 4–8) and two more bytes (characters 8–12) that are
     * skipped; the payload starts at character 12. When the previous frame is complete and
     * Utils.isDfuStart accepts the notification, it is parsed as a header. Otherwise it is
     * appended to the open frame, and the branch at the end dispatches the finished payload by
     * dfuStart.
     */
    private void dealWithDfuData(String bufferData) {                //固件数据处理

        LogUtil.d(TAG, "同步状态：" + SyncUtil.getSpecifyDfuState() + "  bufferData: " + bufferData + " dfuDlen: " + dfuDLen
                + "  数据长度：" + (dfuDatas.length() / 2));


        // With no frame open both sides are 0, so the first header passes. While a frame is only
        // partly received the sizes differ, and the notification is treated as continuation even
        // if it looks like a header.
        if (dfuDLen == dfuDatas.length() / 2 && Utils.isDfuStart(bufferData)) {

            // BC42 payloads go to the sport-summary parser, BC44 is the exercise-detail header,
            // and BC45 is one package of exercise-detail records.
            if (bufferData.startsWith("BC42") || bufferData.startsWith("BC44") || bufferData.startsWith("BC45")) {
                /**
                 * 解析运动数据
                 * BC **(指令)** 00(长度低位) 00（长度高位）
                 *
                 */
                WriteStreamAppend.method1(TAG, " DFU 数据：" + bufferData);
                dfuStart = bufferData.substring(0, 4);
                // The length bytes are little-endian: "0501" is reversed to "0105", which gives
                // 261 bytes.
                dfuDLen = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(bufferData.substring(4, 8)));
                // The payload starts after the six header bytes. If the frame spans several
                // notifications, the rest is appended by the continuation branch.
                dfuDatas = bufferData.substring(12, bufferData.length());
                LogUtil.d(TAG, " totalExerciseSum:" + totalExerciseSum + " currentExerciseIndex: " + currentExerciseIndex + " tmpDfu.length: " + dfuDatas.length() / 2 + " dufLen: " + dfuDLen);
                if (dfuStart.startsWith("BC45")) {//解析每条gps
                    // The package number is the first two payload bytes, little-endian. Package 1
                    // replaces the stream with its whole payload, number included. Later packages
                    // append only what follows their number (from character 16), which is why
                    // dealWithDetailExciseSjxGps drops the first four characters of the stream.
                    currentExerciseIndex = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(bufferData.substring(12, 16)));
                    if (currentExerciseIndex == 1) {
                        exerciseDfuDatas = dfuDatas;
                    } else {
                        exerciseDfuDatas += bufferData.substring(16);
                    }

                    // When the whole package fits in one notification, the frame is closed here.
                    // The next package is requested, or after the last one the stream is parsed
                    // with the stored BC44 header.
                    if (dfuDatas.length() / 2 == dfuDLen) {
                        LogUtil.d(TAG, " 处理吓一条锻炼..." + detail42DataIndex);
                        if (currentExerciseIndex != totalExerciseSum) {
                            // Requests the next package with a BC46 frame: length 0001, then
                            // crc16Hex of the one-byte payload, then the payload 00.
                            HardSdk.getInstance().writeDfuCommand("bc460100" + DigitalTrans.crc16Hex("00") + "00");
                        } else {
                            dealWithDetailExciseSjxGps(exerciseDfuDatas, detail42DataIndex);
                        }
                        // Closing the frame lets the next notification be read as a header.
                        dfuDatas = "";
                        dfuDLen = 0;
                    }

                } else {



                    // For BC42 the stream buffer mirrors the frame. The BC44 path clears it right
                    // after.
                    exerciseDfuDatas = dfuDatas;

                    if (dfuStart.equalsIgnoreCase("BC44")) {//处理锻炼详情头信息
                        // A new detail header starts a fresh BC45 stream, so packages from an
                        // earlier exercise do not mix into this one.
                        exerciseDfuDatas = "";
                        String exerciseHead = dfuDatas.substring(0, 2);

                        // The first payload byte must be 00; otherwise code 503 is reported and no
                        // package is requested. The frame length stays set, so any remaining
                        // notifications of this frame are still collected.
                        if (!exerciseHead.equals("00")) {
                            mIDataCallback.onResult(null, true, 503);
                            return;
                        }
                        // These same two bytes are read again below as the package count, so
                        // "0000" means the header announces no packages and code 503 is reported
                        // instead.
                        String smapleTime = dfuDatas.substring(2, 6);

                        if (smapleTime.equals("0000")) {
                            mIDataCallback.onResult(null, true, 503);
                            return;
                        }
                        // The last payload byte of the header, stored in detailSjx.
                        detailSjx = DigitalTrans.hexToInt(dfuDatas.substring(dfuDatas.length() - 2, dfuDatas.length()));
                        // The header is stored here only when it arrived whole in one
                        // notification. A split header is stored by the completion branch at the
                        // end instead.
                        if (dfuDatas.length() / 2 == dfuDLen) {
                            detail42DataIndex = dfuDatas;
                        }

                        // Third byte from the end of the payload: a payload ending "0A1B2C" gives
                        // gapTime 0x0A = 10.
                        gapTime = DigitalTrans.hexToInt(dfuDatas.substring(dfuDatas.length() - 6, dfuDatas.length() - 4));
                        // Little-endian package count: "0300" gives 3 packages.
                        totalExerciseSum = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(dfuDatas.substring(2, 6)));
                        if (dfuDatas.length() >= 18) {
                            LogUtil.d(TAG, " 总 totalExerciseSum： " + totalExerciseSum + "  dfu数据：" + dfuDatas.substring(2, 6));
                        }


                    } else if (dfuStart.equalsIgnoreCase("BC42")) {
                        // A BC42 payload of the single byte 00 means there are no summaries. The
                        // frame is closed at once and code 199 is reported.
                        if (dfuDatas.equalsIgnoreCase("00")) {
                            dfuDLen = 0;
                            dfuDatas = "";
                            mIDataCallback.onResult(null, true, 199);
                        }


                    }

                }
            } else if (bufferData.startsWith("BC51") || bufferData.startsWith("BC53")) {
                // BC51 payloads go to dealWithWanWen (wrist temperature) and BC53 payloads to
                // dealWithTiWen (body temperature). A 12-character notification is a bare header
                // with no payload and is read as "no records": the buffer is cleared and code 202
                // or 204 is reported. For BC53 the DFU state also returns to idle.
                dfuStart = bufferData.substring(0, 4);

                dfuDLen = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(bufferData.substring(4, 8)));
                if(dfuStart.startsWith("BC51") && bufferData.length() == 12){
                    dfuDLen = 0;
                    dfuDatas = "";
                    mIDataCallback.onResult(null, true, 202);
                    return;
                }

                if(dfuStart.startsWith("BC53") && bufferData.length() == 12){
                    dfuDLen = 0;
                    dfuDatas = "";
                    SyncUtil.getInstance(HardSdk.getInstance().getContext()).setDfuToIdle();
                    mIDataCallback.onResult(null, true, 204);
                    return;
                }

                // If the header notification already holds the full payload it is parsed here.
                // Otherwise the continuation branch completes the frame and parses it.
                dfuDatas = bufferData.substring(12, bufferData.length());

                if(dfuStart.startsWith("BC51") && dfuDLen == dfuDatas.length() / 2){

                    dealWithWanWen(dfuDatas);

                }else if(dfuStart.startsWith("BC53") && dfuDLen == dfuDatas.length() / 2){

                    dealWithTiWen(dfuDatas);
                }


            } else if (bufferData.startsWith("BC30") && (dfuDatas.length() / 2 == dfuDLen)) {

                // This exact frame is a BC30 reply whose one-byte payload is 00, meaning zero UI
                // files, so the flow moves straight to the language step. Any other BC30 opens a
                // frame whose payload lists UI file names.
                if (bufferData.equals("BC300100BF4000")) {
                    checkLanguageType();

                } else {
                    dfuStart = bufferData.substring(0, 4);
                    dfuDatas = bufferData.substring(12, bufferData.length());
                    dfuDLen = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(bufferData.substring(4, 8)));
                }

            } else if (bufferData.startsWith("BC310100BF4000")) {
                // BC31 with payload 00 acknowledges a file. When the sync language is "en" and a
                // text index is set, the next file is sent at once and the acknowledgement is not
                // forwarded. Otherwise progress comes from the indexes, which already point past
                // the file just sent. An index of 1 gives 114, an index equal to its list size
                // gives 111, and a larger index inside the list gives 113 with that index. For
                // three files, fileIndex values 1, 2 and 3 yield 114, 113 with 2, and then 111.
                if ("en".equals(AppArgs.getInstance(HardSdk.getInstance().getContext()).getSyncLanguage()) && langTextIndex >= 0) {
                    continuefLanguageFile();
                    return;
                } else if (!(fileIndex == 1 || langTextIndex == 1)) {    //转下一个文件
                    if ((fileIndex > 1 && fileIndex == fileList.size()) || (langTextIndex > 1 && langTextIndex == fileNameTextList.size())) {  //文件都传输结束
                        mIDataCallback.onResult(null, true, 111);
                    } else if ((fileIndex > 1 && fileIndex < fileList.size()) || (langTextIndex > 1 && langTextIndex < fileNameTextList.size())) {
                        if (langTextIndex > 1 && langTextIndex < fileNameTextList.size()) {
                            mIDataCallback.onResult(langTextIndex, true, 113);
                        } else {
                            mIDataCallback.onResult(fileIndex, true, 113);
                        }
                    }
                } else {
                    mIDataCallback.onResult(fileIndex, true, 114);

                }
                //文件指令
                mDataReceiveCallBack.onReceiveFileCommand(bufferData);
            } else if (bufferData.startsWith("BC320100BF4000")) {

            //文件指令
            mDataReceiveCallBack.onReceiveFileCommand(bufferData);

            } else if (bufferData.startsWith("BC330100BF4000")) {

            //文件指令
            mDataReceiveCallBack.onReceiveFileCommand(bufferData);

            // In sync state 5 each confirmation removes the finished head file, sends the next one
            // and reports progress as uiSize minus the files left; with uiSize 3 the first
            // confirmation leaves 2 and reports 1. When no files remain, a list of exactly 30 ends
            // through finishUiFileTransfer, and any other count moves on to the language step. The
            // return here skips continuefLanguageFile.
            if(SyncUtil.getSpecifyDfuState() == 5){ //已经进入了ui升级模式

            LogUtil.d(TAG, " 带传ui文件 ：" + uiFileNameList.size());
            if(uiFileNameList.size() > 0){
              uiFileNameList.remove(0);
              if(uiFileNameList.size() > 0){
                  mDataReceiveCallBack.onTransFile(uiFileNameList.get(0), true, null);
                  mIDataCallback.onResult(uiSize - uiFileNameList.size(), false, 113);
              }else if(uiSize == 30){
                  HardSdk.getInstance().finishUiFileTransfer();
              } else {
                  checkLanguageType();
              }

            }
            return;

            }else {
            continuefLanguageFile();
            }

            } else if (bufferData.startsWith("BC330200FF4103FFFF") && (bufferData.length() == 18)) {   //ui升级

                // Steps down the UI list like the BC33 branch above, but the state is read from
                // AppArgs, no progress is reported, and an emptied list always moves to the
                // language step. jumpUiFile feeds this exact frame.
                if(AppArgs.getInstance(HardSdk.getInstance().getContext()).getSpecifyDfuState() == 5){ //已经进入了ui升级模式
                    LogUtil.d(TAG, " 带传ui文件 ：" + uiFileNameList.size());
                    if(uiFileNameList.size() > 0){
                        // 传下一个UI升级文件
                        uiFileNameList.remove(0);
                        if(uiFileNameList.size() > 0){
                            mDataReceiveCallBack.onTransFile(uiFileNameList.get(0), true, null);
                        }else {
                            checkLanguageType();
                        }

                    }
                }else {
                    checkLanguageType();
                }



            }else if(bufferData.startsWith("BC330100")){
                // The watch found the file's length or CRC wrong: the transfer ends as failed.
                SyncUtil.getInstance(HardSdk.getInstance().getContext()).setDfuToIdle();
                mIDataCallback.onResult(null, false, 112);
            }else if(bufferData.startsWith("BC41") && bufferData.length() == 14){
                // A 14-character BC41 notification is answered with code 199, the same code used
                // for an empty summary list.
                mIDataCallback.onResult(null, true, 199);
            }else if ((bufferData.startsWith("BC310100") && (!bufferData.substring(12, 14).equals("00")) || bufferData.startsWith("BC310100") && (bufferData.substring(12, 14).equals("06")))) {
                // Any BC310100 notification whose payload byte is not 00 moves on to the next file
                // below. Status 06 also reports code 410 first.
                if(bufferData.startsWith("BC310100") && bufferData.substring(12, 14).equals("06")){
                    mIDataCallback.onResult(null, true, 410);
                }

                continuefLanguageFile();

            }

        } else {
            // No frame is open, so the notification belongs to no known frame. It is discarded
            // along with anything left in the buffer.
            if (dfuDLen == 0) {
                LogUtil.d(TAG, "  bufferData: " + bufferData + " dfuDlen: " + dfuDLen + "  数据长度：" + (dfuDatas.length() / 2) + "  同步状态111：" + SyncUtil.getSpecifyDfuState());
                dfuDatas = "";
                return;
            }

            // Continuation bytes extend both buffers. Only the BC45 path reads exerciseDfuDatas,
            // and both BC44 and BC45 package 1 reset it, so growth during other frames does not
            // reach the GPS parser.
            dfuDatas += bufferData;
            exerciseDfuDatas += bufferData;
            LogUtil.d(TAG, "  bufferData: " + bufferData + " dfuDlen: " + dfuDLen + "  数据长度：" + (dfuDatas.length() / 2) + "   同步状态222：" + SyncUtil.getSpecifyDfuState());

            // The payload is complete, so it is dispatched by the stored command and the frame is
            // closed afterwards. The BC45 request path returns before the close; the frame it
            // leaves is complete, so the next header still passes the length check.
            if (dfuDatas.length() / 2 == dfuDLen) {
                if (dfuStart.equalsIgnoreCase("BC42")) {
                    dealwithAllSport(dfuDatas);
                } else if(dfuStart.equalsIgnoreCase("BC51")){
                    dealWithWanWen(dfuDatas);

                }else if(dfuStart.equalsIgnoreCase("BC53")){
                  dealWithTiWen(dfuDatas);
                }else if (dfuStart.equalsIgnoreCase("BC44")) { //详情头
                    detail42DataIndex = dfuDatas;
                }else if (dfuStart.equalsIgnoreCase("BC45")) { //gps 详情
                    // Progress is the share of packages received: package 2 of 5 gives (2 × 100) /
                    // 5 = 40.
                    SyncExerciseDetail exerciseDetail = new SyncExerciseDetail();
                    exerciseDetail.currentPackage = currentExerciseIndex;
                    exerciseDetail.progress = (int) ((float) (currentExerciseIndex * 100) / (float) totalExerciseSum);
                    exerciseDetail.totalSum = totalExerciseSum;
                    mIDataCallback.onResult(exerciseDetail, true, 332);
                    LogUtil.d(TAG, "currentExerciseIndex: " + currentExerciseIndex + " totalExerciseSum: " + totalExerciseSum + " detail42DataIndex: " + detail42DataIndex);

                    // Until the last package, the next one is requested and parsing waits. After
                    // the last, the whole stream is parsed with the stored header.
                    if (currentExerciseIndex != totalExerciseSum) {
                        // 请求下一包详情
                        HardSdk.getInstance().writeDfuCommand("bc460100" + DigitalTrans.crc16Hex("00") + "00");
                        return;
                    } else {
                        dealWithDetailExciseSjxGps(exerciseDfuDatas, detail42DataIndex);

                    }
                }else if (dfuStart.equalsIgnoreCase("BC30")) {

                    // The first payload byte is the number of UI file names.
                    int fileSize = DigitalTrans.hexToInt(dfuDatas.substring(0,2));

                    // Without a network connection the UI files are not requested, and the
                    // language step runs directly.
                    if(!NetUtils.isNetworkAvailable(HardSdk.getInstance().getContext())){
                        dfuDLen = 0;
                        dfuDatas = "";
                        checkLanguageType();
                        return;
                    }
                    if(fileSize > 0){
                        SyncUtil.setDfuToUiState();
                        uiFileNameList = new ArrayList<>();
                        int start = 0;
                        String uiDatas = dfuDatas.substring(2);
                        uiSize = fileSize;
                        // Each entry is a one-byte name length followed by that many bytes of name
                        // characters. For two names of 3 and 2 bytes, start moves 0 → 8 → 14 in
                        // hex characters.
                        for(int i = 0; i < fileSize; i++){
                        String fileLen = uiDatas.substring(start, start + 2);

                            int fileLength = DigitalTrans.hexToInt(fileLen);
                            String file = uiDatas.substring(start + 2, start + 2 + 2 * fileLength);

                            String fileName = DigitalTrans.hexToChars(file, 2);
                            uiFileNameList.add(fileName);
                            start = start + 2 + 2 * fileLength;
                            LogUtil.d(TAG, " fileSize: " + fileSize + " fileLen:" + fileLength + " fileName:" + fileName + "  file:" + file);

                        }

                        // The first file is requested at once with progress 0. Later files follow
                        // the BC33 confirmations.
                        mDataReceiveCallBack.onTransFile(uiFileNameList.get(0), true, null);
                        mIDataCallback.onResult(0, false, 113);

                    }else {
                        LogUtil.d(TAG, " 处理升级图标...");
                        mIDataCallback.onResult(null, true, 111);
                    }


                }
                // Closing the frame lets the next notification start a new header.
                dfuDLen = 0;
                dfuDatas = "";
            }

        }

    }

    /**
     * 重试ui升级
     * @param state
     */
   public void  retryUiFile(int state){

      // Resends the head of the UI list, the file not yet confirmed, and repeats its progress
      // value. With an empty list nothing is sent.
      if(uiFileNameList.size() > 0){
          mDataReceiveCallBack.onTransFile(uiFileNameList.get(0), true, null);
          mIDataCallback.onResult(uiSize - uiFileNameList.size(), false, 113);
          WriteStreamAppend.method1(TAG, " 重试ui升级状态：" + AppArgs.getInstance(HardSdk.getInstance().getContext()).getSpecifyDfuState());
      }

   }

    /**
     * 跳过ui升级
     * @param state
     */
    public void jumpUiFile(int state){
        // The literal frame below is the one the UI-upgrade branch of dealWithDfuData matches.
        // Clearing the buffer first means no partly received frame is open while it is processed.
        dfuDatas = "";
        dfuDLen = 0;
        dealWithDfuData("BC330200FF4103FFFF");

        WriteStreamAppend.method1(TAG,  " 跳过ui升级");

    }
    private void dealWithTiWen(String tiWenDatas) {

        // Each record is 8 bytes (16 hex characters). A trailing partial record is ignored by the
        // integer division, and an empty payload yields no records.
        int tiWendataLen = tiWenDatas.length() / 16;

        List<TempModel> tempModelList = new ArrayList<>();
        String timeValue = "";
        for (int i = 0; i < tiWendataLen; i++) {
            TempModel tempModel = new TempModel();

            String model = tiWenDatas.substring(i * 16, (i + 1) * 16);

            String timeHex = model.substring(0, 8);

            // The first four bytes are a little-endian count of seconds.
            long timeLong = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(timeHex));

            // Before formatting, the seconds are shifted by minus the phone's time-zone offset and
            // plus 28800, then multiplied by 1000 for milliseconds.
            String dateTime = TimeUtil.formatDateTime((DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(timeHex)) - TimeUtil.getTimeZoneOffsetSeconds() + 28800L) * 1000L);

            String tempHex = model.substring(8, 16);

            // The last four bytes, little-endian, are reinterpreted as a float by hexToFloat.
            float temps = DigitalTrans.hexToFloat(DigitalTrans.reverseHexBytes(tempHex));

            LogUtil.d(TAG, "体温 date: " + dateTime + " temp: " + temps);
            if (!Float.isNaN(temps)) {

                // Only readings strictly between 29 and 43 are stored. NaN and out-of-band
                // readings are dropped, but the last record still sets the resume time.
                if(temps >29 && temps < 43){


                    tempModel.account = HardSdk.getInstance().getAccount();
                    tempModel.testMomentTime = dateTime;
                    tempModel.temps = temps;


                    tempModelList.add(tempModel);

                }


            }

            if (i == tiWendataLen - 1) {
               // After the last record, its timestamp plus one second is converted back to hex in
               // little-endian order and passed on with the result code. It therefore lies just
               // past the newest record read.
               timeValue = DigitalTrans.reverseHexBytes(DigitalTrans.longToHexString(timeLong + 1));
            }
        }

        SqlHelper.getInstance().saveBodyTemps(tempModelList);

        // An empty timeValue (no records) gives code 204. Otherwise code 201 carries the hex time.
        if(timeValue.length() < 1){
            mIDataCallback.onResult(timeValue, true, 204);
        }else {
            mIDataCallback.onResult(timeValue, true, 201);
        }



    }

    private void dealWithWanWen(String wanWenDatas) {

        // Uses the same 8-byte layout as dealWithTiWen. Wrist readings are kept whenever the float
        // is not NaN, with no range check, and the codes are 202 for none and 203 with the resume
        // time.
        int tiWendataLen = wanWenDatas.length() / 16;
        List<TempModel> tempModelList = new ArrayList<>();
        String timeValue = "";
        for (int i = 0; i < tiWendataLen; i++) {
            TempModel tempModel = new TempModel();
            String model = wanWenDatas.substring(i * 16, (i + 1) * 16);

            String timeHex = model.substring(0, 8);

            long timeLong = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(timeHex));

            String dateTime = TimeUtil.formatDateTime((DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(timeHex)) - TimeUtil.getTimeZoneOffsetSeconds() + 28800L) * 1000L);

            String tempHex = model.substring(8, 16);

            float temps = DigitalTrans.hexToFloat(DigitalTrans.reverseHexBytes(tempHex));

            LogUtil.d(TAG, "腕温 date: " + dateTime + " temp: " + temps);
            if (!Float.isNaN(temps)) {
                tempModel.account = HardSdk.getInstance().getAccount();
                tempModel.testMomentTime = dateTime;
                tempModel.temps = temps;


                tempModelList.add(tempModel);

            }

            if (i == tiWendataLen - 1) {
                timeValue = DigitalTrans.reverseHexBytes(DigitalTrans.longToHexString(timeLong + 1));


            }
        }

        // Saved as one batch, even when the list is empty.
        SqlHelper.getInstance().saveWristTemps(tempModelList);
        if(timeValue.length() < 1){
            mIDataCallback.onResult(timeValue, true, 202);
        }else {
            mIDataCallback.onResult(timeValue, true, 203);
        }




    }

    /**
     * Files queued for the watch, GPS or language-picture transfer. fileIndex points at the next
     * one to send.
     */
    List<File> fileList = new ArrayList<>();

    /**
     * Ends a file transfer: the DFU state returns to idle and the frame buffer is cleared.
     * fileIndex is set to the list size, so a later continuefLanguageFile in a non-text state
     * reports 111 instead of sending more.
     */
    public void cancelTeansWathch() {
        SyncUtil.getInstance(HardSdk.getInstance().getContext()).setDfuToIdle();
        fileIndex = fileList.size();
        dfuDLen = 0;
        dfuDatas = "";
    }

    public void startTransWatch(List<File> fileList) {
        // The language command goes out before the first file.
        sendLanguage(AppArgs.getInstance(HardSdk.getInstance().getContext()).getSyncLanguage());
        this.fileList = fileList;
        // fileIndex is incremented after the first send, so from then on it names the next file to
        // send. If reading the file throws, the error is printed and the file is still counted as
        // sent.
        fileIndex = 0;
        if (fileList.size() > 0) {

            try {
                SyncUtil.setDfuToWatchState();
                mDataReceiveCallBack.onTransFile(this.fileList.get(fileIndex).getName(), false, DigitalTrans.readFileBytes(this.fileList.get(fileIndex).getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            fileIndex++;
        }


    }

    public void startGpsFile(List<File> fileList) {
        this.fileList = fileList;
        fileIndex = 0;
        if (fileList.size() > 0) {

            try {
                SyncUtil.setDfuToGpsState();
                mDataReceiveCallBack.onTransFile(this.fileList.get(fileIndex).getName(), false, DigitalTrans.readFileBytes(this.fileList.get(fileIndex).getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            fileIndex++;
        }


    }

    public void startLanguagePictureFile(List<File> fileList) {
        this.fileList = fileList;
        fileIndex = 0;
        if (fileList.size() > 0) {

            try {
                SyncUtil.setDfuToLanguagePictureState();
                mDataReceiveCallBack.onTransFile(this.fileList.get(fileIndex).getName(), false, DigitalTrans.readFileBytes(this.fileList.get(fileIndex).getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            fileIndex++;
        }


    }

    /**
     * Text files are sent as UTF-8 bytes under their matching names; the two lists are paired by
     * position. An empty name list sets langTextIndex to -1 and the DFU state to idle.
     */
    public void startLanguageTextFile(List<String> fileNameTextList, List<String> fileTextContent) {
        this.fileNameTextList = fileNameTextList;
        this.fileTextContent = fileTextContent;
        langTextIndex = 0;
        if (fileNameTextList.size() > 0) {

            LogUtil.d(TAG, " fileNameTextList: " + this.fileNameTextList.size() + " langTextIndex: " + langTextIndex);
            try {
                SyncUtil.setDfuToLanguageTextState();
                mDataReceiveCallBack.onTransFile(this.fileNameTextList.get(langTextIndex), false, this.fileTextContent.get(langTextIndex).getBytes("utf-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            langTextIndex++;
        } else {
            langTextIndex = -1;
            SyncUtil.getInstance(HardSdk.getInstance().getContext()).setDfuToIdle();
        }


    }

    /**
     * 向设备继续传语言文字或文件
     */
    private void continuefLanguageFile() {


        // In sync state 7 the next text file is sent, or code 111 is reported once langTextIndex
        // reaches the list size. An index outside the list falls through to the file-list path
        // below.
        if (7 == SyncUtil.getSpecifyDfuState()) { //文字

            LogUtil.d(TAG, " 文字 langTextIndex: " + langTextIndex + " fileTextContent.size(): " + fileTextContent.size());

            if (langTextIndex == fileTextContent.size()) {   // 所有文字已经发送完毕

                mIDataCallback.onResult(null, true, 111);
                return;

            }
            if (fileNameTextList.size() > 0 && langTextIndex >= 0 && langTextIndex < fileNameTextList.size()) {


                try {
                    mDataReceiveCallBack.onTransFile(fileNameTextList.get(langTextIndex), false, fileTextContent.get(langTextIndex).getBytes("utf-8"));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                langTextIndex++;
                return;


            }


        }
        LogUtil.d(TAG, " fileIndex: " + fileIndex + " fileList.size(): " + fileList.size());

        // For the file list, reaching the end reports 111. Otherwise the next file is read, sent
        // and counted.
        if (fileIndex >= fileList.size()) {
            mIDataCallback.onResult(null, true, 111);
            return;
        }
        if (fileList.size() > 0 && fileIndex >= 0 && fileIndex < fileList.size()) {


            try {
                mDataReceiveCallBack.onTransFile(fileList.get(fileIndex).getName(), false, DigitalTrans.readFileBytes(fileList.get(fileIndex).getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }

            fileIndex++;


        }


    }

    /**
     * Next text file to send. It is -1 when no text transfer is set up.
     */
    int langTextIndex = -1;
    /**
     * Name-to-content map of the chosen language. LinkedHashMap keeps insertion order, and that
     * order becomes the send order.
     */
    LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
    List<String> fileNameTextList = new ArrayList<>();
    List<String> fileTextContent = new ArrayList<>();
    /**
     * Next entry of fileList to send. It is -1 after resetSyncDfuState.
     */
    int fileIndex = -1;

    /**
     * Chooses the language to load onto the device and starts its transfer; devices without
     * language transfer finish with 111. If a text language file exists for the device type, its
     * entry for the chosen language is sent as text files. Otherwise language pictures are sent
     * from a local folder. Both paths fall back to "en" when the device's function table marks the
     * phone language "0" or does not list it.
     */
    private void checkLanguageType() {

        if (!FunctionUiUtils.isLanguageSupported(HardSdk.getInstance().getContext(), AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType())) { //不支持传输语言
            mIDataCallback.onResult(null, true, 111);
            WriteStreamAppend.method1(TAG, " 不支持更换语言");
            return;
        }
        LanguageFile languageFile = LanguageFileUtils.getInstance(HardSdk.getInstance().getContext()).getFileLanguage(AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
        if (languageFile != null) {
            List<LanguageEntity> languageEntityList = languageFile.getLanglist();

            String lan = Utils.getCurrentLanguage(HardSdk.getInstance().getContext());
            currentSupportLan = lan;

            FunctionEntity funEntity = LanguageFileUtils.getInstance(HardSdk.getInstance().getContext()).getFunction(AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());

            // With a language map, the phone language is saved as the sync language and is
            // replaced by "en" if it is marked "0" or absent. Without a map the phone language is
            // kept but not saved here.
            if(funEntity.function.language != null){
                AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncLanguage(lan);
                if(funEntity.function.language.containsKey(lan)){
                    if("0".equals(funEntity.function.language.get(lan))    ){ //不支持传输
                        lan = "en";
                        currentSupportLan = "en";
                        AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncLanguage("en");

                    }

                }else {
                    lan = "en";
                    currentSupportLan = "en";
                    AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncLanguage("en");
                    WriteStreamAppend.method1(TAG, "DataPracessing  不支持改过语言 默认传输英文 .... ");
                }


            }

            LogUtil.d(TAG, "startTransfLanguageFile lan: " + lan);
            WriteStreamAppend.method1(TAG + "startTransfLanguageFile lan: " + lan);
            // Only the first entry whose language matches is used. Its map is split into parallel
            // name and content lists.
            for (LanguageEntity entity : languageEntityList) {
                if (lan.equals(entity.language)) {
                    linkedHashMap = entity.file;
                    fileNameTextList = new ArrayList<>();
                    fileTextContent = new ArrayList<>();
                    langTextIndex = 0;

                    for (Map.Entry<String, String> entry : linkedHashMap.entrySet()) {
                        fileNameTextList.add(entry.getKey());
                        fileTextContent.add(entry.getValue());
                    }

                    // The device is told to switch language only when there is something to send.
                    if (fileNameTextList.size() > 0) { //有语言文件时先切换语言
                        sendLanguage(lan);
                    }
                    break;

                }


            }
            startLanguageTextFile(fileNameTextList, fileTextContent);
        } else {
            // 没有文字字库，从语言图片中获取
            WriteStreamAppend.method1(TAG, "DataProcessing 字库没文字，从语言图片中获取");

            String lan = Utils.getCurrentLanguage(HardSdk.getInstance().getContext());
            currentSupportLan = lan;
            FunctionEntity functionEntity = LanguageFileUtils.getInstance(HardSdk.getInstance().getContext()).getFunction(AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
            String customerCode = AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType();
            String basePath = HardSdk.getInstance().getContext().getExternalFilesDir("").getAbsolutePath();


            // Folder of the phone language, checked below before any fallback. languageFilePath
            // further down is built after the fallback and is the folder actually read.
            String languagePath = basePath + File.separator + "language/" + customerCode + "/" + lan;

            if(functionEntity != null ){
                LogUtil.d(TAG, "startTransfLanguageFile lan: " + lan + "funEntity: " + new Gson().toJson(functionEntity));

                   // A value of "0" forces English; "1" keeps the language only if its folder
                   // exists; any other value or an absent key forces English.
                   if(functionEntity.function.language != null){
                       if(functionEntity.function.language.containsKey(lan)){
                           if("0".equals(functionEntity.function.language.get(lan))){ //不支持传输
                               currentSupportLan = "en";
                               lan = "en";

                           }else if("1".equals(functionEntity.function.language.get(lan))){ //支持传输

                               //当前语言语言包不存在， 转而使用英文
                               if(!FileUtil.isDir(languagePath)){
                                   lan = "en";
                                   currentSupportLan = "en";
                               }
                           }else {
                               lan = "en";
                               currentSupportLan = "en";
                           }

                       }else {
                           lan = "en";
                           currentSupportLan = "en";
                       }


                       // If the result is English and English itself is marked "0", there is
                       // nothing to send, and code 111 ends the step.
                       if("en".equals(currentSupportLan) && "0".equals(functionEntity.function.language.get("en"))){ //英文不支持传输

                           mIDataCallback.onResult(null, true, 111);
                           return;
                       }

                   }



            }

            String locateVersion = AppArgs.getInstance(HardSdk.getInstance().getContext()).getOdmBraceletVersion();
            LogUtil.d(TAG, " locateVersion: " + locateVersion);
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncLanguage(lan);

            String languageFilePath = basePath + File.separator + "language/" + customerCode + "/" + lan;


            // Pictures are sent only when the device type has a picture-language config and the
            // folder exists. Otherwise nothing is sent and no code is reported here.
            if(LanguageFileUtils.getInstance(HardSdk.getInstance().getContext()).getFileLanguagePicture(customerCode) != null){
                LogUtil.d(TAG, " languageFilePath： " + languageFilePath);
                if (FileUtil.isDir(languageFilePath)) {
                    fileList = FileUtil.getFileList(languageFilePath);
                    fileIndex = 0;
                    if (fileList.size() > 0) {
                        sendLanguage(lan);
                    }
                    startLanguagePictureFile(fileList);
                }

            }



        }


    }

    /**
     * 更改语言
     */
    void sendLanguage(String lan) {
        // An empty language falls back to the phone language, and "zh" is sent as "zh-Hans".
        if(TextUtils.isEmpty(lan)){
            lan = Utils.getCurrentLanguage(HardSdk.getInstance().getContext());
        }
         String languageSting = DigitalTrans.stringToHex(("zh".equals(lan) ? "zh-Hans" : lan));
        // The hex text is padded with '0' characters to 28 hex characters (14 bytes). A
        // 4-character hex text gets 24 zeros; a text already longer than 28 is sent unpadded,
        // because the loop does not run for a negative count.
        int extralLen = 28 - languageSting.length();
        String extral = "";

        for (int j = 0; j < extralLen; j++) {
            extral += "0";
        }
        // Command 58 carries the padded payload, with the checksum appended by appendChecksum.
        String  cmd = DigitalTrans.appendChecksum("58", languageSting + extral);
        LogUtil.d(TAG, " 切换语言：" + cmd + "  字符串：" + languageSting);
        HardSdk.getInstance().sendOdmCommand(cmd);
    }

    /**
     * 处理运动详情数据
     *
     * @param content
     */

    private void dealWithDetailExciseSjxGps(String content, String detail45Data) {
        // Parses the BC45 stream with the BC44 header. After three header bytes comes the one-byte
        // sjx, then two-byte entries of (field length, field type) whose lengths add up to the
        // record size. It builds GPS segments and per-record heart and step samples, updates the
        // exercise stored under the start time, and reports 503.
        String detail45SjxData = detail45Data.substring(6);
        // sjx is passed to calcSpeed. When records have no type-34 field, it also sets the spacing
        // of sample moments.
        String sjxPlan = detail45SjxData.substring(0, 2);

        int sjx = DigitalTrans.hexToInt(sjxPlan);

        String allSjxData = detail45SjxData.substring(2);
        int sjxDataLen = allSjxData.length() / 4;

        LogUtil.d(TAG, "sjx: " + allSjxData);

        int sjxLen = 0;

        LinkedHashMap<Integer, Integer> sjxMap = new LinkedHashMap<>();

        for (int i = 0; i < sjxDataLen; i++) {
            String allSjxDatas = allSjxData.substring(i * 4, (i + 1) * 4);

            int valueSjx = DigitalTrans.hexToInt(allSjxDatas.substring(0, 2));
            int sjxType = DigitalTrans.hexToInt(allSjxDatas.substring(2, 4));
            // Header entries "0111 0222 0426 0427" give types 17, 34, 38 and 39 with lengths 1, 2,
            // 4 and 4. sjxLen is then 11 bytes, so each record is 22 hex characters. Types with
            // length 0 add nothing and are left out of sjxMap.
            sjxLen += valueSjx;
            if (valueSjx > 0) {
                sjxMap.put(sjxType, valueSjx);
            }
            LogUtil.d(TAG, "sjxLen: " + valueSjx + " dd: " + allSjxDatas);

        }

        // Record size in hex characters.
        int allPackageLen = sjxLen * 2;

        LogUtil.d(TAG, " 一个包多少字节长度：" + allPackageLen);
        // The exercise start comes from the stored current-exercise time, in little-endian
        // seconds. It is also the key for looking up the existing exercise and detail rows.
        String date = MySharedPf.getInstance(HardSdk.getInstance().getContext()).getCurrentExerciseIndexTime();

        String startDateTime = TimeUtil.formatDateTime(DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(date)) * 1000L);
        LogUtil.d(TAG, " dealWithDetailExciseSjxGps 时间：" + startDateTime + " 数据项：" + detail45Data + " dfuData:" + content);

        // Drops the two-byte package number that package 1 left at the head of the stream.
        String detailData = content.substring(4, content.length());

        // Integer division, so a trailing partial record is ignored.
        int totalUserGpsLen = detailData.length() / allPackageLen;
        List<OneMinitueData> oneMinitueDatas = new ArrayList<>();
        // Both rows are looked up by start time and are updated below, not created.
        ExerciseDetailData detailData1 = SqlHelper.getInstance().getExerciseDetailData(HardSdk.getInstance().getAccount(), startDateTime);
        ExerciseData exerciseData = SqlHelper.getInstance().getExerciseData(HardSdk.getInstance().getAccount(), startDateTime);

        List<GPSData> gpsDatas = new ArrayList<>();
        List<List<GPSData>> svaeGpsDatas = new ArrayList<>();
        long firstTimeStamp = 0;
        try {
            firstTimeStamp = TimeUtil.parseDateTimeMillis(startDateTime) / 1000L;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // NaN marks that no position has been decoded yet. Values carry over from the previous
        // record when a field is absent.
        float longitude = Float.NaN;
        float lat = Float.NaN;
        int heart = 0;
        List<LatLng> duration = new ArrayList<>();
        float distance = 0;
        int step = 0;
        int lastStep = 0;
        int secOffset = 0;
        int preSecOffset = 0;
        int odometer = 0; //里程
        float altitude = 0;
        float temperature = 0;
        boolean checkSec = false;
        List<Float> tempAlitudeSections = new ArrayList<>();
        List<Float> tempTemperatureSections = new ArrayList<>();
        for (int i = 0; i < totalUserGpsLen; i++) {
            int sumLen = 0;
            GPSData gpsData = new GPSData();
            String singleGpsData = detailData.substring(i * allPackageLen, (i + 1) * allPackageLen);

            // Fields are read in this fixed type order, and sumLen advances by each field's width,
            // so the record layout must follow this order. Types 33, 35 and 41 are read past
            // without being kept.
            if (sjxMap.containsKey(17)) {
                heart = DigitalTrans.hexToInt(singleGpsData.substring(0, 2));
                sumLen += 2;
            }

            if (sjxMap.containsKey(33)) {
                DigitalTrans.hexToInt(singleGpsData.substring(sumLen, sumLen + 2));
                sumLen += 2;
            }

            // Type 34 is a two-byte little-endian offset in seconds from the exercise start. Once
            // it has been seen, sample moments use it instead of the sjx spacing.
            if (sjxMap.containsKey(34)) {
                String hexSec = singleGpsData.substring(sumLen, sumLen + 4);
                sumLen += 4;

                secOffset = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(hexSec));
                checkSec = true;

            }
            if (sjxMap.containsKey(35)) {
                DigitalTrans.hexToInt(singleGpsData.substring(sumLen, sumLen + 2));
                sumLen += 2;
            }

            // Type 36 also writes heart, so when both 17 and 36 are present the type-36 value
            // wins.
            if (sjxMap.containsKey(36)) {
                String sportState = singleGpsData.substring(sumLen, sumLen + 2);

                heart = DigitalTrans.hexToInt(sportState);

                sumLen += 2;
            }
            if (sjxMap.containsKey(37)) {
                String sportState = singleGpsData.substring(sumLen, sumLen + 8);
                step = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(sportState));

                sumLen += 8;
            }
            if (sjxMap.containsKey(38)) {

                // Coordinates and altitude are little-endian IEEE floats decoded by hexToUFloat.
                longitude = hexToUFloat(DigitalTrans.reverseHexBytes(singleGpsData.substring(sumLen, sumLen + 8)));

                sumLen += 8;
            }

            if (sjxMap.containsKey(39)) {

                lat = hexToUFloat(DigitalTrans.reverseHexBytes(singleGpsData.substring(sumLen, sumLen + 8)));
                sumLen += 8;
            }
            if (sjxMap.containsKey(40)) {

                odometer = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(singleGpsData.substring(sumLen, sumLen + 8)));
                sumLen += 8;
            }
            if (sjxMap.containsKey(41)) {
                DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(singleGpsData.substring(sumLen, sumLen + 4)));
                sumLen += 4;
            }
            if (sjxMap.containsKey(42)) {
                altitude = hexToUFloat(DigitalTrans.reverseHexBytes(singleGpsData.substring(sumLen, sumLen + 8)));
                sumLen += 8;
            }

            if (sjxMap.containsKey(43)) {
                int tempTemp = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(singleGpsData.substring(sumLen, sumLen + 4)));

                // Type 43 is a two-byte value in units of 1/256: 0x1900 = 6400 gives 25.0.
                temperature = tempTemp / 256f;

            }


            // The first record's offset seeds the gap check, so the first point does not start a
            // new segment.
            if (i == 0) {
                preSecOffset = secOffset;
            }


            // Only records with both coordinates set become GPS points. The heart and step samples
            // below are considered for every record.
            if (!Float.isNaN(longitude) && !Float.isNaN(lat)) {
                gpsData.longitude = longitude;
                gpsData.latitude = lat;



               // Utils.isCheckAltitude decides whether the value fits the recent accepted ones.
               // Accepted values enter a window that drops its oldest entry once it holds more
               // than five, so it holds at most six. A rejected value is replaced by the newest
               // accepted one, or by 0 when there is none.
               if(Utils.isCheckAltitude(tempAlitudeSections, altitude)){
                   if (tempAlitudeSections.size() > 5) {
                       tempAlitudeSections.remove(0);
                   }
                   tempAlitudeSections.add(altitude);
               }else {
                   LogUtil.d(TAG, " 过滤掉的海拔值：" + altitude);
                   if(tempAlitudeSections.size() > 0){
                       altitude = tempAlitudeSections.get(tempAlitudeSections.size() - 1);
                   }else {
                       altitude = 0;
                   }

               }



                // The same filter and window are applied to temperature.
                if(Utils.isCheckTempeate(tempTemperatureSections, temperature)){
                    if (tempTemperatureSections.size() > 5) {
                        tempTemperatureSections.remove(0);
                    }
                    tempTemperatureSections.add(temperature);
                }else {
                    LogUtil.d(TAG, " 过滤掉的温度值：" + altitude);
                    if(tempTemperatureSections.size() > 0){
                        temperature = tempTemperatureSections.get(tempTemperatureSections.size() - 1);
                    }else {
                        temperature = 0;
                    }
                }



                gpsData.altitude = altitude;
                gpsData.temperature = temperature;


                LatLng latLng = new LatLng(gpsData.latitude, gpsData.longitude);
                gpsData.isRunning = 1;
                gpsData.time = TimeUtil.formatDateTime((firstTimeStamp + secOffset) * 1000L);

                // 间隔10秒以上或最后一个点时分段
                if ((secOffset - preSecOffset >= 10) || i == (totalUserGpsLen - 1)) {
                    // A gap of 10 seconds or more, or the last record, closes the current segment;
                    // the point that triggers the split starts the new one. With offsets 0, 2, 4
                    // and 20, the segments are [0, 2, 4] and [20]. On the last record the earlier
                    // points are closed, and the last point alone forms the list saved after the
                    // loop.
                    if (gpsDatas.size() > 0) {
                        svaeGpsDatas.add(gpsDatas);
                        duration.add(latLng);
                    }
                    gpsDatas = new ArrayList<>();
                    duration = new ArrayList<>();
                }

                // Speed uses a sliding window of the last four positions.
                if (duration.size() >= 4) {
                    duration.remove(0);
                }
                duration.add(latLng);


                gpsData.speed = SportUtil.calcSpeed(0, duration, sjx);

                // A speed of zero or NaN is stored as 0.1.
                if (gpsData.speed == 0 || Float.isNaN(gpsData.speed)) {
                    gpsData.speed = 0.1f;
                }
                gpsDatas.add(gpsData);

                preSecOffset = secOffset;

            }


            LogUtil.d(TAG, "时间： " + gpsData.time + " longitude:" + longitude + " lat:" + lat + " odmeter: " + odometer + " speed: " + gpsData.speed + " altitude: " + altitude + " temperature: " + temperature + " heart: " + heart + " step: " + step + " secOffset: " + secOffset);

            // The final open segment is saved after the last record.
            if(i == totalUserGpsLen - 1){
                if (gpsDatas.size() > 0) {
                    svaeGpsDatas.add(gpsDatas);
                }
            }


            // A sample is stored only for heart rates from 40 to 220. Its step value is the
            // difference from the last stored sample, so steps from records with an invalid heart
            // rate fold into the next stored sample.
            if(heart >= 40 && heart <= 220){ //只保存有效心率
                OneMinitueData oneMinitueData = new OneMinitueData();
                if(checkSec){
                    oneMinitueData.moment = secOffset;
                }else {
                    // Without a type-34 field, moments are spaced by sjx: with sjx 5, records 0
                    // and 1 get 5 and 10.
                    oneMinitueData.moment = (i + 1) * sjx;
                }
                oneMinitueData.heart = heart;
                oneMinitueData.step = step - lastStep;
                oneMinitueDatas.add(oneMinitueData);
                lastStep = step;
            }




        }

        // Only exercise types 0, 1, 2, 3, 7 and 22 keep a GPS track. For other types the segments
        // are discarded.
        if (!(exerciseData.type == 0 || exerciseData.type == 3 || exerciseData.type == 1 || exerciseData.type == 2 || exerciseData.type == 7 || exerciseData.type == 22)){
            svaeGpsDatas = new ArrayList<>();
        }

        if (svaeGpsDatas.size() > 0) {

            float allDistance = 0;
            GPSData preGpsData = null;
            GPSData curGpsData;
            try {
                for (int i = 0; i < svaeGpsDatas.size(); i++) {
                    List<GPSData> gpsDatas1 = svaeGpsDatas.get(i);
                    boolean isNIndex = true;
                    // Distance adds up point-to-point legs inside each segment. isNIndex makes
                    // each segment start from its own first point, so no leg bridges two segments.
                    for (int j = 0; j < gpsDatas1.size(); j++) {
                        curGpsData = gpsDatas1.get(j);
                        if (preGpsData == null || isNIndex) {
                            preGpsData = curGpsData;
                        }

                        distance = (float) SportUtil.getKmDistance(new LatLng(preGpsData.latitude, preGpsData.longitude), new LatLng(curGpsData.latitude, curGpsData.longitude));
                        if (!Float.isNaN(distance)) {
                            allDistance += distance;
                        }
                        LogUtil.d(TAG, " distance: " + allDistance);
                        isNIndex = false;
                        preGpsData = curGpsData;
                    }
                }

                exerciseData.latLngs = (new Gson()).toJson(svaeGpsDatas);

                LogUtil.d(TAG, " exerciseData.distance: " + allDistance);
                exerciseData.haveGpsMap = 1;
                // getKmDistance works in kilometres, and the stored distance is in metres: 1.25
                // becomes 1250.
                exerciseData.distance = allDistance * 1000f;
                detailData1.distance = exerciseData.distance;
                LogUtil.d(TAG, "  生成截图 距离：" + exerciseData.distance);

                // 生成截图

                if (TextUtils.isEmpty(exerciseData.getScreenShortPath())) {//假如没有截图的话
                    // Without a stored screenshot path, a path named after the exercise date is
                    // assigned, and the exercise is posted on EventBus after saving.
                    String screenshotPath1 = HardSdk.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/sampleapp/" + exerciseData.getDate() + ".png";


                    exerciseData.setScreenShortPath(screenshotPath1);
                    SqlHelper.getInstance().saveExerciseData(exerciseData);
                    EventBus.getDefault().post(exerciseData);
                } else {
                    SqlHelper.getInstance().saveExerciseData(exerciseData);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        if(oneMinitueDatas.size() > 0){
        detailData1.oneMinDetailDataList = (new Gson()).toJson(oneMinitueDatas);

            SqlHelper.getInstance().saveExerciseDetailData(detailData1);


        }


        // Code 503 is reported whether or not anything was saved, and totalExerciseSum returns to
        // 1 for the next detail sync.
        mIDataCallback.onResult(null, true, 503);
        totalExerciseSum = 1;




    }

    /**
     * Parses the hex as an unsigned number, keeps the low 32 bits and reinterprets them as an IEEE
     * float: "42C80000" gives 100.0 and "C2C80000" gives -100.0. BigInteger accepts values above
     * 7FFFFFFF that an int parse would reject.
     */
    public static float hexToUFloat(String hex) {

        return Float.intBitsToFloat(new BigInteger(hex, 16).intValue());

    }

    /**
     * 处理所有运动数据
     *
     * @param content
     */
    private void dealwithAllSport(String content) {
        // Parses BC42 sport summaries: one count byte, then records. A record starts with its
        // total length in bytes (counting its own length and type bytes) and a device type byte.
        // Items follow as (length including two head bytes, id, little-endian value), and the
        // first item's value begins with the four-byte start time. Example "0C 08 06 01 tttttttt
        // 04 02 3C00": 12 bytes, type 8, a 6-byte time item, then a duration of 60 s.
        int sunSize = DigitalTrans.hexToInt(content.substring(0, 2));

        String dataItems = content.substring(2, content.length());


        int totalIndex = 0;
        List<OdmIndexInfo> odmIndexInfoList = new ArrayList<>();
        for (int i = 0; i < sunSize; i++) {

            int packLen = DigitalTrans.hexToInt(dataItems.substring(totalIndex, totalIndex + 2));
            int type = DigitalTrans.hexToInt(dataItems.substring(totalIndex + 2, totalIndex + 4));

            int dataProjLen = DigitalTrans.hexToInt(dataItems.substring(totalIndex + 4, totalIndex + 6));
            int dataProj = DigitalTrans.hexToInt(dataItems.substring(totalIndex + 6, totalIndex + 8));


            // Start time in little-endian seconds, formatted with no time-zone shift, unlike the
            // temperature records.
            String timeHex = dataItems.substring(totalIndex + 8, totalIndex + 16);
            String dateTime = TimeUtil.formatDateTime(DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(timeHex)) * 1000L);


            // Items are read from just after the length and type bytes up to the record's end.
            String tmpData = dataItems.substring(totalIndex + 4, totalIndex + packLen * 2);

            int heart = 0;
            int step = 0;
            int moveTime = 0;
            float distance = 0;
            float consum = 0;

            int pause = 0;


            LogUtil.d(TAG, "前值：" + dataItems.substring(totalIndex, totalIndex + 4) + " 时间：" + dateTime + " 字段长度：" + packLen + " 类型：" + type + " 数据项长度：" + dataProjLen + " 数据项类型：" + dataProj + " 有效数据：" + tmpData);


            // Each step jumps ahead by the item's length. The time item (id 1) and unknown ids are
            // read past without being stored.
            for (int k = 0; k < tmpData.length();) {
                int packLen1 = DigitalTrans.hexToInt(tmpData.substring(k, k + 2));
                int dataProj1 = DigitalTrans.hexToInt(tmpData.substring(k + 2, k + 4));

                String dstaValue = tmpData.substring(k + 4, k + packLen1 * 2);

                if(dataProj1 == 2){ //时长
                    moveTime = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(dstaValue));
                }else if(dataProj1 == 3){ //距离
                    distance = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(dstaValue));
                }else if(dataProj1 == 4){ //消耗
                    consum = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(dstaValue));
                }else if(dataProj1 == 19){ //暂停
                    pause = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(dstaValue));
                }else if(dataProj1 == 13){ //步数
                    step = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(dstaValue));
                } else if(dataProj1 == 7){ //心率
                    heart = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(dstaValue));
                }


                k = k + packLen1 * 2;


            }

            // 4 is the local type kept when the device type is 6.
            int singleType = 4;

            LogUtil.d(TAG, " account: " + HardSdk.getInstance().getAccount());

            // An existing row with the same date is updated; otherwise a new one is created.
            ExerciseData exerciseData = SqlHelper.getInstance().getExerciseData(HardSdk.getInstance().getAccount(), dateTime);


            if (exerciseData == null) {
                exerciseData = new ExerciseData();

            }

            exerciseData.setDate(dateTime);
            // Stores step × moveTime / 60: a step value of 120 with 600 seconds gives 1200.
            exerciseData.step = (int)(step * moveTime / 60f);
            exerciseData.duration = moveTime;
            exerciseData.haveGpsMap = 0;
            exerciseData.pauseTime = pause;
            exerciseData.avgHeart = heart;




            if(distance > 0){
                exerciseData.setDistance(distance);
            }

            // The cast applies to consum before dividing, so this is integer division: 2500
            // becomes 2.
            int consumTemp = (int) consum / 1000;

            exerciseData.setCalories(consumTemp);

            // 设备运动类型转换为本地类型
            switch (type) {
                case 4:
                    singleType = 6;
                    break;
                case 5:
                    singleType = 18;
                    break;
                case 6:
                    break;
                case 7:
                    // exerciseData.type is set before dealGps because dealGps decides from it
                    // whether to attach phone GPS. setType below then stores the local type.
                    exerciseData.type = 1;
                    exerciseData = dealGps(exerciseData, pause);
                    singleType = 1;
                    break;
                case 8:
                    exerciseData.type = 0;
                    exerciseData = dealGps(exerciseData, pause);
                    singleType = 0;
                    break;
                case 9:
                    singleType = 3;
                    exerciseData.type = 3;
                    exerciseData = dealGps(exerciseData, pause);
                    break;
                case 10:
                    singleType = 17;
                    break;
                case 11:
                    singleType = 16;
                    break;
                case 12:
                    singleType = 10;
                    break;
                case 13:
                    singleType = 12;
                    break;
                case 14:
                    exerciseData.type = 2;
                    exerciseData = dealGps(exerciseData, pause);
                    singleType = 2;
                    break;
                case 15:
                    singleType = 7;
                    break;
                case 16:
                    singleType = 19;
                    break;
                case 17:
                    singleType = 11;
                    break;
                case 18:
                    singleType = 20;
                    break;
                case 19:
                    singleType = 21;
                    break;
                case 20:
                    exerciseData.type = 22;
                    exerciseData = dealGps(exerciseData, pause);
                    singleType = 22;
                    break;
                case 21:
                    singleType = 23;
                    break;
                default:
                    singleType = 0;
                    break;
            }
            // The device type and raw time hex of each summary, returned with code 502.
            odmIndexInfoList.add(new OdmIndexInfo(type, timeHex));
            exerciseData.setAccount(HardSdk.getInstance().getAccount());
            exerciseData.setType(singleType);
            exerciseData.haveSingleData = 0;
            exerciseData.detailDeviceType = "odm";
            SqlHelper.getInstance().saveExerciseData(exerciseData);

            // A fresh detail row is saved for each summary.
            ExerciseDetailData exerciseDetailData = new ExerciseDetailData();
            exerciseDetailData.setAccount(HardSdk.getInstance().getAccount());
            exerciseDetailData.setDate(dateTime);
            exerciseDetailData.setDistance(exerciseData.distance);
            exerciseDetailData.duration = moveTime;
            exerciseDetailData.setCalories(consumTemp);
            exerciseDetailData.setType(singleType);
            SqlHelper.getInstance().saveExerciseDetailData(exerciseDetailData);
            LogUtil.d(TAG, "锻炼：" + new Gson().toJson(exerciseData));

            // Moves to the next record by its declared length.
            totalIndex += packLen * 2;


        }

       // No summaries gives code 199.
       if(odmIndexInfoList.size()  == 0){
           mIDataCallback.onResult(null, true, 199);

       }else {
           mIDataCallback.onResult(odmIndexInfoList, true, 502);

       }


    }

    /**
     * Attaches the phone's own GPS track to a GPS-type exercise. Points logged between start and
     * start + duration + pause are grouped into runs with isRunning = 1, and the result is applied
     * only when the exercise has no track yet. It is synchronized on the instance, so two calls
     * cannot build tracks at the same time.
     */
    synchronized ExerciseData dealGps(ExerciseData data, int pause) {
        if (!(data.type == 0 || data.type == 3 || data.type == 1 || data.type == 2 || data.type == 7 || data.type == 22)) {
            return data;
        }
        if (FunctionUiUtils.isUsePhoneGps(HardSdk.getInstance().getContext(), AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType())) {
            try {
                String time = data.date;
                int duration = data.duration;
                float dis = data.distance;


                // End time is start + (duration + pause) seconds: 600 s of activity with 60 s of
                // pause covers 11 minutes.
                String endTime = TimeUtil.formatDateTime(TimeUtil.parseDateTimeMillis(time) + duration * 1000 + pause * 1000);


                List<GPSData> gpsData = SqlHelper.getInstance().getGpsDataList(data.date, endTime);


                if (TextUtils.isEmpty(data.getLatLngs()) && gpsData.size() > 0) {

                    int isRunning = 0;
                    List<List<GPSData>> allSegmentGpsList = new ArrayList<>();
                    List<GPSData> gpsList = new ArrayList<>();
                    for (int i = 0; i < gpsData.size(); i++) {
                        // 获取第一段
                        if (i == 0) {
                            isRunning = gpsData.get(i).isRunning;
                        }

                        // A point joins the run only when both it and the previous point are
                        // running. A run broken by a stop is kept if it has more than two points;
                        // the run that reaches the end is kept at any size. For flags 1,1,1,0,1,1
                        // the kept runs are the first three points and the last point, because the
                        // fifth point only restarts the run.
                        if (isRunning == gpsData.get(i).isRunning && isRunning == 1) {
                            gpsList.add(gpsData.get(i));

                            if (i == gpsData.size() - 1 && gpsList.size() > 0) {
                                allSegmentGpsList.add(gpsList);
                            }
                        } else {
                            if (gpsList.size() > 2) {
                                allSegmentGpsList.add(gpsList);
                            }

                            gpsList = new ArrayList<>();
                        }
                        isRunning = gpsData.get(i).isRunning;
                    }
                    if (allSegmentGpsList.size() == 0) {
                        WriteStreamAppend.method1(TAG, "gpsData 转换后 的数值大小等于 0");
                        return data;

                    }


                    // The track is kept with the device distance when the type is not 3 and either
                    // Utils.isSYdFactory is false or the type is 6. Otherwise the distance is
                    // recomputed from the phone track.
                    if ((data.type != 3) && (!Utils.isSYdFactory(HardSdk.getInstance().getContext()) || data.type == 6)) {
                        WriteStreamAppend.method1(TAG, "exerciseData.type != Config.RIDING_TYPE  其他类型锻炼有地图数据");
                        data.haveGpsMap = 1;
                        data.distance = dis;
                        data.setLatLngs((new Gson()).toJson(allSegmentGpsList));
                        EventBus.getDefault().post(data);
                        WriteStreamAppend.method1(TAG, " 其他类型锻炼有地图数据：合并结果 " + new Gson().toJson(data));
                        return data;
                    }
                    int size = allSegmentGpsList.size();

                    WriteStreamAppend.method1(TAG, " 骑行锻炼有地图数据 size:" + size);
                    float allDis = 0f;

                    //坐标转换
                    for (int i = 0; i < size; i++) {
                        List<GPSData> allGpsData = allSegmentGpsList.get(i);

                        List<LatLng> latLngList = new ArrayList<>();
                        for (GPSData gpsData1 : allGpsData) {
                            // Points are converted from WGS-84 to GCJ-02 before distances are
                            // measured.
                            double[] newLatLng = GPSUtil.gps84_To_Gcj02(gpsData1.getLatitude(), gpsData1.getLongitude());

                            LatLng lat = new LatLng(newLatLng[0], newLatLng[1]);
                            latLngList.add(lat);
                        }


                        allDis += SportUtil.calcMeterDistance(1, latLngList);

                    }

                    // A NaN distance falls back to 0.
                    if (Double.isNaN(allDis)) {
                        allDis = 0;
                    }

                    WriteStreamAppend.method1(TAG, " 距离：" + allDis);
                    data.distance = allDis;
                    data.haveGpsMap = 1;

                    // 生成截图

                    String screenshotPath1 = HardSdk.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/sampleapp/" + data.getDate() + ".png";


                    data.setScreenShortPath(screenshotPath1);

                    data.setLatLngs((new Gson()).toJson(allSegmentGpsList));
                    EventBus.getDefault().post(data);

                }


            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Throwable error) {

            }
        }

        // After any caught failure, data keeps whatever changes were already made, and the same
        // object is returned.
        return data;
    }

    /**
     * Position within the multi-packet command reply being received.
     */
    int currentIndex = 0;
    /**
     * Shared buffer for multi-packet replies: detailed steps, daily steps, sleep, heart,
     * temperatures and watch IDs. Headers reset it, so two such replies cannot interleave.
     */
    String stepData = "";
    int totalDetailReplayIndex = 0;

    /**
     * Dispatches command replies by their leading hex bytes. The first matching branch wins, so a
     * prefix tested earlier takes the frame even if a later branch would match too. Multi-packet
     * replies use a header packet that sets totalDetailReplayIndex, data packets appended to
     * stepData, and a parse when currentIndex reaches totalDetailReplayIndex - 1.
     */
    private void dealWithKeyOper(String cmd) {
        if (cmd.startsWith("14")) {

            mIDataCallback.onResult(null, true, 122);

        } else if (cmd.startsWith("03")) {

            mIDataCallback.onResult(DigitalTrans.hexToInt(cmd.substring(2, 4)), true, 403);

        } else if (cmd.startsWith("B003")) { //测试码

            // Sub-command 02 stores the next three bytes (six hex characters) as the test code,
            // and sets the factory type when a fixed byte pattern follows the command. A bare
            // six-character reply stores a fixed default code instead. Any other sub-command is
            // answered with command 08 and fourteen zero bytes. Code 350 is reported in every
            // case.
            if ("02".equals(cmd.substring(4, 6))) {
                AppArgs.getInstance(HardSdk.getInstance().getContext()).setFactoryType("");
                if (cmd.length() >= 12) {
                    AppArgs.getInstance(HardSdk.getInstance().getContext()).setFactoryTestCode(cmd.substring(6, 6 + 6)); //保存6位测试码

                    if (cmd.startsWith("38383130", 6)) {


                        AppArgs.getInstance(HardSdk.getInstance().getContext()).setFactoryType("SYDM5");
                    }


                } else if (6 == cmd.length()) {
                    AppArgs.getInstance(HardSdk.getInstance().getContext()).setFactoryTestCode("303030");
                }




            } else {
                HardSdk.getInstance().sendOdmCommand(DigitalTrans.appendChecksum("08", "0000000000000000000000000000"));
            }


            mIDataCallback.onResult(null, true, 350);
        } else if (cmd.startsWith("01")) {

            mIDataCallback.onResult(null, true, 6);
        } else if (cmd.startsWith("43")) { //详细步数

            // FF 00 means no data and gives code 2 at once; F0 is the header carrying the packet
            // count; anything else is a data packet of 14 bytes from character 2. The header sets
            // currentIndex to 0, so a count of 3 means three data packets: at indexes 0 and 1 they
            // are appended, at index 2 appended and parsed.
            if (cmd.substring(2, 4).equals("FF") && cmd.substring(4, 6).equals("00")) {

                stepData = "";
                totalDetailReplayIndex = 0;
                mIDataCallback.onResult(null, true, 2);
            } else if (cmd.substring(2, 4).equals("F0")) {

                totalDetailReplayIndex = DigitalTrans.hexToInt(cmd.substring(4, 6));
                stepData = "";
                currentIndex = 0;
            } else {
                if (currentIndex == totalDetailReplayIndex - 1) { // 最后一包数据
                    stepData += cmd.substring(2, 2 + 28);

                    dealDetailStepInfo(stepData);

                    mIDataCallback.onResult(null, true, 2);
                } else {                            // 中间数据
                    stepData += cmd.substring(2, 2 + 28);
                    currentIndex++;
                }


            }


        } else if (cmd.startsWith("07")) {   //每日总步数

            // Daily totals arrive as two 14-byte packets. Sub-byte 00 starts the buffer, and 01
            // completes it and triggers parsing; 01 followed by 00 also clears the DFU buffer.
            if (cmd.substring(2, 4).equals("00")) {//第一条数据
                stepData = cmd.substring(2, 2 + 28);

            } else if (cmd.substring(2, 4).equals("01") && cmd.substring(4, 6).equals("00")) {

                stepData += cmd.substring(2, 2 + 28);
                dealWithStepData(stepData);

                dfuDLen = 0;
                dfuDatas = "";
                mIDataCallback.onResult(0, true, 3);


            } else if (cmd.substring(2, 4).equals("01")) {
                stepData += cmd.substring(2, 2 + 28);
                dealWithStepData(stepData);
                mIDataCallback.onResult(0, true, 3);


            }


        } else if (cmd.startsWith("C4000000")) {

            mIDataCallback.onResult(null, true, 4);

        } else if (cmd.startsWith("44")) {     //睡眠
            // Sleep uses the same header scheme as detailed steps. A 40-character (20-byte) header
            // carries a yyMMdd date at characters 6–12, so "240315" becomes 2024-03-15.
            if (cmd.substring(2, 4).equals("FF") && cmd.substring(4, 6).equals("00")) {

                stepData = "";
                totalDetailReplayIndex = 0;
                invalidSleep = "";

                mIDataCallback.onResult(null, true, 4);
            } else if (cmd.substring(2, 4).equals("F0")) {

                totalDetailReplayIndex = DigitalTrans.hexToInt(cmd.substring(4, 6));
                stepData = "";
                currentIndex = 0;
                //第一包数据 确定了日期
                if(cmd.length() == 40){

                    String rawDate = cmd.substring(6, 6 + 6);
                    sydSleepDate = "20" + rawDate.substring(0, 2)
                            + "-" + rawDate.substring(2, 4) + "-" + rawDate.substring(4, 6);

                    LogUtil.d(TAG,  " sydSleepDate: "+ sydSleepDate +  " totalDetailReplayIndex: " + totalDetailReplayIndex);
                }

            } else {

                LogUtil.d(TAG,  " currentIndex: "+ currentIndex +  " totalDetailReplayIndex: " + totalDetailReplayIndex);
                if (currentIndex == totalDetailReplayIndex - 1) { // 最后一包数据

                    // 40-character packets contribute 17 bytes from character 4 and are parsed
                    // with the date from the header. Shorter packets contribute 14 bytes from
                    // character 2 and carry their own dates.
                    if(cmd.length() == 40){
                        stepData += cmd.substring(4, 4 + 34);
                        dealSYDDetailSleepInfo(sydSleepDate, stepData);

                    }else {
                        stepData += cmd.substring(2, 2 + 28);
                        dealNewNordicSleep(stepData);
                    }



                    mIDataCallback.onResult(null, true, 4);
                } else {                            // 中间数据
                    if(cmd.length() == 40){
                        stepData += cmd.substring(4, 4 + 34);
                    }else {
                        stepData += cmd.substring(2, 2 + 28);
                    }
                    currentIndex++;
                }


            }


        }
        else if (cmd.startsWith("87")  || cmd.startsWith("84") || cmd.startsWith("81")) {

            mIDataCallback.onResult(null, true, 200);


        } else if (cmd.startsWith("03")) {

            mIDataCallback.onResult(DigitalTrans.hexToInt(cmd.substring(2, 4)), true, 403);

        } else if (cmd.startsWith("15")) { //详细心率

            // The heart-detail header has sub-byte 00 and sets currentIndex to 1, so it counts as
            // one packet. A count of 3 therefore means two data packets of 13 bytes each (26
            // characters from character 4), parsed when the second arrives.
            if (cmd.substring(2, 4).equals("FF") && cmd.substring(4, 6).equals("00")) {

                stepData = "";

                mIDataCallback.onResult(null, true, 14);
            } else if (cmd.substring(2, 4).equals("00")) {

                totalDetailReplayIndex = DigitalTrans.hexToInt(cmd.substring(4, 6));
                stepData = "";
                currentIndex = 1;
            } else {
                if (currentIndex == totalDetailReplayIndex - 1) { // 最后一包数据
                    stepData += cmd.substring(4, 4 + 26);

                    dealDetailHeartInfo(stepData);

                    mIDataCallback.onResult(null, true, 14);
                } else {                            // 中间数据
                    stepData += cmd.substring(4, 4 + 26);
                    currentIndex++;
                }


            }


        } else if (cmd.startsWith("17")) { //腕温

            if (cmd.substring(2, 4).equals("FF") && cmd.substring(4, 6).equals("00")) {

                stepData = "";

                mIDataCallback.onResult(null, true, 205);
            } else if (cmd.substring(2, 4).equals("00")) {

                // Same scheme as heart detail, with 17 bytes per packet. The count again includes
                // the header.
                totalDetailReplayIndex = DigitalTrans.hexToInt(cmd.substring(4, 6));
                stepData = "";
                currentIndex = 1;
            } else {
                if (currentIndex == totalDetailReplayIndex - 1) { // 最后一包数据
                    stepData += cmd.substring(4, 4 + 34);

                    dealDetailM5WanwenInfo(stepData);

                    mIDataCallback.onResult(null, true, 205);
                } else {                            // 中间数据
                    stepData += cmd.substring(4, 4 + 34);
                    currentIndex++;
                }


            }
        } else if (cmd.startsWith("18")) { //体温

            if (cmd.substring(2, 4).equals("FF") && cmd.substring(4, 6).equals("00")) {

                stepData = "";

                mIDataCallback.onResult(null, true, 206);
            } else if (cmd.substring(2, 4).equals("00")) {

                totalDetailReplayIndex = DigitalTrans.hexToInt(cmd.substring(4, 6));
                stepData = "";
                currentIndex = 1;
            } else {
                if (currentIndex == totalDetailReplayIndex - 1) { // 最后一包数据
                    stepData += cmd.substring(4, 4 + 34);

                    dealDetailM5WTiwenInfo(stepData);

                    mIDataCallback.onResult(null, true, 206);
                } else {                            // 中间数据
                    stepData += cmd.substring(4, 4 + 34);
                    currentIndex++;
                }


            }
        } else if (cmd.startsWith("13")) {

        } else if (cmd.startsWith("23") || cmd.startsWith("A3")) {

            mIDataCallback.onResult(null, true, 90);

        }else if (cmd.startsWith("27") | cmd.startsWith("A7")) {

            mIDataCallback.onResult(null, true, 89);


        } else if (cmd.startsWith("69")) { //心率
            // Sub-commands 01 to 03 carry the status at byte 2 and the reading at byte 3.
            if (cmd.substring(2, 4).equals("01") || cmd.substring(2, 4).equals("02") || cmd.substring(2, 4).equals("03")) {
                int heart = DigitalTrans.hexToInt(cmd.substring(6, 8));
                int status = DigitalTrans.hexToInt(cmd.substring(4, 6));
                LogUtil.d(TAG, "心率：" + heart);
                if (status == 0) {
                    mIHeartRateListener.onHeartRateChange(heart, 7);
                } else {
                    mIHeartRateListener.onHeartRateChange(heart, 5);
                }

            }
        } else if (cmd.startsWith("1101")) {

            mIDataCallback.onResult(null, true, 39);
        } else if (cmd.startsWith("0202")) {
            // Watch music keys (0202) and volume (0203): byte 2 is MusicCommandReceiver's cmd
            // (1 play/pause, 2 previous, 3 next, 4 volume up, 5 volume down).
            mIDataCallback.onResult(DigitalTrans.hexToInt(cmd.substring(4, 6)), true, 122);

        } else if (cmd.startsWith("0201")) {
            mIDataCallback.onResult(null, true, 123);

        } else if (cmd.startsWith("0203")) {
            mIDataCallback.onResult(DigitalTrans.hexToInt(cmd.substring(4, 6)), true, 124);
        } else if (cmd.startsWith("74")) {

            ExerciseMode mode = new ExerciseMode();
            mode.type = 3;

            mode.status = DigitalTrans.hexToInt(cmd.substring(2, 4));
            int controlWord = 0;
            // Status 0 maps to 135 and 1 to 140. Status 2 maps to 141, or to 138 when byte 3 is
            // non-zero. Any other status leaves 0.
            switch (mode.status) {
                case 0:
                    controlWord = 135;
                    break;
                case 1:
                    controlWord = 140;

                    break;
                case 2:
                    controlWord = 141;

                    if (DigitalTrans.hexToInt(cmd.substring(6, 8)) > 0) {
                        controlWord = 138;

                    }


                    break;
            }

            mIDataCallback.onResult(mode, true, controlWord);
        } else if(cmd.startsWith("1D")){
         int alarmSum = DigitalTrans.hexToInt(cmd.substring(2, 4));
            mIDataCallback.onResult(alarmSum, true, 120);
        }  else if(cmd.startsWith("57")){ //设备名

            // Drops the command byte and the last byte, then cuts at the first "00" in the text.
            // The search is by character, so it can land mid-byte: in "41300500" it is found at
            // index 3, leaving "413", and the odd length is padded to "4130" before conversion.
            String dataStr = cmd.substring(2, cmd.length() - 2);
            String value = dataStr.substring(0, dataStr.indexOf("00"));
            if (value.length() % 2 == 1) {
                value += "0";
            }
            String name = DigitalTrans.hexToChars(value, 2);

            mIDataCallback.onResult(name, true, 115);
            LogUtil.d(TAG, " 设备名：" + name);
        }else if (cmd.startsWith("D7"))  {
            LogUtil.d(TAG, " 未获取到设备名。。。。");
            mIDataCallback.onResult(null, true, 115);
        } else if (cmd.startsWith("1A")) {

            LogUtil.d(TAG, " 天气。。。。");
            mIDataCallback.onResult(null, true, 88);
        } else  if (cmd.startsWith("2A")){
            LogUtil.d(TAG, " 表盘。。。。");
            mIDataCallback.onResult(cmd.substring(4, 6), true, 117);
        }else if (cmd.startsWith("2101")){ //运动目标
            // Three 3-byte little-endian goals: steps, calories and distance. Distance is divided
            // by 1000 with integer division, so 2500 becomes 2.
            int step = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(cmd.substring(4, 4 + 6)));
            int cal = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(cmd.substring(4 + 6, 4 + 12)));
            int dis = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(cmd.substring(4 + 12, 4 + 18))) / 1000;

            AppArgs.getInstance(HardSdk.getInstance().getContext()).getStepGoal();
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setStepGoal(step);

            AppArgs.getInstance(HardSdk.getInstance().getContext()).setCaloriesGoal(cal);
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setDistanceGoal(dis);


            mIDataCallback.onResult(cmd.substring(4, 6), true, 300);
        }else if(cmd.startsWith("1601")) {


            mIDataCallback.onResult(cmd.substring(4, 6), true, 301);

        }else if(cmd.startsWith("26")){


            mIDataCallback.onResult(cmd.substring(2, cmd.length() - 2), true, 303);

        }else if(cmd.startsWith("1F01")){
            mIDataCallback.onResult(cmd.substring(4, 6), true, 302);
        }else if(cmd.startsWith("1901")){ //天气单位
            // Byte 3 equal to 01 stores true as the weather unit.
            AppArgs.getInstance(HardSdk.getInstance().getContext()).setWeatherUnit("01".equals(cmd.substring(6, 8)));
            mIDataCallback.onResult(cmd.substring(4, 6), true, 305);
        }else if(cmd.startsWith("0501")){
            mIDataCallback.onResult(cmd.substring(4, 8), true, 306);
        }else if(cmd.startsWith("0601")){
            mIDataCallback.onResult(cmd.substring(4, 14), true, 313);
        }else if(cmd.startsWith("77")){
            mIDataCallback.onResult(null, true, 307);
        }else if(cmd.startsWith("24")){
            mIDataCallback.onResult(cmd.substring(2, cmd.length() - 2), true, 309);
        } else if(cmd.startsWith("A4")){
            mIDataCallback.onResult(cmd.substring(2, cmd.length() - 2), true, 309);
        }  else if(cmd.startsWith("28")) {
            mIDataCallback.onResult(cmd.substring(2, cmd.length() - 2), true, 310);
        }
        else if(cmd.startsWith("A8")) {
            mIDataCallback.onResult(cmd.substring(2, cmd.length() - 2), true, 310);
        }
        else if(cmd.startsWith("59")){
            mIDataCallback.onResult(cmd.substring(2, 2 + 18), true, 315);
        } else if(cmd.startsWith("5A")) {
            mIDataCallback.onResult(cmd.substring(2, 2 + 18), true, 318);
        }  else if(cmd.startsWith("5C")){
            mIDataCallback.onResult(cmd.substring(2, 2 + 16), true, 316);
        }else if(cmd.startsWith("5D")){

        }
        else if (cmd.startsWith("61")){
            mIDataCallback.onResult(cmd.substring(2), true, 304);
        } else if(cmd.startsWith("5E")) {

            mIDataCallback.onResult(cmd.substring(2, 2 + 8), true, 321);
        } else if(cmd.startsWith("DE")) {

            mIDataCallback.onResult(cmd.substring(2, 2 + 8), true, 321);
        } else if(cmd.startsWith("5F")) {

            mIDataCallback.onResult(cmd.substring(2, 2 + 8), true, 319);
        }

        else if(cmd.startsWith("50")){
            mIDataCallback.onResult(null, true, 333
            );
        } else if(cmd.startsWith("A1EE")){
            mIDataCallback.onResult(cmd, false, 300);
        } else if(cmd.startsWith("91")){

            mIDataCallback.onResult(cmd.substring(2), true, 334);

        } else if(cmd.startsWith("90")){

            mIDataCallback.onResult(cmd.substring(2), true, 335);

        } else if(cmd.startsWith("60") || cmd.startsWith("E0")){
            mIDataCallback.onResult(cmd.substring(2), true, 353);
        } else if(cmd.startsWith("0A") || cmd.startsWith("E0")){
            mIDataCallback.onResult(cmd.substring(2), true, 354);
        } else if(cmd.startsWith("63") || cmd.startsWith("E3")){

            mIDataCallback.onResult(cmd.substring(2), true, 355);

        }else if(cmd.startsWith("67")){ //手表ID列表，可能分多包

            // Byte 1 is the packet count and byte 2 the packet number. Packet 1 supplies 16 bytes
            // from character 6; later packets skip one more byte and supply 15. Parsing happens
            // when the packet number equals the count.
            if(cmd.substring(4, 6).equals("01")){

                stepData = cmd.substring(6, 6 + 32);

                if(cmd.substring(2, 4).equals(cmd.substring(4, 6))){ //已收到最后一包，开始解析
                    List<String> lists = getBraceletWatchIdList(stepData);
                    mIDataCallback.onResult(lists, true, 207);

                }
            }else {

                stepData += cmd.substring(6 + 2, 6 + 32);

                if(cmd.substring(2, 4).equals(cmd.substring(4, 6))){ //已收到最后一包，开始解析

                    List<String> lists = getBraceletWatchIdList(stepData);
                    mIDataCallback.onResult(lists, true, 207);

                }

            }



        }else if(cmd.startsWith("6D")){ //无效睡眠时段
                // Kept for the next parse of the 40-character sleep format, which applies it and
                // then clears it.
                invalidSleep = cmd.substring(2, cmd.length() - 2);



        }else if (cmd.startsWith("7A")){ //查询心率不可测时段 存储

            // Kept for the next heart-detail parse, where its periods delete stored heart rates.
            // That parse does not clear it.
            invalidHeart = cmd.substring(2, cmd.length() - 2);

        }


    }

    /**
     * 解析手表ID列表
     * @return
     */


    private List<String> getBraceletWatchIdList(String s) {
        List<String> braceletWatchIdList = new ArrayList<>();
        // The first byte is the number of IDs. Each ID is four bytes, reversed from little-endian
        // order.
        int watchSzie = DigitalTrans.hexToInt(s.substring(0, 2));
        String id = s.substring(2);
        for(int i = 0; i < watchSzie; i++){

            String idValue = DigitalTrans.reverseHexBytes(id.substring(i * 8, (i + 1) * 8));

            braceletWatchIdList.add(idValue);
        }

        return braceletWatchIdList;
    }

    /**
     * 处理详细心率
     *
     * @param cmd
     */
    private void dealDetailHeartInfo(String cmd) {
        // The first four bytes are the start time in little-endian seconds, shifted by the phone's
        // time-zone offset. Each following byte is one heart rate for a five-minute slot.
        String heartDatas = cmd.substring(8, cmd.length());
        int heartSize = heartDatas.length() / 2;
        List<HeartRateModel> lists = new ArrayList<>();
        List<BloodPressure> bloodPressureList = new ArrayList<>();
        List<BloodOxygen> bloodOxygenList = new ArrayList<>();
        String normalCurrentData = TimeUtil.formatDateTime((DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(cmd.substring(0, 8)))  - TimeUtil.getTimeZoneOffsetSeconds()) * 1000L);


        LogUtil.d(TAG, " 时间戳：" + cmd.substring(0, 8) + " timeStap: " + normalCurrentData);
        try {
            int heightSet = Utils.getCmHeight(HardSdk.getInstance().getContext());

            int weightSet = Utils.getKgWeight(HardSdk.getInstance().getContext());


            // Age is the current year minus the birth year of the stored "yyyy-…" string. Height,
            // weight, sex and age feed the HeartRateAdditional estimates.
            int age=  Integer.valueOf(String.valueOf(AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("birth", "1995-02-01").split("-")[0]));
            int sex = AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("sex", "男").equals("男") ? 0 : 1;

            Calendar rightNow = Calendar.getInstance();
            int year = rightNow.get(Calendar.YEAR);


            age = year - age;
            WriteStreamAppend.method1(TAG, " 时间戳：" + cmd.substring(0, 8) + " timeStap: " + normalCurrentData);
            long minuteGap = 0;
            boolean bloodNotSupport = FunctionUiUtils.isBloodOxygenSupported(HardSdk.getInstance().getContext(), AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
            boolean isVersion = FunctionUiUtils.isTrueBloodOxygenVersionSupported(HardSdk.getInstance().getContext(), AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
            boolean isPressureSupport = FunctionUiUtils.isBloodPressureSupported(HardSdk.getInstance().getContext(), AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
            for (int i = 0; i < heartSize; i++) {
                String aHeart = heartDatas.substring(i * 2, (i + 1) * 2);
                int heartRate = DigitalTrans.hexToInt(aHeart);

                // Valid readings are 40 to 220. Invalid slots still advance minuteGap, so slot i
                // maps to start + 5·i minutes.
                if(heartRate >= 40 && heartRate <= 220){
                    String newDate = TimeUtil.buildDateTime(normalCurrentData, (int) minuteGap);
                    long nowTimeMills = TimeUtil.parseDateTimeMillis(newDate);

                    // The first slot later than now ends the loop, and the remaining slots are
                    // dropped.
                    if( nowTimeMills > System.currentTimeMillis()){
                        break;
                    }

                    HeartRateModel heartRateModel = new HeartRateModel();
                    heartRateModel.currentRate = heartRate;
                    heartRateModel.testMomentTime = newDate;
                    heartRateModel.account = HardSdk.getInstance().getAccount();
                    heartRateModel.currentRate = heartRate;

                    lists.add(heartRateModel);

                    // Blood pressure is estimated when isBloodPressureSupported is true. Oxygen is
                    // estimated when isBloodOxygenSupported is true and
                    // isTrueBloodOxygenVersionSupported is false.
                    if (isPressureSupport||bloodNotSupport){
                        HeartRateAdditional rateAdditional = new HeartRateAdditional(nowTimeMills/ 1000L, heartRate, heightSet, weightSet, sex, age);
                        if (isPressureSupport){
                            BloodPressure bloodPressure = new BloodPressure();
                            bloodPressure.systolicPressure = rateAdditional.getSystolicPressure();
                            bloodPressure.diastolicPressure = rateAdditional.getDiastolicPressure();
                            bloodPressure.testMomentTime = newDate;
                            bloodPressure.account = HardSdk.getInstance().getAccount();
                            bloodPressureList.add(bloodPressure);
                        }

                        if (bloodNotSupport){

                            if (!isVersion){

                                BloodOxygen bloodOxygen = new BloodOxygen();
                                bloodOxygen.oxygen = rateAdditional.getBloodOxygen();
                                bloodOxygen.testMomentTime = newDate;
                                bloodOxygen.account = HardSdk.getInstance().getAccount();
                                bloodOxygenList.add(bloodOxygen);
                            }

                        }


                    }





                }

                // 每个心率间隔5分钟
                minuteGap += 5;

            }


            WriteStreamAppend.method1(TAG, " 心率处理完：" + System.currentTimeMillis());
            SqlHelper.getInstance().saveHeartRates(lists);
            SqlHelper.getInstance().saveBloodOxygens(bloodOxygenList);
            SqlHelper.getInstance().saveBloodPressures(bloodPressureList);

            if(!TextUtils.isEmpty(invalidHeart)){

                // After a three-byte head, each entry holds hour, minute and duration, one byte
                // each. Stored heart rates are deleted between the time built with the negated
                // duration and the time built at hour:minute, both built by
                // DateUtils.buildDateTimeString.
                String invalidStr = invalidHeart.substring(6);

                int invalidInfo = invalidStr.length() / 6;
                LinkedHashMap<Integer, Integer > linkedHashMap = new LinkedHashMap<>();

                for(int i = 0; i < invalidInfo; i++){

                    String invalidData = invalidStr.substring(i * 6, 6 + i * 6);

                    int hour = DigitalTrans.hexToInt(invalidData.substring(0, 2));

                    int minute1 = DigitalTrans.hexToInt(invalidData.substring(2, 4));

                    int duration = DigitalTrans.hexToInt(invalidData.substring(4, 6));

                  String start = DateUtils.buildDateTimeString(normalCurrentData, hour, minute1, -duration);
                  String end = DateUtils.buildDateTimeString(normalCurrentData, hour, minute1, 0);
                    SqlHelper.getInstance().deleteHeartRates(HardSdk.getInstance().getAccount(), start, end);


                }
            }


        } catch (Exception e) {
            WriteStreamAppend.method1(TAG, " 心率处理异常了...：" + e.getMessage());
            e.printStackTrace();
        }

        WriteStreamAppend.method1(TAG, " 心率入库处理完：" + System.currentTimeMillis());

    }


    /**
     * 处理腕温
     *
     * @param cmd
     */
    private void dealDetailM5WanwenInfo(String cmd) {
        // Same time header as heart detail, but each value is a two-byte slot, five minutes apart.
        String tempDatas = cmd.substring(8, cmd.length());
        int tempSize = tempDatas.length() / 4;
        List<TempModel> lists = new ArrayList<>();

        String normalCurrentData = TimeUtil.formatDateTime((DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(cmd.substring(0, 8))) - TimeUtil.getTimeZoneOffsetSeconds()) * 1000L);
        LogUtil.d(TAG, " 时间戳：" + cmd.substring(0, 8) + " timeStap: " + normalCurrentData);
        long minuteGap = 0;
        try {

            for (int i = 0; i < tempSize; i++) {
                String aTemp = tempDatas.substring(i * 4, (i + 1) * 4);

                //FFFF为异常值
                if (!"FFFF".equals(aTemp)) {

                    String newDate = TimeUtil.buildDateTime(normalCurrentData, (int) minuteGap);
                    long nowTimeMills = TimeUtil.parseDateTimeMillis(newDate);

                    if( nowTimeMills > System.currentTimeMillis()){
                        break;
                    }

                    TempModel heartRateModel = new TempModel();

                    // The value is little-endian and cast to short, so values above 7FFF become
                    // negative; it is then read in hundredths. "1A0E" gives 0x0E1A = 3610, i.e.
                    // 36.10, and "F0FF" gives -0.16. "FFFF" slots are skipped above but still
                    // advance the time.
                    short hexData = (short) DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(aTemp));
                    float temps = hexData / 100f;
                    LogUtil.d(TAG, "腕温 detailTime: " + newDate + " temp: " + temps + " ht: " + aTemp + " temp: " + temps);
                    if (!Float.isNaN(temps)) {

                        heartRateModel.account = HardSdk.getInstance().getAccount();
                        heartRateModel.testMomentTime = newDate;
                        heartRateModel.temps = temps;



                        lists.add(heartRateModel);
                    }



                }

                minuteGap += 5;
            }


            WriteStreamAppend.method1(TAG, " 腕温处理完：" + System.currentTimeMillis());
            SqlHelper.getInstance().saveWristTemps(lists);
        } catch (Exception e) {
            WriteStreamAppend.method1(TAG, " 腕温处理异常了...：" + e.getMessage());
            e.printStackTrace();
        }

        WriteStreamAppend.method1(TAG, " 腕温入库处理完：" + System.currentTimeMillis());

    }


    /**
     * 处理体温
     *
     * @param cmd
     */
    private void dealDetailM5WTiwenInfo(String cmd) {
        // Same layout and rules as the wrist parser, saved as body temperature.
        String tempDatas = cmd.substring(8, cmd.length());
        int tempSize = tempDatas.length() / 4;
        List<TempModel> lists = new ArrayList<>();
        String normalCurrentData = TimeUtil.formatDateTime((DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(cmd.substring(0, 8))) - TimeUtil.getTimeZoneOffsetSeconds()) * 1000L);

        LogUtil.d(TAG, " 体温时间戳：" + cmd.substring(0, 8) + " timeStap: " + normalCurrentData);
        long minuteGap = 0;
        try {
            for (int i = 0; i < tempSize; i++) {
                String aTemp = tempDatas.substring(i * 4, (i + 1) * 4);
                //FFFF为异常值
                if (!"FFFF".equals(aTemp)) {

                    String newDate = TimeUtil.buildDateTime(normalCurrentData, (int) minuteGap);
                    long nowTimeMills = TimeUtil.parseDateTimeMillis(newDate);

                    if( nowTimeMills > System.currentTimeMillis()){
                        break;
                    }

                    TempModel heartRateModel = new TempModel();

                    short hexData = (short) DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(aTemp));

                    float temps = hexData / 100f;
                    LogUtil.d(TAG, "体温 detailTime: " + newDate + " ht: " + aTemp + " temp: " + temps);
                    if (!Float.isNaN(temps)) {

                        heartRateModel.account = HardSdk.getInstance().getAccount();
                        heartRateModel.testMomentTime = newDate;
                        heartRateModel.temps = temps;



                        lists.add(heartRateModel);
                    }



                }

                minuteGap += 5;
            }


            WriteStreamAppend.method1(TAG, " 体温处理完：" + System.currentTimeMillis());
            SqlHelper.getInstance().saveBodyTemps(lists);
        } catch (Exception e) {
            WriteStreamAppend.method1(TAG, " 体温处理异常了...：" + e.getMessage());
            e.printStackTrace();
        }

        WriteStreamAppend.method1(TAG, " 体温入库处理完：" + System.currentTimeMillis());

    }

    String invalidHeart = "";


    /**
     * Raw invalid-sleep periods from the 6D reply, used and then cleared by
     * dealSYDDetailSleepInfo.
     */
    String invalidSleep = "";
    /**
     * Date from the 40-character sleep header, used when parsing that sleep format.
     */
    String sydSleepDate = "";

    /**
     * 处理步数
     *
     * @param data
     */
    private void dealWithStepData(String data) {
        // The data is two 14-byte packets. Zeros at characters 4–10 of the first packet end the
        // parse with nothing saved.
        if (data.substring(4, 4 + 6).equals("000000")) {
            return;
        }

        // The day offset is read as decimal digits and applied to today's date with
        // TimeUtil.shiftDateByDays.
        int dex = Integer.valueOf(data.substring(2, 4));
        Log.i(TAG, " dealWithStepData: " + data + " dex: " + dex + " getCurrentDate: " + TimeUtil.getTodayDate());
        String dateStr = TimeUtil.shiftDateByDays(TimeUtil.getTodayDate(), dex);

        int stepSize = data.length() / 28;
        int dataIndex = 0;

        String regexData = data.substring(0 + dataIndex * 28, 28 * (dataIndex + 1));
        // Step and calorie fields are read big-endian here, unlike the little-endian fields
        // elsewhere.
        int step = DigitalTrans.hexToInt(regexData.substring(10, 16));
        int cal = DigitalTrans.hexToInt(regexData.substring(22, 28));

        // An all-zero day other than today is not stored.
        if(step == 0 && cal == 0 && !dateStr.equals(TimeUtil.getTodayDate())){//非今天的空数据不存储
            return;
        }


        regexData = data.substring(0 + (dataIndex + 1) * 28, 28 * (dataIndex + 2));


        LogUtil.d(TAG, " 距离：" + regexData.substring(10, 16));
        // In the second packet, distance is divided by 1000, followed by the sport and sleep
        // times.
        float dis = (float) DigitalTrans.hexToInt(regexData.substring(10, 16)) / 1000f;

        int sportTime = DigitalTrans.hexToInt(regexData.substring(16, 20));
        int sleepTime = DigitalTrans.hexToInt(regexData.substring(20, 24));


        LogUtil.d(TAG, "运动 日期date: " + dateStr + " step: " + step + " calo: " + cal + " dis: " + dis + " sportTime:" + sportTime + " 睡眠时间：" + sleepTime);

        WriteStreamAppend.method1(TAG +  " 运动 日期date: " + dateStr + " step: " + step + " calo: " + cal + " dis: " + dis + " sportTime:" + sportTime + " 睡眠时间：" + sleepTime);

        StepInfos stepInfos = SqlHelper.getInstance().getStepInfos(HardSdk.getInstance().getAccount(), dateStr);
        stepInfos.setAccount(HardSdk.getInstance().getAccount());
        stepInfos.setDates(dateStr);
        stepInfos.setStep(step);
        stepInfos.sportDuration = sportTime;
        stepInfos.setDistance(dis);
        // Integer division, so 2500 becomes 2.
        int calos = cal / 1000;
        stepInfos.setCalories(calos);

        stepInfos.setUpLoad(0);

        //处理运动目标
        if (dateStr.equals(TimeUtil.getTodayDate())) {
            // Only today's row gets the current step goal, and only today's values reach the step
            // listener.
            int stepGoal = AppArgs.getInstance(HardSdk.getInstance().getContext()).getStepGoal();

            stepInfos.targetStep = stepGoal;
        }


        SqlHelper.getInstance().saveStepInfos(stepInfos);


        //通知回去
        if (dateStr.equals(TimeUtil.getTodayDate())) {//假如是当前更新页面上的信息
            mIStepListener.onStepChange(step, dis, calos);
        }


    }

    /**
     * 处理每小时的详细步数
     *
     * @param data
     */

    private void dealDetailStepInfo(String data) {
        // The first three bytes are a yyMMdd date, and records are read as 14-byte blocks whose
        // data starts after the date. The quarter-hour index becomes the start of its hour in
        // minutes (index 37 → 540), and steps of quarters in the same hour are summed into one
        // entry.
        String dateStr = data.substring(0, 6);
        String zeroDate = "20" + dateStr.substring(0, 2) + "-" + dateStr.substring(2, 4) + "-" + dateStr.substring(4, 6);

        StepInfos stepInfos = SqlHelper.getInstance().getStepInfos(HardSdk.getInstance().getAccount(), zeroDate);

        int size = data.length() / 28;
        Map<Integer, Integer> stepHourMap = new LinkedHashMap<>();
        int step = 0;

        for (int i = 0; i < size; i++) {
            String regexData = data.substring(6 + i * 28, 28 * (i + 1));

            int index = DigitalTrans.hexToInt(regexData.substring(0, 2));

            int end = DigitalTrans.hexToInt(regexData.substring(2, 4));
            int modelStep = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(regexData.substring(10, 14)));

            LogUtil.d(TAG, "index: " + index + " end:" + end + " 步数：" + modelStep + " shuju:" + regexData.substring(10, 14));

            int key = index / 4 * 60;

            // Steps add to the running total while the hour key is already present; a new hour
            // restarts the total at this record's steps.
            if (stepHourMap.containsKey(key)) {//假如包含了key 步数相加
                step += modelStep;
            } else {
                step = modelStep;
            }

            stepHourMap.put(key, step);

        }

        Gson gson = new Gson();
        stepInfos.setAccount(HardSdk.getInstance().getAccount());
        stepInfos.setDates(zeroDate);
        stepInfos.setStepOneHourInfo(stepHourMap);
        SqlHelper.getInstance().saveStepInfos(stepInfos);

        LogUtil.d(TAG, "stepHourMap: " + gson.toJson(stepInfos));


    }

    /**
     * 查找r68 数据库 开始点
     */
    int findR68StartFirstSleep(String dateStr, String regexData) {
        // Records are 14 bytes: a yyMMdd date, a quarter-hour index, and the type at data
        // characters 6–8. A start is a type-1 record before 10:00 (index < 40) on the target date,
        // or after 20:00 (index > 80) on another date. The first such record is returned, or -1.
        int size = regexData.length() / 28;
        for (int i = 0; i < size; i++) {


            String allSleepData = regexData.substring(6 + i * 28, 28 * (i + 1));


            int index = DigitalTrans.hexToInt(allSleepData.substring(0, 2));
            int sleepType = DigitalTrans.hexToInt(allSleepData.substring(6, 8));

            if (sleepType == 1 && (index > 80 || index < 40)) {//入睡点

                String zeroDate = regexData.substring(i * 28, 6 + i * 28);

                String zeroDateStr = "20" + zeroDate.substring(0, 2) + "-" + zeroDate.substring(2, 4) + "-" + zeroDate.substring(4, 6);

                if ((zeroDateStr.equals(dateStr) && index < 40) || (!zeroDateStr.equals(dateStr) && index > 80)) {
                    return i;
                }

            }


        }

        return -1;
    }


    /**
     * @param dateStr
     * @param regexData
     * @return 返回日期下最晚的睡眠点
     */

    int findR68StartLastSleep(String dateStr, String regexData) {
        int size = regexData.length() / 28;
        // Same test, scanning from the end, so it returns the latest sleep start.
        for (int i = size - 1; i >= 0; i--) {


            String allSleepData = regexData.substring(6 + i * 28, 28 * (i + 1));


            int index = DigitalTrans.hexToInt(allSleepData.substring(0, 2));
            int sleepType = DigitalTrans.hexToInt(allSleepData.substring(6, 8));

            if (sleepType == 1 && (index > 80 || index < 40)) {//入睡点

                String zeroDate = regexData.substring(i * 28, 6 + i * 28);

                String zeroDateStr = "20" + zeroDate.substring(0, 2) + "-" + zeroDate.substring(2, 4) + "-" + zeroDate.substring(4, 6);

                if ((zeroDateStr.equals(dateStr) && index < 40) || (!zeroDateStr.equals(dateStr) && index > 80)) {
                    return i;
                }

            }


        }

        return -1;
    }

    /**
     * @param
     * @return 返回最后起床点
     */

    int findR68EndLastSleep(String dateStr, String regexData, int startIndex) {
        // Returns the first wake record (type 2) at or after startIndex, or -1.
        int size = regexData.length() / 28;
        System.out.println(" 总条数：" + size);

        for (int i = startIndex; i < size; i++) {


            String allSleepData = regexData.substring(6 + i * 28, 28 * (i + 1));


            int index = DigitalTrans.hexToInt(allSleepData.substring(0, 2));
            int sleepType = DigitalTrans.hexToInt(allSleepData.substring(6, 8));

            LogUtil.d(TAG, "找起床点 index: " + index +
                    " data:  " + regexData.substring(i * 28, 28 * (i + 1)) + " 睡眠类型：" + DigitalTrans.hexToInt(allSleepData.substring(6, 8))
                    + " i: " + i + " len: " + size);

            if (sleepType == 2) {

                return i;
            }

        }
        return -1;
    }

    /**
     * 按入睡点和起床点处理详细睡眠
     */
    private void dealDetailSleepInfo(String data) {
        // Merges yesterday's stored data with today's and walks from the first sleep start to the
        // last wake point. Records become end times in minutes of the day, each with a status (0
        // deep, 1 light, 2 awake) and a duration, which go to correctSleepArray.
        String dateStr = data.substring(0, 6);
        Integer soberStatus = 2;
        String zeroDate = "20" + dateStr.substring(0, 2) + "-" + dateStr.substring(2, 4) + "-" + dateStr.substring(4, 6);
        String yesData = SqlHelper.getSleepData(TimeUtil.shiftDateByDays(zeroDate, 1));
        LogUtil.d(TAG, "新睡眠数据日期：" + zeroDate + " 数据：" + data);
        LogUtil.d(TAG, "昨日数据：" + TimeUtil.shiftDateByDays(zeroDate, 1) + " 数据：" + yesData);
        if (TimeUtil.getTodayDate().equals(zeroDate)) {
            MySharedPf.getInstance(HardSdk.getInstance().getContext()).setTimeSleepGap(TimeUtil.getTodayDate());
        }
        ArrayList<Integer> timePoints = new ArrayList<>();
        ArrayList<Integer> sleepStatus = new ArrayList<>();
        ArrayList<Integer> duralionTime = new ArrayList<>();
        String allData = yesData + data;
        LogUtil.d(TAG, "合并后：" + allData);
        WriteStreamAppend.method1(TAG, "合并睡眠" + allData);
        try {
            // Today's raw data is saved before parsing, so the next day's parse can merge it.
            SqlHelper.saveSleepData(zeroDate, data);
            int startFirstSleep = findR68StartFirstSleep(zeroDate, allData);
            int startLastSleep = findR68StartLastSleep(zeroDate, allData);
            // If no start point is found, the walk starts from the first record.
            if (startLastSleep < 0) {
                startLastSleep = 0;
            }
            if (startFirstSleep < 0) {
                startFirstSleep = 0;
            }
            int endLastSleep = findR68EndLastSleep(zeroDate, allData, startLastSleep);
            LogUtil.d(TAG, " 开始睡眠点: " + startFirstSleep + "  最后开始睡眠点：" + startLastSleep + " 最后起床点：" + endLastSleep);
            WriteStreamAppend.method1(TAG, " 开始睡眠点: " + startFirstSleep + "  最后开始睡眠点：" + startLastSleep + " 最后起床点：" + endLastSleep);
            int isWake = 0;
            int isSleeping = 0;
            int lastEndPoint = 0;
            int isLast = 0;
            for (; startFirstSleep <= endLastSleep; startFirstSleep++) {
                int pos = startFirstSleep * 28;
                String allSleepData = allData.substring(pos + 6, pos + 28);
                int index = DigitalTrans.hexToInt(allSleepData.substring(0, 2));
                DigitalTrans.hexToInt(allSleepData.substring(2, 4));
                int sleepType = DigitalTrans.hexToInt(allSleepData.substring(6, 8));
                int sleepTime = DigitalTrans.hexToInt(allSleepData.substring(8, 10));
                int sleepQuality = DigitalTrans.hexToInt(allSleepData.substring(10, 12));
                // End minute of the record: its quarter's start plus its minutes, wrapped into one
                // day. Index 88 with 10 minutes gives 1320 + 10 = 1330.
                int endPoint = (index / 4 * 60 + index % 4 * 15 + sleepTime) % 1440;
                if (sleepType == 1 && ((index > 80 || index < 40) && isSleeping == 0)) {//入睡点
                    String firstDate = allData.substring(0, 6);
                    String firstDateStr = "20" + firstDate.substring(0, 2) + "-" + firstDate.substring(2, 4) + "-" + firstDate.substring(4, 6);
                    LogUtil.d(TAG, " 睡眠日期：" + firstDateStr + " yyMMdd_Y: " + firstDate);
                    // A start after 20:00 in the data's first day, when that day is the target
                    // date, ends the parse without saving.
                    if (firstDateStr.equals(zeroDate) && index > 80) {
                        return;
                    }
                    // A sleep start marks the end of its quarter and resets the collected lists.
                    endPoint = index / 4 * 60 + index % 4 * 15 + 15;
                    LogUtil.d(TAG, "开始睡眠: " + index / 4 + " 时 :" + (index % 4 * 15 + (15 - sleepTime)) + " 分 endPoint:" + endPoint);
                    timePoints = new ArrayList<>();
                    sleepStatus = new ArrayList<>();
                    duralionTime = new ArrayList<>();
                    isSleeping = 1;
                    isWake = 0;
                } else if (sleepType == 1 && isSleeping == 1 && isWake == 1 || index == 0 && sleepType == 1) {
                    // Returning to sleep after a wake inserts an awake span that fills the time
                    // since the previous end point, with wrap-around. With the previous end at 60,
                    // a new end at 100 and 10 minutes asleep (doubled to 20), the span is 20.
                    if (endPoint % 1440 == lastEndPoint % 1440) {
                        continue;
                    }
                    if (index == 0) {
                        endPoint = index / 4 * 60 + index % 4 * 15 + 15;
                        if (endPoint % 1440 == lastEndPoint % 1440) {
                            continue;
                        }
                    }
                    sleepTime *= 2;
                    // 中间补足清醒时长
                    int soberGap = (endPoint - lastEndPoint - sleepTime + 1440) % 1440;
                    if (soberGap < 0) {
                        soberGap += 1440;
                        soberGap %= 1440;
                    }
                    duralionTime.add(Integer.valueOf(soberGap));
                    int soberEnd = lastEndPoint + soberGap;
                    timePoints.add(Integer.valueOf(soberEnd % 1440));
                    sleepStatus.add(soberStatus);
                    LogUtil.d(TAG, "******************** 中间补足清醒睡眠时长： " + soberGap + " 结束时刻：" + soberEnd % 1440 + " tmpSleep: " + sleepTime + " endPoint: " + endPoint + " lastEndPoint: " + lastEndPoint);
                } else if (sleepType == 2) {//起床点
                    LogUtil.d(TAG, "结束睡眠" + index / 4 + " 时 :" + (index % 4 * 15 + sleepTime) + " 分");
                    // Reaching the last wake point while asleep stops the walk after this record.
                    if (isSleeping == 1 && startFirstSleep == endLastSleep) {
                        isLast = 1;
                    }
                    isWake = 1;
                }
                lastEndPoint = endPoint % 1440;
                if (1 == isSleeping) {
                    duralionTime.add(Integer.valueOf(sleepTime));
                    timePoints.add(Integer.valueOf(endPoint % 1440));
                    // Quality 1 to 127 counts as light above 50 and deep otherwise. A quality of 0
                    // or above 127 counts as awake.
                    if (sleepQuality <= 127 && sleepQuality != 0) {
                        if (sleepQuality > 50) {
                            sleepStatus.add(Integer.valueOf(1));
                        } else {
                            sleepStatus.add(Integer.valueOf(0));
                        }
                    } else {
                        sleepStatus.add(soberStatus);
                    }
                }
                if (isLast != 0) {
                    break;
                }
            }
            // No points means nothing is saved.
            if (timePoints.size() == 0) {
                return;
            }
            int firstDuration = duralionTime.get(0);
            if (firstDuration < 0) {
                firstDuration += 1440;
            }
            ArrayList<Integer> durations = new ArrayList<>();
            durations.add(Integer.valueOf(firstDuration));
            int deepTime = 0;
            int soberTime;
            int lightTime;
            if (sleepStatus.get(0).intValue() == 2) {
                soberTime = firstDuration + 0;
                lightTime = 0;
            } else {
                if (sleepStatus.get(0).intValue() == 1) {
                    lightTime = firstDuration + 0;
                } else {
                    if (sleepStatus.get(0).intValue() == 0) {
                        deepTime = firstDuration + 0;
                    }
                    lightTime = 0;
                }
                soberTime = 0;
            }
            // Durations are rebuilt from the gaps between consecutive points, wrapped past
            // midnight, and summed per status.
            for (int i = 1; i < timePoints.size(); i++) {
                int gap = timePoints.get(i).intValue() - timePoints.get(i - 1).intValue();
                if (gap < 0) {
                    gap += 1440;
                }
                durations.add(Integer.valueOf(gap));
                if (sleepStatus.get(i).intValue() == 2) {
                    soberTime += gap;
                } else if (sleepStatus.get(i).intValue() == 1) {
                    lightTime += gap;
                } else if (sleepStatus.get(i).intValue() == 0) {
                    deepTime += gap;
                }
            }
            correctSleepArray(zeroDate, sleepStatus, durations, timePoints, deepTime + lightTime + soberTime, lightTime, deepTime);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新版睡眠
     */
    private void dealNewNordicSleep(String data) {


        try {


            // Builds a 2880-character minute map of yesterday and today, one character per minute,
            // where '0' means awake; records dated today are shifted by 1440. The main sleep
            // period is then found and passed to dealTwoFullDaySleep.
            String dateStr = data.substring(0, 6);


            String zeroDate = "20" + dateStr.substring(0, 2) + "-" + dateStr.substring(2, 4) + "-" + dateStr.substring(4, 6);


            String yesData = SqlHelper.getSleepData(TimeUtil.shiftDateByDays(zeroDate, 1));


            LogUtil.d(TAG, "新睡眠数据日期：" + zeroDate + " 数据：" + data);

            LogUtil.d(TAG, "昨日数据：" + TimeUtil.shiftDateByDays(zeroDate, 1) + " 数据：" + yesData);
            if (TimeUtil.getTodayDate().equals(zeroDate)) {
                MySharedPf.getInstance(HardSdk.getInstance().getContext()).setTimeSleepGap(TimeUtil.getTodayDate());
            }


            String allData = yesData + data;

            WriteStreamAppend.method1(TAG, " 合并睡眠：" + allData);
            SqlHelper.saveSleepData(zeroDate, data);


            // 两天共2880分钟，每分钟一位
            String allSleepDatas = "";

            // 2880 is two days of minutes.
            for (int j = 0; j < 2880; j++) {
                allSleepDatas += "0";
            }

            StringBuilder redundantSleepUud = new StringBuilder(allSleepDatas);
            System.out.println(" 大小：" + redundantSleepUud.length());

            for (int i = 0; i < allData.length() / 28; i++) {


                String allSleepData = allData.substring(6 + i * 28, 28 * (i + 1));

                int index = DigitalTrans.hexToInt(allSleepData.substring(0, 2));
                int sleepType = DigitalTrans.hexToInt(allSleepData.substring(6, 8));
                DigitalTrans.hexToInt(allSleepData.substring(2, 4));
                int sleepTime = DigitalTrans.hexToInt(allSleepData.substring(8, 10));
                int sleepStatus = DigitalTrans.hexToInt(allSleepData.substring(10, 12));


                String date = (index / 4) + " 时 :" + ((index % 4) * 15 + sleepTime) + " 分";

                String tmpValue = allData.substring(i * 28 + 0, 6 + i * 28);

                String pre = "20" + tmpValue.substring(0, 2) + "-" + tmpValue.substring(2, 4) + "-" + tmpValue.substring(4, 6);

                int dis = pre.equals(zeroDate) ? 24 * 60 : 0;

                int tempTime;
                if (sleepType == 1) {
                    // A type-1 record fills the minutes that end at its quarter's end: index 88
                    // with 10 minutes fills minutes 1325 to 1334 of the first day.
                    tempTime = dis + index / 4 * 60 + index % 4 * 15 + 15 - sleepTime;

                    if (tempTime < 0) {

                        System.out.println(pre + "超过了 1440 时刻点： " + (tempTime) + " 睡眠数据 索引  : " + index + "   data: " + allData.substring(i * 28, 28 * (i + 1)) +
                                " 睡眠类型：" + DigitalTrans.hexToInt(allSleepData.substring(6, 8)) + " sleepTime:" + (sleepTime) + " 睡眠质量：" + sleepStatus + " 结束时刻：" + date + " i: " + i);
                    }

                    redundantSleepUud.replace(tempTime, tempTime + sleepTime, fillingValues(sleepTime, "1"));


                } else if (sleepType == 2) { //醒

                    tempTime = dis + index / 4 * 60 + index % 4 * 15;

                    // Other records fill from the quarter's start, with '6' for a status of 50 or
                    // less and '1' otherwise. Read two characters at a time later, "66" counts as
                    // deep, "11" as light and "00" as awake.
                    redundantSleepUud.replace(tempTime, tempTime + sleepTime, fillingValues(sleepTime, sleepStatus <= 50 ? "6" : "1"));


                } else {

                    tempTime = dis + index / 4 * 60 + index % 4 * 15;

                    redundantSleepUud.replace(tempTime, tempTime + sleepTime, fillingValues(sleepTime, sleepStatus <= 50 ? "6" : "1"));

                }


                System.out.println(pre + "  时刻点： " + (tempTime) + " 睡眠数据 索引  : " + index + "   data: " + allData.substring(i * 28, 28 * (i + 1)) +
                        " 睡眠类型：" + DigitalTrans.hexToInt(allSleepData.substring(6, 8)) + " sleepTime:" + (sleepTime) + " 睡眠质量：" + sleepStatus + " 结束时刻：" + date + " i: " + i);


            }

            String sleepDatas = redundantSleepUud.toString();
            WriteStreamAppend.method1(TAG, " 解析后数据：" + sleepDatas);

            // The search starts at pair 600, which is character 1200 (20:00 of the first day), and
            // needs 15 consecutive non-awake pairs (30 minutes). A start after character 2040
            // (10:00 of the second day), or no start, ends the parse.
            int startIndex = findStartSleep(sleepDatas, 10 * 60, 15);


            if (startIndex < 0 || startIndex > 34 * 60) {
                return;
            }


            int endIndex = findAllLightSoberSleep(sleepDatas, startIndex);


            // An end before 27:00 (03:00 next day) is searched again from 30 characters later; the
            // later end is used if one is found.
            if (endIndex < 27 * 60 && endIndex > 0) {
                int tempEndIndex = findAllLightSoberSleep(sleepDatas, endIndex + 30);
                if (tempEndIndex > 0) {
                    endIndex = tempEndIndex;
                }
            }


            // An end after 42:00, or no end, finishes without saving.
            if (endIndex > 42 * 60 || endIndex < 0) {
                //不做处理

                return;
            }
            dealTwoFullDaySleep(zeroDate, sleepDatas.substring(startIndex, endIndex), startIndex);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Repeats code len times. A len of 0 or less gives an empty string.
     */
    static String fillingValues(int len, String code) {
        String tmp = "";
        for (int i = 0; i < len; i++) {
            tmp += code;
        }

        return tmp;

    }

    /**
     * Scans pairs from character position time (halved to a pair index) for 15 consecutive awake
     * pairs, "00" or "FF", i.e. 30 minutes. It returns the character position where that run
     * begins, so a run starting at pair 700 returns 1400; -1 if there is none.
     */
    int findSoberSleep(String allData, int time) {

        int soberTime = time / 2;
        int tempTime = 0;
        int len = allData.length() / 2;
        for (int i = soberTime; i < len; i++) {
            String key = allData.substring(2 * i, (i + 1) * 2);
            if (key.equals("FF") || key.equals("00")) {
                tempTime++;
                System.out.println("str: " + key + " count: " + tempTime + " i= " + i);
            } else {
                tempTime = 0;
            }

            if (tempTime >= 15) {
                return (i + 1) * 2 - 2 * tempTime;
            }
        }
        return -1;
    }

    /**
     * 查找连续非清醒的开始睡眠点
     *
     * @param time      开始查找的位置
     * @param sleepTime 需要连续的个数
     * @return
     */
    int findStartSleep(String allData, int time, int sleepTime) {
        // time is a pair index and the result a character position. The method counts consecutive
        // non-awake pairs until sleepTime is reached and returns where the run began: with time
        // 600 and the first non-awake pair at 610, a sleepTime of 15 returns character 1220.
        int sleepTimeTmp = 0;
        boolean longSleep = allData.length() > 1480;
        for (int i = time; i < allData.length() / 2; i++) {

            String key = allData.substring(2 * i, (i + 1) * 2);

            // In a two-day map, pairs from character 1440 onward need only 10 in a row.
            if (i * 2 >= 24 * 60 * 1 && longSleep) { // 长睡眠概率
                sleepTime = 10;
            }

            if (key.equals("FF") || key.equals("00")) {
                sleepTimeTmp = 0;

            } else {
                sleepTimeTmp++;

                if (sleepTimeTmp >= sleepTime) {
                    return (i + 1) * 2 - 2 * sleepTimeTmp;
                }
            }
        }
        return -1;
    }

    /**
     * Formats a minute count as "h : m".
     */
    String getTime(int time) {
        return time / 60 + " : " + time % 60;
    }

    /**
     * Collects successive sleep starts before character 1920, each mapped to its wrapped distance
     * to the next 30-minute wake. It returns the last stored start with a non-negative value, or
     * -1 if none was stored. An end beyond 2520, or no end, returns the current start at once.
     */
    private int findMostStartSleep(String allData, int time, int sleepTime) {
        int startSleep = findStartSleep(allData, time, sleepTime);
        LinkedHashMap<Integer, Integer> map = new LinkedHashMap<>();
        LogUtil.d(TAG, " 睡眠：" + startSleep +
                " 时间：" + getTime(startSleep));

        while (startSleep >= 0 && startSleep < 32 * 60) {
            int endPos = findSoberSleep(allData, startSleep);
            if (endPos > 42 * 60 || endPos < 0) {
                return startSleep;
            }
            int max = (endPos - startSleep + 24 * 60) % (24 * 60);
            map.put(startSleep, max);
            int startPos = sleepTime * 2 + endPos;
            WriteStreamAppend.method1(TAG, " 发现一段睡眠开始点：" + getTime(startSleep % 1440) +
                    "  结束点：" + getTime(endPos % 1440) + " 时长：" + getTime(max) + " startPos :" + startSleep + "  endPos: " + endPos + " start: " + startPos);

            startSleep = findStartSleep(allData, startPos / 2, sleepTime);
        }

        if (map.size() == 0) {
            return -1;
        }


        int startTmp = 0;
        for (Integer key : map.keySet()) {
            Integer value = map.get(key);
            LogUtil.d(TAG, "睡眠开始 key: " + key + " 时长value: " + value);
            if (value >= 0) {
                startTmp = key;
            }
        }


        WriteStreamAppend.method1(TAG, "开始睡眠：" + startTmp);
        return startTmp;


    }

    private String fillingZero(int fillingTimes) {

        String tmp = "";

        for (int i = 0; i < fillingTimes; i++) {
            tmp += "0";
        }

        return tmp;

    }

    /**
     * 处理无效睡眠
     *
     * @param allData
     */
    private String dealWithInvalidSleep(String allData, String invalid) {
        // After a three-byte head, each entry holds hour, minute and a duration byte multiplied by
        // 60. A period ends at hour:minute and starts that many minutes earlier, and in a two-day
        // string it is placed in the second day. Example 07:30 with 2: 450 - 120 = 330, + 1440 =
        // 1770, and 120 characters are set to '0'. Periods starting at 0 or below are not applied.
        String invalidData = invalid.substring(6);
        int invalidInfo = invalidData.length() / 6;
        LinkedHashMap<Integer, Integer> linkedHashMap = new LinkedHashMap<>();
        int gap = 0;

        for (int i = 0; i < invalidInfo; i++) {

            String invalidSingleData = invalidData.substring(i * 6, 6 + i * 6);

            int hour = DigitalTrans.hexToInt(invalidSingleData.substring(0, 2));

            int minute1 = DigitalTrans.hexToInt(invalidSingleData.substring(2, 4));

            int duration = DigitalTrans.hexToInt(invalidSingleData.substring(4, 6));


            duration = duration * 60;


            linkedHashMap.put(hour * 60 + minute1 - duration, duration);

        }


        int index = allData.length();
        try {
            index = index > 1480 ? 1440 : 0;

            for (Integer key : linkedHashMap.keySet()) {
                Integer value = linkedHashMap.get(key);
                int start = key + index;

                if (start > 0) {

                    StringBuilder stringBuilder = new StringBuilder(allData);
                    stringBuilder.replace(start, value + start, fillingZero(value));
                    allData = stringBuilder.toString();

                    WriteStreamAppend.method1(TAG, " 替换开始位置：" + start + "  替换内容长度：" + value);

                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return allData;
    }

    int findAllLightSoberSleep(String allData, int time) {

        int soberTime = time / 2;
        int tempTime = 0;
        int len = allData.length() / 2;
        boolean longSleep = allData.length() > 1480;
        int start = 5 * 60;
        int start1 = 3 * 60;
        int start2 = 8 * 60;
        if (longSleep) {
            start = 29 * 60;
            start1 = 27 * 60;
            start2 = 32 * 60;
        }
        for (int i = soberTime; i < len; i++) {
            String key = allData.substring(2 * i, (i + 1) * 2);

            int minite = i * 2;

            // 越靠后需要的连续清醒个数越少
            int sumInt;
            if (minite < start1) {
                sumInt = 150 * 1;
            } else if (minite < start) {
                sumInt = 90 * 1;
            } else if (minite < start2) {
                sumInt = 30 * 1;
            } else {
                sumInt = 15 * 1;
            }


            if (key.equals("FF") || key.equals("00")) {
                tempTime++;
            } else {
                tempTime = 0;
            }

            if (tempTime >= sumInt) {
                return (i + 1) * 2 - 2 * tempTime;
            }
        }


        return -1;
    }

    /**
     * 处理睡眠数据（合并昨日数据）
     */
    private void dealSYDDetailSleepInfo(String dateStr, String data) {

        // Yesterday's stored data is cut to 1440 characters before merging.
        String yesData = SqlHelper.getSleepData(TimeUtil.shiftDateByDays(dateStr, 1));


        LogUtil.d(TAG, "新睡眠数据日期：" + dateStr + " 数据：" + data);

        LogUtil.d(TAG, "昨日数据：" + TimeUtil.shiftDateByDays(dateStr, 1) + " 数据：" + yesData);
        if (TimeUtil.getTodayDate().equals(dateStr)) {
            MySharedPf.getInstance(HardSdk.getInstance().getContext()).setTimeSleepGap(TimeUtil.getTodayDate());
        }


        List<Integer> sleepStatusList = new ArrayList<>();
        List<Integer> duralionTime = new ArrayList<>();
        List<Integer> timePoints = new ArrayList<>();

        if (!TextUtils.isEmpty(yesData) && yesData.length() > (24 * 60)) {
            yesData = yesData.substring(0, 24 * 60);
        }

        String allData = yesData + data;

        if (!TextUtils.isEmpty(invalidSleep)) {//处理无效睡眠
            allData = dealWithInvalidSleep(allData, invalidSleep);

            // Today's part is cut back out after the invalid periods are applied, so the saved
            // data includes them.
            data = allData.substring(allData.length() - data.length());

        }
        // Cleared so the invalid periods apply to one sleep parse only.
        invalidSleep = "";

        LogUtil.d(TAG, "合并后：" + allData);
        WriteStreamAppend.method1(TAG, "合并睡眠" + allData);
        //存储数据
        SqlHelper.saveSleepData(dateStr, data);

        if (TextUtils.isEmpty(yesData)) {

            WriteStreamAppend.method1(TAG, " 昨天无睡眠...");
            // Without yesterday's data, the search starts at character 0 and needs 10 non-awake
            // pairs. A start after character 600 ends the parse. The end is a 30-minute wake; one
            // before 180 is searched again from 30 later, and one after 1080, or none, ends
            // without saving.
            int startIndex = findStartSleep(allData, 0, 10);
            LogUtil.d(TAG, "startPos: " + startIndex);

            if (startIndex < 0 || (startIndex > 10 * 60)) {
                return;
            }


            int endIndex = findSoberSleep(allData, startIndex);

            if (endIndex < 3 * 60 && endIndex > 0) {
                int tempEndIndex = findSoberSleep(allData, endIndex + 30);

                WriteStreamAppend.method1(TAG, " 凌晨3点前有半小时以上清醒，继续往后面查找 newEndPos " + tempEndIndex);

                if (tempEndIndex > 0) {
                    endIndex = tempEndIndex;
                }
            }

            if (endIndex > 18 * 60 || endIndex < 0) {
                //不做处理

                return;
            }

            String tmpStr = allData.substring(startIndex, endIndex);

            dealTwoFullDaySleep(dateStr, tmpStr, startIndex);
        } else {

            // With yesterday's data, the same two-day search and limits as dealNewNordicSleep
            // apply.
            int startIndex = findStartSleep(allData, 10 * 60, 15);

            LogUtil.d(TAG, "startPos: " + startIndex);

            if (startIndex < 0 || startIndex > 34 * 60) {
                return;
            }


            int endIndex = findAllLightSoberSleep(allData, startIndex);


            if (endIndex < 27 * 60 && endIndex > 0) {
                int tempEndIndex = findAllLightSoberSleep(allData, endIndex + 30);

                WriteStreamAppend.method1(TAG, " 凌晨3点前有半小时以上清醒，继续往后面查找 newEndPos " + tempEndIndex + " endPos: " + endIndex);

                if (tempEndIndex > 0) {
                    endIndex = tempEndIndex;
                }
            }

            if (endIndex > 42 * 60 || endIndex < 0) {
                //不做处理

                return;
            }

            String tmpStr = allData.substring(startIndex, endIndex);

            dealTwoFullDaySleep(dateStr, tmpStr, startIndex);
        }


    }


    /**
     * Each pair of characters is a two-minute slot: "00" is awake, a hex value of 4 or more other
     * than "11" is deep, and the rest is light. Points are slot end times in minutes of the day.
     * From start 1320 with "00", "11", "66": points 1322, 1324 and 1326, total 6, awake 2, light
     * 2, deep 2.
     */
    void dealTwoFullDaySleep(String dateStr, String sleepEffectData, int starIndex) {
        Gson gson = new Gson();
        List<Integer> timePoints = new ArrayList<>();
        List<Integer> sleepStatus = new ArrayList<>();
        List<Integer> duralionTime = new ArrayList<>();
        int soberTime = 0;
        int deepTime = 0;

        starIndex = starIndex + 2;
        int key = 0;
        for (int i = 0; i < sleepEffectData.length() / 2; i++) {

            String keyTmp = sleepEffectData.substring(i * 2, (i + 1) * 2);

            key = DigitalTrans.hexToInt(keyTmp);
            duralionTime.add(2);

            timePoints.add(starIndex % (24 * 60));


            if (key < 1) {
                sleepStatus.add(2);
                soberTime += 2;
            } else {

                if (key >= 4 && !"11".equals(keyTmp)) {//深睡
                    deepTime += 2;
                    sleepStatus.add(0);

                } else {
                    sleepStatus.add(1);
                }
            }


            //每隔2分钟一个时间点
            starIndex += 2;
        }

        WriteStreamAppend.method1(TAG, "timePointArray:" + gson.toJson(timePoints + " dura:" + gson.toJson(duralionTime)) + " ");
        if (timePoints.size() == 0) { //没数据 不需要处理
            return;
        }


        // Total span runs from the first slot's start to the last point, wrapped past midnight. A
        // first point of 1438 and a last of 4 give 4 - 1436 + 1440 = 8.
        int lastTime = timePoints.get(timePoints.size() - 1) - (timePoints.get(0) - duralionTime.get(0));

        if (lastTime < 0) {
            lastTime = lastTime + 24 * 60;
        }

        correctSleepArray(dateStr, sleepStatus, duralionTime, timePoints, lastTime, lastTime - deepTime - soberTime, deepTime);


    }

    public void setHeartRateListener(IHeartRateListener iHeartRateListener) {
        mIHeartRateListener = iHeartRateListener;
    }

    public void setStepListener(IStepListener iStepListener) {
        mIStepListener = iStepListener;
    }

    public void setSleepListener(ISleepListener iSleepListener) {
        mISleepListener = iSleepListener;
    }

    /**
     * Must be set before data arrives; most parsers report through it without a null check.
     */
    public void setDataCallback(IDataCallback iDataCallback) {
        mIDataCallback = iDataCallback;
    }


    /**
     * 合并相同状态的连续片段并存储
     *
     * @return
     */
    void correctSleepArray(String dateStr, List<Integer> sleepStatus, List<Integer> duralionTime, List<Integer> timePoints, int duration, int lightTime, int deepTime) {

        // Merges consecutive slots with the same status, summing their durations. Each merged time
        // point is the first point plus the merged duration minus the first duration, which is the
        // run's end when points are evenly spaced. Statuses 1, 1, 0 with durations 2, 2, 2 at
        // 1322, 1324, 1326 become light 4 ending 1324 and deep 2 ending 1326.
        Gson gson = new Gson();
        List<Integer> timeTmp = new ArrayList<>();
        List<Integer> sleepStatusTmp = new ArrayList<>();
        List<Integer> duration1 = new ArrayList<>();

        for (int i = 0; i < sleepStatus.size(); ) {
            int tmp = sleepStatus.get(i);
            int duarTm = duralionTime.get(i);
            int j = i;
            int sleep = 0;
            while (j + 1 < sleepStatus.size() && tmp == sleepStatus.get(j + 1)) {
                duarTm += duralionTime.get(j + 1);

                sleep++;
                j++;

            }

            sleepStatusTmp.add(tmp);
            duration1.add(duarTm);
            timeTmp.add((timePoints.get(i) + duarTm - duralionTime.get(i)) % (24 * 60));

            i = i + 1 + sleep;
        }


        int timePoint[] = new int[timeTmp.size()];
        int sleepStatu[] = new int[timeTmp.size()];
        int timeDmp[] = new int[timeTmp.size()];


        for (int i = 0; i < timeTmp.size(); i++) {
            sleepStatu[i] = sleepStatusTmp.get(i);
            timeDmp[i] = duration1.get(i);
            timePoint[i] = timeTmp.get(i);
        }
        // The model is saved only when the total duration is positive.
        if (duration > 0) {


            List<SleepModel> sleepModels = new ArrayList<>();
            SleepModel sleepModel = new SleepModel();
            sleepModel.account = HardSdk.getInstance().getAccount();
            sleepModel.duraionTimeArray = timeDmp;
            sleepModel.sleepStatusArray = sleepStatu;
            sleepModel.timePointArray = timePoint;
            sleepModel.deepTime = deepTime;
            sleepModel.lightTime = lightTime;
            sleepModel.totalTime = duration;
            // Awake time is duration minus deep and light, and totalTime then becomes deep plus
            // light, so awake time is left out of the stored total.
            sleepModel.soberTime = duration - deepTime - lightTime;
            sleepModel.totalTime = duration - sleepModel.soberTime;

            sleepModel.date = dateStr;
            //入库
            sleepModels.add(sleepModel);


            SqlHelper.getInstance().saveSleepModels(sleepModels);
            // The day view reads the bedtime under the evening's date, the day before the night's.
            SleepSharedPf.getInstance(HardSdk.getInstance().getContext())
                    .setSleepTime(com.evvoza.sport.utils.TimeUtil.getBeforeDay(dateStr, 1), sleepModel.getStartSleep());
            LogUtil.d(TAG, " 睡眠：" + gson.toJson(sleepModel));
        }

    }


    /**
     * The transfer callback has to be set before any DFU traffic or file transfer starts, since
     * those paths call it directly.
     */
    public void setDataReceiveCallBack(WriteCommand dataReceiveCallBack) {
        mDataReceiveCallBack = dataReceiveCallBack;
    }


    public void setISyDDataCallBack(WriteCommand syDDataCallBack) {
        mSydFirmCallback = syDDataCallBack;
    }

}
