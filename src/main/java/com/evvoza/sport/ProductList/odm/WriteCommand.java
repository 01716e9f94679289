/*
 * Builds hex-encoded command frames for a Bluetooth LE band and writes them through
 * BluetoothLeService. It also handles the device replies that DataProcessing sends back once the
 * constructor registers this object. Three transfers run as state machines that each device reply
 * moves forward: an ODM firmware upgrade (bc01 to bc05 frames, 1024-byte packets, driven by
 * onTransFirmFile), a SYD OTA upgrade (5120-byte sections of 20-byte packets, driven by
 * onWriteSuccess and onReadSuccess through actionType and spinner_doingfun_sel), and a file
 * transfer (bc31 to bc33 frames, driven by onReceiveFileCommand). All three read the bytes in
 * firmWare, and the ODM and file flows share the counter currentSerial, so starting one transfer
 * overwrites the state of another. Progress and results go to firmProgressCallback, which must be
 * set with setIFrimProgressCallback before any transfer starts.
 */
package com.evvoza.sport.ProductList.odm;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.evvoza.sport.ProductList.BluetoothLeService;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.ModelConfig;
import com.evvoza.sport.ProductList.utils.SyncUtil;
import com.evvoza.sport.ProductNeed.Jinterface.IDataReceiveCallBack;
import com.evvoza.sport.ProductNeed.Jinterface.ISyDDataCallBack;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.ui.configpage.main.view.FunctionUiUtils;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.CompressUtils;
import com.evvoza.sport.utils.DigitalTrans;
import com.evvoza.sport.utils.Firebase;
import com.evvoza.sport.utils.HttpDownloader;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.MD5Util;
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

/**
 * 描述: 下发数据
 */

public class WriteCommand implements IDataReceiveCallBack, ISyDDataCallBack {
  final String TAG = WriteCommand.class.getSimpleName();

  /**
   * The only route to the device: every write and read in this class goes through this service,
   * which is fixed at construction.
   */
  private final BluetoothLeService bluetoothLeService;

  // 每秒重新投递自身
  Runnable runnable = new Runnable() {
    @Override public void run() {

      // Because run posts itself again, the loop keeps going until sendRateTestCommand(3) removes
      // the pending post; the body does nothing besides rescheduling.
      mHandler.postDelayed(this, 1000);
    }
  };

  /**
   * A Handler built with the no-argument constructor binds to the Looper of the thread that
   * creates this object, so that thread must have a Looper.
   */
  Handler mHandler = new Handler() {

  };

  int findNum = 0;
  /**
   * A message with what == 1 calls notifyMessage with an empty string, which logs the call and
   * then returns at its empty-content check without writing anything.
   */
  Handler handler = new Handler() {
    @Override
    public void dispatchMessage(Message msg) {
      super.dispatchMessage(msg);
      if (msg.what == 1) {
        notifyMessage(0, "");
      }
    }
  };

  /**
   * Registering both callbacks here is what routes firmware, file and OTA replies into
   * onTransFirmFile, onReceiveFileCommand, onWriteSuccess and the other overrides below.
   */
  public WriteCommand(BluetoothLeService bluetoothLeService) {
    this.bluetoothLeService = bluetoothLeService;
    DataProcessing.getInstance().setDataReceiveCallBack(this);
    DataProcessing.getInstance().setISyDDataCallBack(this);
  }

  public void asyncAllData(String startime) {
  }


  /**
   * Shared by the ODM firmware flow and the file flow; each flow resets it to 1 when the device
   * accepts its first frame.
   */
  int currentSerial = 1; // 当前包序号
  int gjSize = 0;

  /**
   * 起身,久坐提醒
   */
  public void setLongSitRemind(int type, int isOpen, int startTime, int endTime, int cycle) {
    System.out.println("startTime: " + startTime);
    System.out.println("endTime: " + endTime);
    // Times arrive as minutes since midnight and are split into hour and minute, e.g. 510 gives 8
    // and 30.
    int int1 = startTime / 60;
    int int2 = startTime % 60;
    int end1 = endTime / 60;
    int end2 = endTime % 60;
    // 一周七天全选时为 127
    String nowWeek = "7f";
    // The weekday mask is rotated one bit to the left within 7 bits: cycle 1 becomes 2, binary
    // "0000010", hex "02"; cycle 64 becomes 128 % 127 = 1, hex "01". The value 127 is handled by
    // the constant because 254 % 127 would be 0.
    if (cycle != 127) {
      int wk = (cycle << 1) % 127;
      // 转换后的二进制保持 7 位
      String binary = DigitalTrans.decimal2binary(wk, 7);
      System.out.println("wk:" + binary);
      nowWeek = DigitalTrans.binaryString2hexString("0" + binary);
    }
    // Any type other than 1 sends an all-clear weekday byte.
    if (type != 1) nowWeek = "00";
    // Payload order is start hour, start minute, end hour, end minute and weekday byte, followed
    // by the on/off byte and 8 zero bytes, all framed by getODMCommand under command "25".
    String Zbuf = DigitalTrans.formatData(int1) + DigitalTrans.formatData(int2) + DigitalTrans.formatData(end1) + DigitalTrans.formatData(end2) + nowWeek;
    String allData = DigitalTrans.algorismToHEXString(isOpen);

    sendHexString(DigitalTrans.getODMCommand("25", Zbuf + allData + "0000000000000000"));
  }

  /**
   * Splits the hex string into 40-character pieces (20 bytes each) and writes them in order, with
   * the remainder last. For example, 90 characters are written as 40, 40 and 10. A string of 40
   * characters or fewer goes out in one write.
   */
  public void sendHexString(String command) {
    while (command.length() > 40) {

      String send = command.substring(0, 40);

      bluetoothLeService.writeData(DigitalTrans.hex2byte(send));
      command = (String) command.subSequence(40, command.length());
    }
    bluetoothLeService.writeData(DigitalTrans.hex2byte(command));
  }

  /**
   * Same 40-character split as sendHexString, but each piece goes to the ODM write characteristic
   * through writOdm2Characteristic.
   */
  public void sendOdm2HexString(String command) {
    while (command.length() > 40) {

      String send = command.substring(0, 40);

      writOdm2Characteristic(DigitalTrans.hex2byte(send));
      command = (String) command.subSequence(40, command.length());
    }
    writOdm2Characteristic(DigitalTrans.hex2byte(command));
  }

