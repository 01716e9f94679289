/*
 * Turns Bluetooth scale events into Messages posted on the ScaleManager's handler, and decodes
 * scale packets along the way. Scan start, scan stop, device found and device connected become
 * plain messages with codes 3, 4, 1 and 2. Device data and the characteristic values passed in
 * through onRawData are parsed into weights. Counters kept on the ScaleManager (sendCount,
 * retryCount, timeoutCount) decide which arrival in a phase triggers a send, a user command or the
 * end of measuring.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Message;

import com.jalbetec.scale.model.MWeight;

final class BleEventDispatcher implements BleEventListener {
    /**
     * Shared ScaleManager. Its handler receives every message here, and its counters and state
     * fields are read and updated by these callbacks.
     */
    final ScaleManager processor;

    BleEventDispatcher(ScaleManager processor) {
        this.processor = processor;
    }

    @Override
    public final void onStartScan() {
        this.processor.handler.sendEmptyMessage(3);
    }

    @Override
    public final void onDeviceFound(BluetoothDevice device) {
        Message message = new Message();
        message.what = 1;
        message.obj = device;
        this.processor.handler.sendMessage(message);
    }

    @Override
    public final void onDataReceived(BluetoothDevice device, byte[] data) {
        // Only devices whose name contains "jalbetec", in any letter case, are handled; unnamed
        // devices are dropped silently.
        if (device != null && device.getName() != null) {
            if (device.getName().toLowerCase().contains("jalbetec")) {
                Message message = new Message();
                message.what = 5;
                message.obj = device;
                this.processor.handler.sendMessage(message);

                // At least 12 bytes are needed because index 11 is read below. Byte 7 must be 3 or
                // 4; for any other packet, only the code 5 message is sent.
                if (data != null && data.length > 11 && (data[7] == 4 || data[7] == 3)) {
                    Message detailMsg = new Message();
                    detailMsg.obj = device;
                    Bundle bundle = new Bundle();

                    // bytes 8-9 hold the raw weight (big-endian)
                    byte[] sum = new byte[]{data[8], data[9]};
                    // Example: bytes 0x01 and 0xF4 give a raw value of 500, and getScaleWeight
                    // turns that into the weight.
                    float weight = this.processor.getScaleWeight(ByteUtils.bytesToInt(sum));
                    // The 0 term adds nothing, so flag is byte 11 read unsigned, from 0 to 255.
                    // For example, a byte of 0x81 gives 129.
                    int flag = (0 & 0xFF) + (data[11] & 0xFF);
                    float fat = 0.0f;

                    // Byte 10 selects the phase. A value of 0 sends code 11 and remembers flag in
                    // defaultState. A value of 1 counts arrivals in sendCount. Any other value
                    // leaves what at 0.
                    if (data[10] == (byte) 0) {
                        detailMsg.what = 11;
                        this.processor.defaultState = flag;
                    } else if (data[10] == (byte) 1) {
                        this.processor.sendCount++;
                        // Only the first and third arrivals get their own codes; the second
                        // arrival and any later ones keep what at 0. sendCount is never reset in
                        // this method.
                        if (this.processor.sendCount == 1) {
                            detailMsg.what = 12;
                        } else if (this.processor.sendCount == 3) {
                            this.processor.finishMeasurement();
                            // Fat is read from bytes 11 and 12 only when a 13th byte exists.
                            // Otherwise fat stays 0 and no result entity is attached.
                            if (data.length > 12) {
                                sum = new byte[]{data[11], data[12]};
                                fat = (float) ByteUtils.bytesToInt(sum);
                            }
                            if (fat > 0.0f) {
                                detailMsg.what = 13;
                                MWeight entity = new MWeight();
                                entity.setWeight(weight);

                                // The estimate runs on the unrounded weight. The rounded value is
                                // written afterward, so the entity stored under "param" carries
                                // the rounded weight.
                                this.processor.estimateBodyComposition(entity);
                                entity.setWeight(ScaleManager.roundWeight(weight));
                                bundle.putSerializable("param", entity);
                            }
                        }
                        // In phase 1, the flag read from this packet is replaced by the one saved
                        // from the last phase-0 packet.
                        flag = this.processor.defaultState;
                    }

                    // Indexes 0 to 3 are read, so getNewScaleData must return at least four
                    // values. Fat is appended as the fifth entry.
                    float[] fatWeights = this.processor.getNewScaleData(weight, flag);
                    bundle.putFloatArray("weight", new float[]{
                            fatWeights[0],
                            fatWeights[1],
                            fatWeights[2],
                            fatWeights[3],
                            fat});

                    detailMsg.setData(bundle);
                    this.processor.handler.sendMessage(detailMsg);

                    // After the detail message, the raw packet is posted with code 10.
                    Message logMsg = new Message();
                    logMsg.what = 10;
                    logMsg.obj = data;
                    this.processor.handler.sendMessage(logMsg);
                }
            }
        }
    }

    @Override
    public final void onRawData(byte[] data) {
        if (data != null && data.length > 0) {
            // A packet is decoded only if byte 0 equals headerCode, its length equals
            // timeoutSeconds and byte 2 is not weightTypeB. Bytes 2 and 5 are read, so that length
            // must be at least 6.
            if (data[0] == this.processor.headerCode && data.length == this.processor.timeoutSeconds && data[2] != this.processor.weightTypeB) {
                MWeight entity;

                // Byte 2 picks the branch (weightTypeA, weightTypeD, weightTypeC or flagValue),
                // and byte 5 picks the packet kind (typeNone, typeResistance or typeFat).
                if (data[2] == this.processor.weightTypeA) {
                    entity = this.processor.parseWeight(data);

                    // Mode 8 goes through formatWeight and then parseOneDecimal. Any other mode is
                    // converted with convertToKg.
                    if (this.processor.defaultMode == 8) {
                        entity.setWeight(ScaleManager.parseOneDecimal(
                            this.processor.formatWeight(this.processor.defaultMode, entity.getRawWeight())
                        ));
                    } else {
                        entity.setWeight(this.processor.convertToKg(
                            this.processor.defaultMode, entity.getRawWeight()));
                    }

                    if (data[5] == this.processor.typeNone) {
                        this.processor.stopMeasurement();
                        this.processor.sendConvertedWeightRaw(entity.getRawWeight(), this.processor.defaultMode);
                    } else if (data[5] == this.processor.typeResistance) {
                        // retryCount counts resistance packets. The first sends the weight data
                        // and, if a user is set, the user command. The third stops measuring. The
                        // second and any after the third do nothing.
                        this.processor.retryCount++;
                        if (this.processor.retryCount == 1) {
                            this.processor.sendConvertedWeightData(entity.getRawWeight(), this.processor.defaultMode, entity.getWeight(),
                                entity.getResistance());

                            if (this.processor.user != null) {
                                ScaleManager.sendCommand(this.processor.context,
                                    this.processor.buildUserCommand(this.processor.user));
                            }
                        } else if (this.processor.retryCount == 2) {
                        } else if (this.processor.retryCount == 3) {
                            this.processor.stopMeasurement();
                        }
                    } else if (data[5] == this.processor.typeFat) {
                        // timeoutCount counts fat packets. The first sends the result and the
                        // third calls finishCount; the others do nothing.
                        this.processor.timeoutCount++;
                        if (this.processor.timeoutCount == 1) {
                            this.processor.sendWeightResult(entity, entity.getRawWeight(), this.processor.defaultMode);
                        } else if (this.processor.timeoutCount == 3) {
                            this.processor.finishCount();
                        }
                    }
                } else if (data[2] == this.processor.weightTypeD) {
                    entity = this.processor.parseWeight(data);
                    entity.setWeight(this.processor.getScaleWeight(entity.getRawWeight()));

                    // In this branch, only typeNone and typeResistance packets lead to a call.
                    // typeFat and other kinds are parsed, but nothing further happens.
                    if (data[5] == this.processor.typeNone) {
                        this.processor.stopMeasurement();
                        this.processor.sendNewScaleWeightRaw(entity.getWeight(), entity.getUnit());
                    } else if (data[5] != this.processor.typeResistance) {
                        if (data[5] != this.processor.typeFat) {
                        }
                    } else {
                        this.processor.retryCount++;
                        if (this.processor.retryCount == 1) {
                            this.processor.sendNewScaleWeightData(entity.getWeight(), entity.getUnit());

                            if (this.processor.user != null) {
                                ScaleManager.sendCommand(this.processor.context,
                                    this.processor.buildUserCommand(this.processor.user));
                            }
                        } else if (this.processor.retryCount == 2) {
                        } else if (this.processor.retryCount == 3) {
                            this.processor.stopMeasurement();
                        }
                    }
                } else if (data[2] == this.processor.weightTypeC) {
                    entity = this.processor.parseWeight(data);
                    entity.setWeight(this.processor.getScaleWeight(entity.getRawWeight()));

                    if (data[5] == this.processor.typeNone) {
                        this.processor.stopMeasurement();
                        // The unit from this packet is stored in defaultState, and the first
                        // resistance packet below sends its weight with that value.
                        this.processor.defaultState = entity.getUnit();
                        this.processor.postNewScaleWeight(entity.getWeight(), entity.getUnit());
                    } else if (data[5] == this.processor.typeResistance) {
                        this.processor.retryCount++;
                        if (this.processor.retryCount == 1) {
                            this.processor.sendWeightData(entity.getWeight(), this.processor.defaultState,
                                entity.getResistance());

                            if (this.processor.user != null) {
                                ScaleManager.sendCommand(this.processor.context,
                                    this.processor.buildUserCommand(this.processor.user));
                            }
                        } else if (this.processor.retryCount == 2) {
                        } else if (this.processor.retryCount == 3) {
                            this.processor.stopMeasurement();
                        }
                    } else if (data[5] == this.processor.typeFat) {
                        // In this branch, fat packets are sent on every arrival, with no counter.
                        this.processor.sendNewScaleResult(entity, this.processor.defaultMode);
                    }
                } else if (data[2] == this.processor.flagValue) {
                    // flagValue packets only post code 9.
                    this.processor.handler.sendEmptyMessage(9);
                }
            }

            // Every non-empty packet, whether decoded or not, is posted raw with code 10.
            Message message = new Message();
            message.what = 10;
            message.obj = data;
            this.processor.handler.sendMessage(message);
        }
    }

    @Override
    public final void onStopScan() {
        this.processor.handler.sendEmptyMessage(4);
    }

    @Override
    public final void onDeviceConnected(BluetoothDevice device) {
        Message message = new Message();
        message.what = 2;
        message.obj = device;
        this.processor.handler.sendMessage(message);
    }
}
