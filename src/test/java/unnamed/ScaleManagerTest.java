package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;

import com.evvoza.sport.server.ServerTestRunner;
import com.evvoza.sport.ui.homepage.HomeTabJobTest;
import com.jalbetec.scale.model.MUser;
import com.jalbetec.scale.model.MWeight;
import com.jalbetec.scale.service.BLEService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The body-value rules and the frame parsing the body page rests on, as the app calls them. The native library
 * loads in one sandbox per run: this runs in the body page's (HomeTabJobTest's runner and graphics mode).
 */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScaleManagerTest {
    ScaleManager manager;

    @Before
    public void setUp() {
        HomeTabJobTest.installNativeLibraries();
        manager = new ScaleManager(RuntimeEnvironment.getApplication(), null);
        manager.user = new MUser(175, 35, MUser.BOY, MUser.UNIT_KG);
    }

    @Test
    public void bodyValuesFollowWeightHeightAgeAndSex() {
        // The raw weight is in tenths of a kilogram; 70 kg is 154.3 lb, 11 stone 0.3 lb.
        assertEquals(70.0f, manager.convertToKg(1, 700), 0f);
        assertEquals(70.0f, manager.getScaleWeight(700), 0f);
        float[] stone = manager.getNewScaleData(70f, 8);
        assertEquals(11f, stone[0], 0f);
        assertEquals(0.3f, stone[1], 0f);

        MWeight w = new MWeight();
        w.setWeight(70f);
        manager.estimateBodyComposition(w);
        assertEquals(22.8f, w.getBmi(), 0f);
        assertEquals(19.2f, w.getFat(), 0f);
        assertEquals(42.8f, w.getMuscle(), 0f);
        // Protein: 20 % of the muscle share and 19 % of the other fat-free share.
        assertEquals(15.7f, w.getProtein(), 0f);
        assertEquals(36, w.getBodyAge());
        assertEquals(97, w.getScore());
    }

    @Test
    public void womansBasalMetabolismIsAboutFourteenHundredKilocalories() {
        manager.user = new MUser(165, 30, MUser.GIRL, MUser.UNIT_KG);
        MWeight w = new MWeight();
        w.setWeight(60f);
        manager.estimateBodyComposition(w);
        assertEquals(1387, w.getBmr());
    }

    @Test
    public void framesAreReadByStage() {
        // Type A resistance frame: 70.0 kg, 500.0 ohm.
        MWeight r = manager.parseWeight(new byte[]{0x10, 0, 1, 0x02, (byte) 0xBC, 1, 0x13, (byte) 0x88, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        assertEquals(700, r.getRawWeight());
        assertEquals(500f, r.getResistance(), 0f);
        assertEquals(0f, r.getFat(), 0f);
        // Fat frame: fat 18.1, subcutaneous 15.4, visceral 2.6, water 59.1, BMR 1608, age 35, muscle 44.3, bone 3.2.
        MWeight f = manager.parseWeight(new byte[]{0x10, 0, 1, 0x02, (byte) 0xBC, 2, 0, (byte) 181, 0, (byte) 154, 16,
                0x02, 0x4F, 0x06, 0x48, 35, 0x01, (byte) 0xBB, 32, 0});
        assertEquals(18.1f, f.getFat(), 0f);
        assertEquals(0f, f.getResistance(), 0f);
        assertEquals(15.4f, f.getSubFat(), 0f);
        assertEquals(2.6f, f.getVisFat(), 0f);
        assertEquals(59.1f, f.getWater(), 0f);
        assertEquals(1608, f.getBmr());
        assertEquals(35, f.getBodyAge());
        assertEquals(44.3f, f.getMuscle(), 0f);
        assertEquals(3.2f, f.getBone(), 0f);
        // Type D frames carry the unit in byte 6 and no visceral fat.
        MWeight d = manager.parseWeight(new byte[]{0x10, 0, 4, 0x02, (byte) 0xBC, 0, 2, 0, 0, 0, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        assertEquals(2, d.getUnit());
        assertEquals(0f, d.getVisFat(), 0f);
    }

    @Test
    public void connectingToAnotherScaleClosesTheFirstLink() {
        BLEService service = Robolectric.buildService(BLEService.class).create().get();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        service.onStartCommand(new Intent().putExtra("ble", service.connectCmd)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("C0:00:00:00:00:01")), 0, 1);
        BluetoothGatt first = service.gatt;
        service.onStartCommand(new Intent().putExtra("ble", service.connectCmd)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("C0:00:00:00:00:02")), 0, 2);
        assertTrue(shadowOf(first).isClosed());
    }
}
