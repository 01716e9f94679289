package com.evvoza.sport.ui.configpage.main.presenter;

import android.content.Context;
import android.os.Looper;

import com.evvoza.sport.ProductList.BLECommonScan;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.entity.Device;
import com.evvoza.sport.ProductNeed.entity.MyBleDevice;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.ui.configpage.main.view.DeviceLinkView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.watch.WatchStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.evvoza.sport.server.ServerTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search and bind as SearchActivity runs it: LinkPresenter's scan finds the watch, HardSdk binds it. */
@RunWith(ServerTestRunner.class)
public class LinkPresenterTest {
    private final WatchStandIn watch = new WatchStandIn("W20_A1B2", "C0:11:22:33:44:55");

    @Before
    public void setUp() throws Exception {
        // BLECommonScan keeps the adapter of the Application it was made with: start from a new one.
        Field f = BLECommonScan.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // The trampoline scheduler runs io() work on the test thread, in order, so presenter and
        // SDK jobs finish before the looper is idled and the asserts run.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        MyApplication.autoSyncEnabled = false;
    }

    @After
    public void tearDown() {
        // Restores RxJava's real schedulers so the override does not leak into later tests in the
        // same JVM.
        RxJavaPlugins.reset();
        // HardSdk is a process-wide singleton, so the link is dropped here or the next test would
        // start already connected.
        HardSdk.getInstance().disconnect();
    }

    @Test
    public void scanFindsTheWatchAndBindsIt() {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> shown = new ArrayList<>();
        // A dynamic proxy stands in for the view: every DeviceLinkView method returns null and
        // does nothing, except showResult, whose first argument is kept in order.
        DeviceLinkView view = (DeviceLinkView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DeviceLinkView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showResult")) {
                        shown.add(args[0]);
                    }
                    return null;
                });
        LinkPresenter presenter = new LinkPresenter(view, context);
        watch.advertise();
        presenter.init();
        presenter.prepareScan();
        presenter.startScan();
        // Runs what is queued on the main looper, so results the scan posted there reach the proxy
        // view before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one showResult call is expected; a second report of the same watch would make
        // the count 2 and fail here.
        assertEquals(1, shown.size());
        MyBleDevice found = (MyBleDevice) shown.get(0);
        assertEquals(watch.address, found.getDevice().getAddress());

        HardSdk.getInstance().connectDevice(found.getFactoryName(), found.getDevice().getName(), watch.address, context, true);
        // The main looper is drained fifty times over, so tasks the bind posts while earlier ones
        // run also get to run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(watch.connected());
        assertTrue(MyApplication.deviceConnected);
        presenter.saveDevice(new Device(found.getFactoryName(), watch.name, watch.address));
        assertEquals(watch.address, AppArgs.getInstance(context).getString("device_address", null));
    }
}
