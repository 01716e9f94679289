/*
 * Turns the Messages that ScaleManager posts into calls on its OnJalbetecScaleListener, on the
 * thread whose Looper this Handler is bound to. message.what picks the callback, and the payload
 * arrives either as message.obj (a BluetoothDevice or a float array) or in a Bundle under the keys
 * "weight" and "param". Every case reads manager.listener when the message is delivered, so a
 * message has no effect while no listener is set.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;

import com.jalbetec.scale.model.MWeight;

final class ScaleHandler extends Handler {
    final ScaleManager manager;

    ScaleHandler(ScaleManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message message) {
        float[] f;
        switch (message.what) {
            default:
                break;
            case 1:
                if (manager.listener != null) {
                    manager.listener.onConnected((BluetoothDevice) message.obj);
                    // A new BLE scan is requested right after the connect callback, and only when
                    // a listener is set.
                    manager.startBleScan();
                }
                break;
            case 2:
                if (manager.listener != null) manager.listener.onDisconnected((BluetoothDevice) message.obj);
                break;
            case 3:
                if (manager.listener != null) manager.listener.onScanStarted();
                break;
            case 4:
                if (manager.listener != null) manager.listener.onScanStopped();
                break;
            case 5:
                if (manager.listener != null) manager.listener.onDeviceFound((BluetoothDevice) message.obj);
                break;
            case 6:
                // Float layout from ScaleManager: [0] weight, [1] leftover pounds in stone mode
                // (convertWeight) or the native second value (getNewScaleData), [2] unit code,
                // cast back to int here.
                f = (float[]) message.obj;
                if (manager.listener != null && f != null)
                    manager.listener.onWeight(f[0], f[1], (int) f[2]);
                break;
            case 7:
                f = (float[]) message.obj;
                // Index 3 is passed through unchanged, and index 4 is collapsed to 1.0 when
                // positive and to 0 otherwise.
                if (manager.listener != null && f != null)
                    manager.listener.onWeightData(f[0], f[1], (int) f[2], f[3], f[4] > 0 ? 1.0f : 0);
                break;
            case 8:
                // Results come in a Bundle rather than obj: the float array under "weight" and the
                // MWeight under "param", as sendWeightResult and sendNewScaleResult put them.
                f = message.getData().getFloatArray("weight");
                MWeight mWeight = (MWeight) message.getData().getSerializable("param");
                if (manager.listener != null && f != null)
                    manager.listener.onWeightResult(f[0], f[1], (int) f[2], mWeight);
                break;
            case 9:
                if (manager.listener != null) manager.listener.onFinish();
                break;
            case 10:
                if (manager.listener != null) {
                    return;
                }
                break;
            case 11:
                // Cases 11 to 13 carry the BluetoothDevice in obj and the floats in the Bundle, so
                // the callback also learns which scale sent them.
                BluetoothDevice device = (BluetoothDevice) message.obj;
                f = message.getData().getFloatArray("weight");
                if (manager.listener != null && f != null)
                    manager.listener.onDeviceWeight(device, f[0], f[1], (int) f[2]);
                break;
            case 12:
                device = (BluetoothDevice) message.obj;
                f = message.getData().getFloatArray("weight");
                if (manager.listener != null && f != null)
                    manager.listener.onDeviceWeightData(device, f[0], f[1], (int) f[2], f[3], f[4]);
                break;
            case 13:
                device = (BluetoothDevice) message.obj;
                f = message.getData().getFloatArray("weight");
                mWeight = (MWeight) message.getData().getSerializable("param");
                if (manager.listener != null && f != null)
                    manager.listener.onDeviceWeightResult(device, f[0], f[1], (int) f[2], mWeight);
                break;
        }
    }
}