  /**
   * Same split again, but each piece goes through writOdm2CharacteristicNoQuene, which differs
   * only in the boolean passed to writeCharacteristic.
   */
  public void sendOdm2HexStringNoquene(String command) {
    while (command.length() > 40) {

      String send = command.substring(0, 40);

      writOdm2CharacteristicNoQuene(DigitalTrans.hex2byte(send));
      command = (String) command.subSequence(40, command.length());
    }
    writOdm2CharacteristicNoQuene(DigitalTrans.hex2byte(command));
  }

  IFirmProgressCallback firmProgressCallback;

  public void setIFrimProgressCallback(IFirmProgressCallback callback) {
    this.firmProgressCallback = callback;
  }

  /**
   * Targets the ODM service and write characteristic read from ModelConfig at call time, and
   * passes true as the last argument.
   */
  public void writOdm2Characteristic(byte[] X) {
    bluetoothLeService.writeCharacteristic(X, ModelConfig.getInstance().odmService,
        ModelConfig.getInstance().odmWriteCharacteristic, true);
  }

  public void writOdm2CharacteristicNoQuene(byte[] X) {
    bluetoothLeService.writeCharacteristic(X, ModelConfig.getInstance().odmService,
        ModelConfig.getInstance().odmWriteCharacteristic, false);
  }

  /**
   * Bytes of the transfer in progress. The ODM upgrade, the SYD OTA and the file transfer all
   * assign it at their start, and the packet senders slice it by packet number.
   */
  byte[] firmWare;

  // odm 的固件升级
  public void sendFimeWarmByte(byte[] firmWare) {
    // Only sends the fixed bc01 init frame. The firmware is kept in firmWare until the device
    // answers with command 01, and onTransFirmFile then sends the bc02 frame with the firmware
    // length and checksums.
    SyncUtil.setDfuToFirmUpgradeState();
    this.firmWare = firmWare;

    String allData = "bc010000ffff";

    LogUtil.d(TAG, " 固件初始化:" + allData);
    bluetoothLeService.writeCharacteristic(DigitalTrans.hex2byte(allData), ModelConfig.getInstance().odmService,
        ModelConfig.getInstance().odmWriteCharacteristic, false);
  }

