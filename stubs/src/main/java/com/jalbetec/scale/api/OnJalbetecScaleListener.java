// Plain stand-in for the Jalbetec body-scale SDK's listener interface: only the members the app calls.
package com.jalbetec.scale.api;

import android.bluetooth.BluetoothDevice;

import com.jalbetec.scale.model.MWeight;

/**
 * What ScaleManager reports to the app, on the thread that built it. Weights come as (weight,
 * pounds, unit): weight in the unit (1 kg, 2 lb, 4 jin, 8 st), and for stones the whole stones in
 * weight and the remaining pounds in pounds. The device variants are for scales that broadcast
 * instead of connecting.
 */
public interface OnJalbetecScaleListener {

    void onConnected(BluetoothDevice device);

    void onDisconnected(BluetoothDevice device);

    void onScanStarted();

    void onScanStopped();

    void onDeviceFound(BluetoothDevice device);

    /** A live, not yet stable weight. */
    void onWeight(float weight, float pounds, int unit);

    /** A weight with one extra value (resistance or the like) and a flag, 1 when set. */
    void onWeightData(float weight, float pounds, int unit, float extra, float flag);

    /** The final weight with the body composition worked out from it. */
    void onWeightResult(float weight, float pounds, int unit, MWeight result);

    /** The measurement has ended. */
    void onFinish();

    void onDeviceWeight(BluetoothDevice device, float weight, float pounds, int unit);

    /** As onWeightData; the last value is the fat share the scale sent, or 0. */
    void onDeviceWeightData(BluetoothDevice device, float weight, float pounds, int unit, float extra, float fat);

    void onDeviceWeightResult(BluetoothDevice device, float weight, float pounds, int unit, MWeight result);
}
