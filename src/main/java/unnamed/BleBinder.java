/*
 * Binder that hands bound clients the BLEService it was built with.
 */
package unnamed;

import android.os.Binder;

import com.jalbetec.scale.service.BLEService;

public final class BleBinder extends Binder {
    final BLEService service;

    public BleBinder(BLEService service) {
        this.service = service;
    }
}
