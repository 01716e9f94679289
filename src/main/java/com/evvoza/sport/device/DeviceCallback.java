/*
 * Abstract base type through which device listeners implement IHardSdkCallback.
 */
package com.evvoza.sport.device;

import com.evvoza.sport.ProductNeed.Jinterface.IHardSdkCallback;

public abstract class DeviceCallback implements IHardSdkCallback {
}