  @Override public void onTransFirmFile(String data) {
    // Characters 2 to 4 of the reply hex are the command byte after the leading "bc", and the
    // status starts at character 12, where "00" means success. The normal order is 01 (init
    // accepted), then 02 (header accepted, packet 1 sent), then repeated 03 acks, then 04 (verify
    // result).
    String cmdStr = data.substring(2, 4);
    if ("01".equals(cmdStr)) {// 下发初始化
      currentSerial = 1;
      String crcData = data.substring(12, data.length());

      if ("00".equals(crcData.substring(0, 2))) {
        LogUtil.d(TAG, " 固件初始化 成功");
        gjSize = firmWare.length;
        // The firmware length is formatted as 8 hex digits and passed through reverseHexHighTwoLow
        // before it goes into the header payload.
        String crc16Length = DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(firmWare.length, 8));
        String allData =
            "01" + crc16Length + DigitalTrans.getAfterCrcData(firmWare) + DigitalTrans.odmCheckSum(firmWare);
        //校验这儿是总的
        allData = "bc02" + "0900" + DigitalTrans.getAfterCrcData(allData) + allData;

        bluetoothLeService.writeCharacteristic(DigitalTrans.hex2byte(allData), ModelConfig.getInstance().odmService,
            ModelConfig.getInstance().odmWriteCharacteristic, false);

        SyncUtil.setDfuToFirmUpgradeState();
      }
    } else if ("02".equals(cmdStr)) {// 发送初始化包
      String crcData = data.substring(12, data.length());

      if ("00".equals(crcData.substring(0, 2))) {

        // 00000000 没有错误
        sendFirmSerial(currentSerial);
      } else {
        LogUtil.d(TAG, " 升级初始化错误。。。。。" + currentSerial);
        // On a failed header reply the current packet is resent only after the first packet; while
        // currentSerial is 1, nothing is sent and the flow stops here.
        if (currentSerial > 1) sendFirmSerial(currentSerial);
      }
    } else if ("03".equals(cmdStr)) {
      String crcData = data.substring(12, data.length());

      if ("00".equals(crcData.substring(0, 2))) {
        // A good ack advances the serial. A bad ack keeps the same serial, and in both cases the
        // packet is sent right away, so a device that keeps rejecting a packet gets the same
        // packet again each time.
        currentSerial++;
      } else {
        LogUtil.d(TAG, " 发送包错误。。。。。" + currentSerial);
      }
      sendFirmSerial(currentSerial);
    } else if ("04".equals(cmdStr)) {
      String crcData = data.substring(12, data.length());
      if ("00".equals(crcData.substring(0, 2))) {
        LogUtil.d(TAG, " 校验正确。。。。 升级结束。");
        bluetoothLeService.writeCharacteristic(DigitalTrans.hex2byte("bc050000ffff"),
            ModelConfig.getInstance().odmService, ModelConfig.getInstance().odmWriteCharacteristic, false);
        SyncUtil.getInstance(HardSdk.getInstance().getContext()).setDfuToIdle();
        // On success the close frame bc05 is written, DFU state returns to idle and 100 is
        // reported; firmProgressCallback must be non-null on both branches.
        firmProgressCallback.onResult(100);
      } else {
        LogUtil.d(TAG, " 升级校验错误。。。。。");
        SyncUtil.getInstance(HardSdk.getInstance().getContext()).setDfuToIdle();
        firmProgressCallback.onPicTransState(0);
      }
    } else if ("06".equals(cmdStr)) {
    }
  }

  /**
   * 按 1024 字节分包发送固件，包序号从 1 开始
   */
  void sendFirmSerial(int ablePacketSerial) {
    LogUtil.d(TAG, " sendFirmSerial：当前序号: " + ablePacketSerial);
    // Packet n covers bytes (n-1)*1024 up to n*1024. For a 2500-byte image, packet 3 starts at
    // 2048 and 3072 > 2500, so len = 452; packet 4 gives len = -572, so the else branch sends the
    // bc04 verify frame instead.
    int index = (ablePacketSerial - 1) * 1024;
    int len = 1024;
    if (ablePacketSerial * 1024 > firmWare.length) {
      len = firmWare.length - index;
    }
    if (len > 0) {
      // Progress is n*100/(length/1024+1), capped at 99 so that only the verify reply reports 100.
      // For 2500 bytes the divisor is 3, giving 33, 66, then 100 capped to 99.
      firmProgressCallback.onResult(ablePacketSerial * 100 / (firmWare.length / 1024 + 1) >= 100 ? 99
          : ablePacketSerial * 100 / (firmWare.length / 1024 + 1));

      byte[] val = DigitalTrans.subBytes(firmWare, (ablePacketSerial - 1) * 1024, len);

      int chlen = val.length;
      if (chlen == 0) {
        LogUtil.d(TAG, " 发送完毕：进行校验");
        bluetoothLeService.writeCharacteristic(DigitalTrans.hex2byte("bc040000ffff"),
            ModelConfig.getInstance().odmService, ModelConfig.getInstance().odmWriteCharacteristic, false);
        return;
      }

      // The packet number is padded with "00" until it has at least 4 hex digits and then passed
      // through reverseHexHighTwoLow, the same form used in the CRC input and at the end of the
      // header.
      String serialStr = DigitalTrans.algorismToHEXString(ablePacketSerial);

      while (serialStr.length() < 4) {
        serialStr = "00" + serialStr;
      }
      serialStr = DigitalTrans.reverseHexHighTwoLow(serialStr);
      String crc16 = "";

      // The length field counts the chunk plus the two serial bytes, e.g. 1024 + 2 = 1026. The CRC
      // covers the serial bytes followed by the chunk, and the header is "bc03", the length, the
      // CRC and the serial.
      String dataLen = DigitalTrans.algorismToHEXString(chlen + 2);
      crc16 = "bc03" + DigitalTrans.reverseHexHighTwoLow(dataLen.length() < 4 ? "00" + dataLen : dataLen)
          + DigitalTrans.getAfterCrcData(DigitalTrans.unitByteArray(DigitalTrans.hex2byte(serialStr), val))
          + serialStr;

      int startIndex = 12;

      String data = "";

      // The first write carries the header plus the first 12 data bytes, and the rest follows in
      // 20-byte writes. For a 1024-byte chunk that is 12 bytes, then 50 writes of 20 ending at
      // index 1012, then a final write of 12.
      if (chlen >= 12) {
        data = crc16 + DigitalTrans.byteArrHexToString(DigitalTrans.subBytes(val, 0, 12));
        LogUtil.d(TAG, "data: " + data);
        bluetoothLeService.writeCharacteristic(DigitalTrans.hex2byte(data), ModelConfig.getInstance().odmService,
            ModelConfig.getInstance().odmWriteCharacteristic, false);
        int afterLen = val.length - 12;

        while (afterLen > 20) {
          bluetoothLeService.writeCharacteristic(DigitalTrans.subBytes(val, startIndex, 20),
              ModelConfig.getInstance().odmService, ModelConfig.getInstance().odmWriteCharacteristic, false);
          startIndex += 20;
          afterLen = val.length - startIndex;
        }
        if (afterLen > 0) bluetoothLeService.writeCharacteristic(DigitalTrans.subBytes(val, startIndex, afterLen),
            ModelConfig.getInstance().odmService, ModelConfig.getInstance().odmWriteCharacteristic, false);
        return;
      } else {
        // A chunk shorter than 12 bytes goes in the same single write as the header.
        data = crc16 + DigitalTrans.byteArrHexToString(DigitalTrans.subBytes(val, 0, chlen));
      }

      LogUtil.d(TAG, "data: " + data);
      bluetoothLeService.writeCharacteristic(DigitalTrans.hex2byte(data), ModelConfig.getInstance().odmService,
          ModelConfig.getInstance().odmWriteCharacteristic, false);
    } else {
      bluetoothLeService.writeCharacteristic(DigitalTrans.hex2byte("bc040000ffff"),
          ModelConfig.getInstance().odmService, ModelConfig.getInstance().odmWriteCharacteristic, false);
    }
  }

  public void deleteDevicesAllData() {
    // Fixed 32-character hex frame, so sendHexString sends it as one 16-byte write.
    sendHexString("FF6666000000000000000000000000CB");
  }

  public void command1() {
   // The payload is the 20-byte zero array from getCommand1Char, written directly without framing.
   byte[] data= getCommand1Char();
    bluetoothLeService.writeData(data);
  }

  public void command2() {
  }

  public void getRealtimeData() {
    byte[] command = DigitalTrans.hex2byte("68060100006F16");
    bluetoothLeService.writeData(command);
  }

  public void sendRateTestCommand(int sign) {
    // Value 2 schedules the one-second runnable, value 3 cancels its pending post, and any other
    // value does nothing.
    if (sign == 2) {
      mHandler.postDelayed(runnable, 1000);
    } else if (sign == 3) {
      mHandler.removeCallbacks(runnable);
    }
  }

  public void sendOffHookCommand() {
    String content = "00 00 00 00 00 00 00 00 00 00 00 00 00 00";
    // Removing the spaces leaves 28 hex characters (14 zero bytes), framed as command "03" by
    // getZnsbCommand.
    sendHexString(DigitalTrans.getZnsbCommand("03", content.replaceAll(" ", "")));
  }

  public void sendCallInfo(String phone, String name) {
    // The contact name is sent when present, otherwise the number, as a notification with source
    // 0.
    if (TextUtils.isEmpty(name)) {
      notifyMessage(0, phone);
    } else {
      notifyMessage(0, name);
    }
  }

  public void setPhoneType(int phoneType) {

  }

  public void openFuncRemind(int funcType, boolean open) {

  }

  public void correctTime() {
  }

  private byte[] getCommand1Char() {
    byte[] bytes = new byte[20];
    return bytes;
  }


  public void findBand(int index) {
    sendHexString(DigitalTrans.getODMCommand("50", "55aa000000000000000000000000"));
  }

  /**
   * Sends text to the band as command "72" packages of 11 bytes each. Each package carries the
   * source, the package count and a 1-based index.
   */
  public void notifyMessage(int from, String content) {

    try {
      LogUtil.d(TAG, "key: " + from + " 内容：" + content);
      if (TextUtils.isEmpty(content)) return;
      // The text is UTF-8 encoded and then hex encoded, so context_len (hex length / 2) counts
      // bytes, not characters; e.g. "hello" gives 10 hex characters and context_len 5.
      String msgContext = DigitalTrans.byteArrHexToString(content.getBytes("utf-8"));
      int context_len = msgContext.length() / 2;
      if (context_len > 252) { // 限制一下字符

        context_len = 252;
      }
      // For the SYDM5 factory type the byte limit is lowered to the device's SMS count when that
      // is positive, or to 98 otherwise. The caps only limit how many packages are sent; the
      // encoded text itself is not cut.
      if ("SYDM5".equals(AppArgs.getInstance(HardSdk.getInstance().getContext()).getFactoryType())) {
        int smsCount = FunctionUiUtils.getSmsCount(HardSdk.getInstance().getContext(),
            AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
        if (smsCount > 0) {
          if (context_len > smsCount) context_len = smsCount;
        } else {
          if (context_len > 98) context_len = 98;
        }
      }

      int packageSize = 11; // 一个包最多 11 字节
      // The count is len/11 + 1. For 5 bytes that is one package padded with "00" to 22 hex
      // characters; for exactly 22 bytes it is 3, and the third package is all padding.
      int packageCount = (context_len / packageSize) + 1;
      for (int i = 1; i <= packageCount; i++) {
        String SendData = "";
        if (msgContext.length() > i * 22) SendData = msgContext.substring((i - 1) * 22, i * 22);
        else {
          SendData = msgContext.substring((i - 1) * 22, msgContext.length());
          while (SendData.length() < 22) {
            SendData += "00";
          }
        }
        // The leading "72" is removed again by substring(2) before getODMCommand adds command
        // "72", so the payload starts with the source value.
        String data = "72" +
            DigitalTrans.algorismToHEXString(from) +
            DigitalTrans.algorismToHEXString(packageCount) +
            DigitalTrans.algorismToHEXString(i) + SendData;
        // 短信 推送
        bluetoothLeService.writeData(
            DigitalTrans.hex2byte(DigitalTrans.getODMCommand("72", data.substring(2, data.length()))));
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }

  public void setTakePhoto(String state) {
  }

  public void setAlarmClock(int id, byte cycle, int hour, int minute, boolean iskai, String remark, String time) {
  }

  public void setUnLostRemind(boolean isOpen) {
  }

  public void sendFileToDeveice(byte[] file, String fileName) {
    // The file is stored in firmWare because sendFileSerial later slices it from there after the
    // device accepts this header.
    this.firmWare = file;
    String crc16Length = DigitalTrans.algorismToHEXString(file.length, 8);

    byte[] fileNames = new byte[0];
    int transType = SyncUtil.getSpecifyDfuState();

    String lageuage = Utils.getCurrentLanguage(HardSdk.getInstance().getContext());
    try {
      // 中文环境下按 utf-8 编码文件名
      fileNames = "zh".equals(lageuage) ? fileName.getBytes("utf-8") : fileName.getBytes();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    String strfileName = DigitalTrans.byteArrHexToString(fileNames);

    String crc16 = DigitalTrans.getAfterCrcData(this.firmWare);
    String allData;

    String language = AppArgs.getInstance(HardSdk.getInstance().getContext()).getSyncLanguage();

    LogUtil.d(TAG, " transFileType: " + transType);

    // The type byte is 02 only when the specified DFU state is 7 and the sync language is "en";
    // every other case sends 01. The rest of the payload is the length after reverseHexHighTwoLow,
    // the file CRC, "0000", the name length and the name bytes.
    if (transType == 7 && "en".equals(language)) {
      allData = "02" + DigitalTrans.reverseHexHighTwoLow(crc16Length) + crc16 + "0000" + DigitalTrans.algorismToHEXString(
          fileNames.length) + strfileName;
    } else {
      allData = "01" + DigitalTrans.reverseHexHighTwoLow(crc16Length) + crc16 + "0000" + DigitalTrans.algorismToHEXString(
          fileNames.length) + strfileName;
    }

    // The frame is "bc31", then the payload length in bytes (hex characters / 2, as 4 digits
    // passed through reverseHexHighTwoLow), then a CRC of the payload, then the payload. It goes
    // out in 20-byte writes, and the device's BC310100BF4000 reply starts packet 1.
    String alBle = "bc31" + DigitalTrans.reverseHexHighTwoLow(
        DigitalTrans.algorismToHEXString(allData.length() / 2, 4)) + DigitalTrans.getAfterCrcData(allData);
    allData = alBle + allData;
    sendOdm2HexString(allData);
  }

  /**
   * Resets the SYD OTA counters, sums and step marker so that a new upgrade starts from section 0,
   * packet 0. It does not change spinner_doingfun_sel or Xor.
   */
  void OTA_Process_init() {
    SendPacketID = 0;   //OTA 单包 20 字节的包ID
    SendPacketAllNum = 0;  //OTA 发送包总数,为总文件的大小除以20,如果有余数，则不能整除Numpacket+1
    CRC = 0;           //OTA 文件累加后的和
    actionType = 0;  //作为OTA 状态标志
    SendSectionID = 0;  //OTA 升级段编号 0，1,2,3,...,n  Section 编号
    SECTION_CRC = 0;    //OTA 单段累加后的和
    MAX_TRANS_SECTIONALL_SIZE =
        0;    //OTA 单段的字节长度
  }

  //---- SYD OTA ---------------

  private int SendPacketID = 0;
  private int SendPacketAllNum = 0;
  private int SendSectionID = 0;
  final byte CMD_FW_ERASE = 0x16;
  final byte CMD_FW_WRITE_START = 0x14;
  /**
   * Section size in bytes: 5120 = 256 packets of 20 bytes, so section boundaries always fall on
   * packet boundaries.
   */
  final int MAX_TRANS_SECTIONALL_COUNT =
      5 * 1024;
  final byte ACTIONTYPE_CMD_FW_ERASE = 0x03;
  final byte ACTIONTYPE_CMD_FW_FINISH = 0x09;
  /**
   * 16-bit running sum of every firmware byte, sent in the final upgrade command.
   */
  int CRC = 0;
  byte Xor = 0x00;
  /**
   * Sum of the bytes of the current section; it is not masked while summing, so only its low 16
   * bits are sent and compared.
   */
  int SECTION_CRC = 0;
  /**
   * Selects which step OTA_Process_doing runs on the next device response.
   */
  private int actionType = 0;

  final byte ERR_COMMAND_FAILED = 1;
  final byte EVT_COMMAND_COMPLETE = 14;
  final int MAX_TRANS_COUNT = 15;
  final int MAX_TRANS_COUNT_V30 = 20;
  final int MAX_TRANS_SECTIONALL_PACKET_COUNT = 256;
  private int MAX_TRANS_SECTIONALL_SIZE = 0;
  final byte ACTIONTYPE_CMD_FW_WRITE_START = 0x01;
  final byte ACTIONTYPE_CMD_FW_WRITE = 0x04;
  final byte CMD_FW_WRITE = 0x17;
  /**
   * When false, each write ack drives the next step directly; when true, a write ack triggers a
   * characteristic read and the read result drives the next step.
   */
  private boolean spinner_doingfun_sel = false;
  final byte ACTIONTYPE_CMD_FW_WRITE_END = 0x02;
  final byte ACTIONTYPE_CMD_FW_UPGRADE = 0x05;
  final byte CMD_FW_UPGRADEV20 = 0x15;

  public void sendSYDFimeWarmByte(byte[] firmWare) {

    SyncUtil.setDfuToFirmUpgradeState();
    this.firmWare = firmWare;
    OTA_Process_init();
    // Example: bytes 0xFF and 0x02 sum to 0x101; masking after each add keeps the sum within 16
    // bits.
    for (int i = 0; i < this.firmWare.length; i++) {
      int data = (int) (this.firmWare[i] & 0xFF);
      CRC += (int) data;
      CRC &= 0x0000FFFF;
    }
    byte[] data = new byte[2];
    data[0] = CMD_FW_ERASE;
    data[1] = 0;
    // An ack that arrives while actionType is the erase value matches no branch in
    // OTA_Process_doing, so it is the 4-second timer that moves on to writing.
    actionType = ACTIONTYPE_CMD_FW_ERASE;
    bluetoothLeService.writeCharacteristic(data, ModelConfig.sydOtaService, ModelConfig.sydOtaCharacteristic, true);

    // Flowable.timer emits on RxJava's computation scheduler by default, so the first section
    // start is sent from that thread after 4 seconds, whether or not the erase was answered.
    Flowable.timer(4, TimeUnit.SECONDS).subscribe(aLong -> {
      OTA_Write_Flash_Start_V30(null);
    });
  }

  public void OTA_Write_Flash(byte[] data, int num) {
    // 20-byte frame: command 0x17, 0x13, a 2-byte little-endian address of num*15, the data length
    // and up to 15 data bytes. Longer data would run past the array.
    int FlashAdd = num * MAX_TRANS_COUNT;        //以15字节数据为单位存储的长度

    byte[] send_data = new byte[MAX_TRANS_COUNT + 5];
    send_data[0] = CMD_FW_WRITE;                //数据类型：文件传输
    send_data[1] = 0x13;
    send_data[2] = (byte) (FlashAdd & 0xFF);      //当前数据下标
    send_data[3] = (byte) ((FlashAdd & 0xFF00) >> 8);
    send_data[4] = (byte) data.length;           //当前数据数据长度
    for (int i = 0; i < data.length; i++) {
      send_data[i + 5] = data[i];
    }
    Log.i(TAG, "OTA_Write_Flash");
    Log.i(TAG, "spinner_doingfun_sel--->2");
    bluetoothLeService.writeCharacteristic(send_data, ModelConfig.sydOtaService, ModelConfig.sydOtaCharacteristic,
        false);
  }

  public void OTA_Write_Flash_Start_V30(byte[] data) {
    Log.i(TAG, "OTA_Write_Flash_Start_V30");
    // The packet count is rounded up: 10250 bytes give 512 full packets plus a remainder of 10, so
    // 513.
    SendPacketAllNum = firmWare.length / MAX_TRANS_COUNT_V30;
    if (firmWare.length % MAX_TRANS_COUNT_V30 != 0) {
      SendPacketAllNum++;
    }
    OTA_Write_Flash_Continue_V30(data);

    NumberFormat numberFormat = NumberFormat.getInstance();
    // 设置精确到小数点后2位
    numberFormat.setMaximumFractionDigits(2);
    String result = numberFormat.format((float) SendPacketID / (float) SendPacketAllNum * 100);

    // At this point SendPacketID is still 0, so the first report is 0%.
    int a = (int) ((float) SendPacketID / (float) SendPacketAllNum * 100);
    firmProgressCallback.onResult(a >= 100 ? 99 : a);
  }

  public void OTA_Write_Flash_Continue_V30(byte[] btArr) {
    Log.i(TAG, "OTA_Write_Flash_Continue");
    actionType = ACTIONTYPE_CMD_FW_WRITE_START;
    Log.i(TAG, "SendSectionID ==>" + SendSectionID);
    //用来校准段crc是否发送正确
    if (SendSectionID != 0 && btArr != null) {
      // Bytes 6 and 7 of the read result hold the device's section sum, little-endian.
      // SendSectionID was already incremented after the section start, so on a mismatch
      // decrementing it and rewinding SendPacketID to section * 256 resends the section that just
      // ended.
      int crc = (btArr[6] & 0x000000FF) | ((btArr[7] & 0x000000FF) << 8);
      if ((crc & 0xFFFF) != (SECTION_CRC & 0xFFFF)) {
        Log.i(TAG, "SECTION resend:" + SendSectionID + " check device:" + crc + " check app:" + SECTION_CRC);
        SendSectionID--;
        SendPacketID = SendSectionID * MAX_TRANS_SECTIONALL_PACKET_COUNT;
      }
    }

    // More than 256 packets left means a full 5120-byte section; otherwise the section is whatever
    // remains. For 10250 bytes, sections 0 and 1 are 5120 bytes and section 2 is 10250 - 2*5120 =
    // 10.
    if (SendPacketAllNum - SendPacketID > MAX_TRANS_SECTIONALL_PACKET_COUNT) {
      MAX_TRANS_SECTIONALL_SIZE = MAX_TRANS_SECTIONALL_COUNT;
    } else {
      MAX_TRANS_SECTIONALL_SIZE = firmWare.length - SendSectionID * MAX_TRANS_SECTIONALL_COUNT;
    }
    //区间段crc
    SECTION_CRC = 0;
    Log.i(TAG, "SendPacketID ==>" + SendPacketID);
    Log.i(TAG, "SendPacketAllNum ==>" + SendPacketAllNum);
    Log.i(TAG, "MAX_TRANS_SECTIONALL_PACKET_COUNT ==>" + MAX_TRANS_SECTIONALL_PACKET_COUNT);
    Log.i(TAG, "MAX_TRANS_SECTIONALL_SIZE ==>" + MAX_TRANS_SECTIONALL_SIZE);
    Log.i(TAG, "MAX_TRANS_SECTIONALL_COUNT ==>" + MAX_TRANS_SECTIONALL_COUNT);
    Log.i(TAG, "SendSectionID ==>" + SendSectionID);
    Log.i(TAG, "SendSectionID*MAX_TRANS_SECTIONALL_COUNT ==>" + (SendSectionID * MAX_TRANS_SECTIONALL_COUNT));
    Log.i(TAG, "firmWare.length ==>" + firmWare.length);
    for (int j = 0; j < MAX_TRANS_SECTIONALL_SIZE; j++) {
      int data = (int) (firmWare[SendSectionID * MAX_TRANS_SECTIONALL_COUNT + j] & 0xFF);
      SECTION_CRC += (int) data;
    }
    //crc写入命令
    OTA_Write_Flash_section_start(SECTION_CRC, MAX_TRANS_SECTIONALL_SIZE, SendSectionID);
    // Clearing the flag lets the ack of the section start go straight to OTA_Process_doing with
    // WRITE_START, which begins the packets.
    SendSectionID++;
    spinner_doingfun_sel = false;
  }

  public void OTA_Write_Flash_section_start(int crc, int length, int num) {
    // 10-byte frame: command 0x14, 0x13, a 4-byte little-endian flash address of section*5120, a
    // 2-byte length and a 2-byte sum.
    int FlashAdd = num * MAX_TRANS_SECTIONALL_COUNT;
    byte[] data = new byte[10];
    data[0] = CMD_FW_WRITE_START;
    data[1] = 0x13;
    data[2] = (byte) (FlashAdd & 0xFF);
    data[3] = (byte) ((FlashAdd & 0xFF00) >> 8);
    data[4] = (byte) ((FlashAdd & 0xFF0000) >> 16);
    data[5] = (byte) ((FlashAdd & 0xFF000000) >> 24);
    data[6] = (byte) (length & 0xFF);
    data[7] = (byte) ((length & 0xFF00) >> 8);
    data[8] = (byte) (crc & 0xFF);
    data[9] = (byte) ((crc & 0xFF00) >> 8);
    bluetoothLeService.writeCharacteristic(data, ModelConfig.sydOtaService, ModelConfig.sydOtaCharacteristic, true);
  }

  /**
   * Sends exactly one packet per call and only when num is 0. The ack of each packet calls it
   * again through OTA_Process_doing, so packets go out one per acknowledged write.
   */
  public void OTA_Write_Section_All_Flash(int num) {
    int StartPacketIndex = SendPacketID * MAX_TRANS_COUNT_V30;
    byte[] data = new byte[MAX_TRANS_COUNT_V30];
    if (num == 0) {
      Log.i(TAG, "SendPacketID ==>" + SendPacketID);
      Log.i(TAG, "MAX_TRANS_COUNT_V30 ==>" + MAX_TRANS_COUNT_V30);
      Log.i(TAG, "srcPos ==>" + StartPacketIndex);
      Log.i(TAG, "SendPacketAllNum ==>" + SendPacketAllNum);
      // Once every packet has been sent, actionType is cleared, so further acks cause nothing.
      if (SendPacketID == SendPacketAllNum) {
        actionType = 0;
      } else {
        if (SendPacketID == SendPacketAllNum - 1) {
          // The final packet copies only the remaining bytes and leaves the rest of the 20-byte
          // buffer zero. Setting UPGRADE makes the next ack send the whole-image upgrade command.
          System.arraycopy(firmWare, StartPacketIndex, data, 0, firmWare.length - StartPacketIndex);
          actionType = ACTIONTYPE_CMD_FW_UPGRADE;
        } else {
          System.arraycopy(firmWare, StartPacketIndex, data, 0, MAX_TRANS_COUNT_V30);
        }
        OTA_Write_Secton_Flash(data, SendPacketID);
        SendPacketID++;
      }
      Log.i(TAG, "SendPacketID%MAX_TRANS_SECTIONALL_PACKET_COUNT ==>" + (SendPacketID % MAX_TRANS_SECTIONALL_PACKET_COUNT));
      // After every 256th packet, unless the last packet was just sent, the section ends.
      // WRITE_END with the flag set makes the next ack trigger a read whose result goes to
      // OTA_Write_Flash_Continue_V30 for the sum check. For a 10240-byte image, packet 511 is the
      // last, so the 512 % 256 == 0 case is skipped.
      if (actionType != ACTIONTYPE_CMD_FW_UPGRADE &&
          SendPacketID % MAX_TRANS_SECTIONALL_PACKET_COUNT == 0) {
        actionType = ACTIONTYPE_CMD_FW_WRITE_END;
        spinner_doingfun_sel = true;
        Log.i(TAG, "Section:" + Integer.toString(SendPacketID / MAX_TRANS_SECTIONALL_PACKET_COUNT));
      }
      NumberFormat numberFormat = NumberFormat.getInstance();
      // 设置精确到小数点后2位
      numberFormat.setMaximumFractionDigits(2);
      String result = numberFormat.format((float) SendPacketID / (float) SendPacketAllNum * 100);

      int a = (int) ((float) SendPacketID / (float) SendPacketAllNum * 100);
      firmProgressCallback.onResult(a >= 100 ? 99 : a);
    }
  }

  public void OTA_Write_Secton_Flash(byte[] data, int num) {
    if (num == 0) {
      // The packet goes to the SYD OTA characteristic with the flag false on either branch.
      bluetoothLeService.writeCharacteristic(data, ModelConfig.sydOtaService, ModelConfig.sydOtaCharacteristic, false);
    } else {
      bluetoothLeService.writeCharacteristic(data, ModelConfig.sydOtaService, ModelConfig.sydOtaCharacteristic, false);
    }
  }

  @Override
  public void onWriteSuccess(byte[] data) {
    // Write acks advance the state machine only while no read is pending; otherwise they start the
    // read that onReadSuccess then handles.
    if (!spinner_doingfun_sel) {
      Log.i(TAG, "Send PacketID:" + SendPacketID + "  AllNum:" + SendPacketAllNum);
      OTA_Process_doing(data);
    } else {
      readSydOTAData();
    }
  }

  @Override
  public void onReadSuccess(byte[] data) {
    // Read results are acted on only when a read was requested, after a section end or the final
    // upgrade command.
    if (spinner_doingfun_sel) {

      OTA_Process_doing(data);
    }
  }

  public void readSydOTAData() {
    bluetoothLeService.readCharacteristic(ModelConfig.sydOtaService, ModelConfig.sydOtaCharacteristic);
  }

  public void OTA_Upgrade_Flash_V30(int imageLen, int imageCrc) {
    Log.i(TAG, "OTA_Upgrade_Flash CRC_V30:" + imageCrc + "Size" + imageLen);
    byte[] data = new byte[8];
    // 8-byte frame: command 0x15, 0x04, a 4-byte little-endian image length and the 2-byte
    // whole-image sum. The FINISH state and the set flag make the device's answer get read and
    // judged in OTA_Process_doing.
    data[0] = CMD_FW_UPGRADEV20;
    data[1] = 0x04;
    data[2] = (byte) (imageLen & 0xFF);
    data[3] = (byte) ((imageLen & 0xFF00) >> 8);
    data[4] = (byte) ((imageLen & 0xFF0000) >> 16);
    data[5] = (byte) ((imageLen & 0xFF000000) >> 24);
    data[6] = (byte) (imageCrc & 0xFF);
    data[7] = (byte) ((imageCrc & 0xFF00) >> 8);
    actionType = ACTIONTYPE_CMD_FW_FINISH;
    spinner_doingfun_sel = true;
    bluetoothLeService.writeCharacteristic(data, ModelConfig.sydOtaService, ModelConfig.sydOtaCharacteristic, true);
  }

  void OTA_Process_doing(byte[] btArr) {
    LogUtil.d(TAG, " actionType: " + actionType);
    if (actionType == ACTIONTYPE_CMD_FW_WRITE_START) {
      OTA_Write_Section_All_Flash(0);
    } else if (actionType == ACTIONTYPE_CMD_FW_WRITE_END) {
      OTA_Write_Flash_Continue_V30(btArr);
    } else if (actionType == ACTIONTYPE_CMD_FW_UPGRADE) {
      OTA_Upgrade_Flash_V30(firmWare.length, CRC);
    } else if (actionType == ACTIONTYPE_CMD_FW_FINISH) {
      // Failure is reported only when byte 0 is 14 and byte 3 is 1; any other answer counts as
      // success. The non-short-circuit & reads both bytes, so the answer needs at least 4 bytes.
      boolean is_err = (btArr[0] & 0xFF) == EVT_COMMAND_COMPLETE;
      boolean is_err1 = (btArr[3] & 0xFF) == ERR_COMMAND_FAILED;
      if (is_err & is_err1) {
        LogUtil.d(TAG, " OTA失败, 请重新OTA");
        firmProgressCallback.onPicTransState(0);
      } else {
        LogUtil.d(TAG, " OTA完成, 复位设备中 传输完成...");
        firmProgressCallback.onResult(100);
      }
      // Counters are cleared after either outcome, so a new OTA starts from scratch.
      OTA_Process_init();
    }
  }

  @Override
  public void onTransFile(String fileName, boolean isDown, byte[] fd) {

    // When isDown is true, the file is downloaded on the io scheduler and its bytes are sent from
    // the main thread; otherwise the supplied bytes are sent at once.
    if (isDown) {
      SyncUtil.setDfuToUiState();
      compositeDisposable.add(
          Flowable.just(0)
              .map(integer -> {
                String dirPath = HardSdk.getInstance()
                    .getContext()
                    .getExternalFilesDir("")
                    .getPath() + "/readtmp/";
                // The canonical-path check rejects any name that resolves outside readtmp, and
                // such a name yields an empty result that the subscriber reports as a failure.
                if (!isInsideDir(new File(dirPath), new File(dirPath, fileName))) {
                  return new byte[0];
                }
                int rv =
                    HttpDownloader.downloadFile(MyApplication.otherServer("https://ui-files.example:8090/fw/ui/" + fileName), dirPath, fileName);
                if (0 == rv) {
                  String fPath = HardSdk.getInstance().getContext().getExternalFilesDir("").getPath() + "/readtmp/" + fileName;
                  // The download is accepted only when the file name starts with characters 8 to
                  // 24 of the file's MD5 hex, a 16-character slice; any other result returns an
                  // empty array.
                  if (fileName.startsWith(MD5Util.getMD5(new File(fPath)).substring(8, 24))) {
                    return DigitalTrans.File2String(fPath);
                  } else {
                    return new byte[0];
                  }
                } else {
                  return new byte[0];
                }
              })
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(r -> {
                if (null != r && r.length > 0) {
                  sendFileToDeveice(r, fileName);
                } else {
                  // An empty or null result reports state 0 and writes a local log line, but sends
                  // no analytics event.
                  firmProgressCallback.onPicTransState(0);
                  // 网络出现问题，
                  WriteStreamAppend.method1(TAG, " 拉取图片时网络出问题,fileName: " + fileName);
                }
              }, e -> {
                firmProgressCallback.onPicTransState(0);
                // 网络出现问题，
                WriteStreamAppend.method1(TAG, " 拉取图片时网络出问题,fileName: " + fileName);

                // 拉不到图片时上报事件
                if (NetUtils.isConnected(HardSdk.getInstance().getContext())) {
                  Bundle bundle = new Bundle();
                  bundle.putString("phoneType", Build.MODEL);
                  bundle.putString("version", Build.VERSION.RELEASE);
                  bundle.putString("devName", MyApplication.linkStatus);
                  bundle.putString("lostUiFileName", fileName);
                  bundle.putString("phoneVersion",
                      AppArgs.getInstance(HardSdk.getInstance().getContext()).getOdmBraceletVersion());
                  Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("ui_lost", bundle);
                }
              }));
    } else {
      LogUtil.d(TAG, " 传输 文件名：" + fileName + " 文件内容：" + fd);
      sendFileToDeveice(fd, fileName);
    }
  }

  @Override
  public void onReceiveFileCommand(String data) {
    LogUtil.d(TAG, " 图片升级：" + currentSerial);
    // The exact header ack resets to packet 1; each BC32 ack sends the next packet; a BC33 reply
    // finishes the flow, but only while the specified DFU state is 12, and then reports 320.
    // Comparisons are case-sensitive, and any other reply is ignored.
    if ("BC310100BF4000".equals(data)) {
      currentSerial = 1;
      sendFileSerial(1);
    } else if (data.startsWith("BC320100BF4000")) {// 开始传输文件
      sendFileSerial(++currentSerial);
    } else if (data.startsWith("BC330100BF4000")) { // 发送校验正确
      if (AppArgs.getInstance(HardSdk.getInstance().getContext()).getSpecifyDfuState() == 12) {
        SyncUtil.getInstance(HardSdk.getInstance().getContext()).setDfuToIdle();
        firmProgressCallback.onPicTransState(320);
      }
    }
  }

  /**
   * 按 1024 字节分包发送文件，包序号从 1 开始
   */

  void sendFileSerial(int ablePacketSerial) {
    LogUtil.d(TAG, " sendFirmSerial：当前序号: " + ablePacketSerial);

    int index = (ablePacketSerial - 1) * 1024;
    int len = 1024;
    if (ablePacketSerial * 1024 > firmWare.length) {
      len = firmWare.length - index;

    }
    if (len > 0) {
      LogUtil.d(TAG, " 发送进度：" + ablePacketSerial * 100 / (firmWare.length / 1024 + 1));

      byte[] val = DigitalTrans.subBytes(firmWare, (ablePacketSerial - 1) * 1024, len);

      // Outside the SYD factory each 1024-byte slice is compressed, so chlen and the length field
      // give the compressed size while slice positions stay based on the raw size. Progress is
      // reported only for the SYD factory; otherwise it is just logged.
      if (!Utils.isSYdFactory(HardSdk.getInstance().getContext())) {
        val = CompressUtils.compress(val);
      } else {
        firmProgressCallback.onResult(ablePacketSerial * 100 / (firmWare.length / 1024 + 1) >= 100 ? 99
            : ablePacketSerial * 100 / (firmWare.length / 1024 + 1));
      }

      int chlen = val.length;
      if (chlen == 0) {
        LogUtil.d(TAG, " 发送完毕：进行校验");
        sendOdm2HexString("bc330000ffff");
        return;
      }

      // Both fields are 4 hex digits passed through reverseHexHighTwoLow, e.g. packet 1 and a
      // chunk of 1024 + 2 = 1026 bytes.
      String serialStr = DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(ablePacketSerial, 4));

      String data_Len = DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(chlen + 2, 4));

      String crc16 = "bc32" + data_Len + DigitalTrans.getAfterCrcData(DigitalTrans.unitByteArray(DigitalTrans.hex2byte(serialStr), val)) + serialStr;

      int startIndex = 12;

      String data = "";

      // The write split matches sendFirmSerial: the header plus 12 data bytes, then 20-byte
      // writes, then the remainder.
      if (chlen >= 12) {
        LogUtil.d(TAG, "发送 data: " + crc16);
        data = crc16 + DigitalTrans.byteArrHexToString(DigitalTrans.subBytes(val, 0, 12));
        LogUtil.d(TAG, "发送 data: " + data);
        bluetoothLeService.writeCharacteristic(DigitalTrans.hex2byte(data), ModelConfig.getInstance().odmService,
            ModelConfig.getInstance().odmWriteCharacteristic, false);
        int afterLen = val.length - 12;
        LogUtil.d(TAG, "发送 data 长度: " + val.length);
        while (afterLen > 20) {
          bluetoothLeService.writeCharacteristic(DigitalTrans.subBytes(val, startIndex, 20),
              ModelConfig.getInstance().odmService, ModelConfig.getInstance().odmWriteCharacteristic, false);
          startIndex += 20;
          afterLen = val.length - startIndex;
        }
        if (afterLen > 0) {
          LogUtil.d(TAG,
              " 发送最后长度 index：" + startIndex + " len: " + afterLen + " afterLen: " + val.length);
          bluetoothLeService.writeCharacteristic(DigitalTrans.subBytes(val, startIndex, afterLen),
              ModelConfig.getInstance().odmService, ModelConfig.getInstance().odmWriteCharacteristic, false);
        }
        return;
      } else {
        data = crc16 + DigitalTrans.byteArrHexToString(DigitalTrans.subBytes(val, 0, chlen));
      }
      LogUtil.d(TAG, "发送 222data: " + data);

      bluetoothLeService.writeCharacteristic(DigitalTrans.hex2byte(data), ModelConfig.getInstance().odmService,
          ModelConfig.getInstance().odmWriteCharacteristic, false);
    } else {
      // When the offset is past the end of the file, the bc33 verify frame is sent, and the
      // device's BC33 reply ends the flow in onReceiveFileCommand.
      sendOdm2HexString("bc330000ffff");
    }
  }

  private static boolean isInsideDir(File dir, File file) throws IOException {
    // The trailing separator makes a sibling such as "readtmp2/x" fail the prefix test, and "../x"
    // resolves outside the directory; getCanonicalPath can throw, which lands in the download's
    // error handler.
    String base = dir.getCanonicalPath() + File.separator;
    return file.getCanonicalPath().startsWith(base);
  }

  public int transFileType = 0;
  final int ERROR = 0;
  /**
   * Holds the download subscriptions started by onTransFile.
   */
  CompositeDisposable compositeDisposable = new CompositeDisposable();

  public void readVersion() {
    // Only issues the read request; the method returns nothing, so the version value has to come
    // back through the service's read path.
    bluetoothLeService.readCharacteristic(ModelConfig.getInstance().deviceInfoService,
        ModelConfig.getInstance().versionCharacteristic);
  }

  public void readHardVersion() {
    bluetoothLeService.readCharacteristic(ModelConfig.getInstance().deviceInfoService,
        ModelConfig.getInstance().hardVersionCharacteristic);
  }

}
