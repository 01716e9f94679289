package com.evvoza.sport.ProductList;

import java.util.UUID;

/**
 * 描述: 手环的服务与特征 UUID (app 与手表替身共用)
 */
public class ModelConfig {

  private static ModelConfig instance;

  // 日常命令通道: 写 writeCharacteristicUuid, 回复在 notifyCharacteristicUuid
  public UUID serviceUuid = UUID.fromString("7d2e0001-5a4c-4e59-9b1a-3c6f0e8a1d01");
  public UUID writeCharacteristicUuid = UUID.fromString("7d2e0002-5a4c-4e59-9b1a-3c6f0e8a1d01");
  public UUID notifyCharacteristicUuid = UUID.fromString("7d2e0003-5a4c-4e59-9b1a-3c6f0e8a1d01");

  // 文件/DFU 通道: 写 odmWriteCharacteristic, 回复在 dfuCharacteristicUuid
  public UUID odmService = UUID.fromString("7d2e0101-5a4c-4e59-9b1a-3c6f0e8a1d01");
  public UUID odmWriteCharacteristic = UUID.fromString("7d2e0102-5a4c-4e59-9b1a-3c6f0e8a1d01");
  public UUID dfuCharacteristicUuid = UUID.fromString("7d2e0103-5a4c-4e59-9b1a-3c6f0e8a1d01");

  // Device Information (0x180A): 固件版本 2A26, 硬件版本 2A27
  public UUID deviceInfoService = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
  public UUID firmwareRevisionUuid = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
  public UUID hardwareRevisionUuid = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
  public UUID versionCharacteristic = firmwareRevisionUuid;
  public UUID hardVersionCharacteristic = hardwareRevisionUuid;

  // 通知开关描述符 (CCCD)
  public static final UUID clientCharacteristicConfig = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

  // SYD 升级通道
  public static final UUID sydOtaService = UUID.fromString("7d2e0201-5a4c-4e59-9b1a-3c6f0e8a1d01");
  public static final UUID sydOtaCharacteristic = UUID.fromString("7d2e0202-5a4c-4e59-9b1a-3c6f0e8a1d01");
  public static final UUID sydFirmCharacteristicUuid = sydOtaCharacteristic;

  public static ModelConfig getInstance() {
    if (instance == null) instance = new ModelConfig();
    return instance;
  }
}
