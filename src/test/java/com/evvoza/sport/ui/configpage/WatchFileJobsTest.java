package com.evvoza.sport.ui.configpage;

import com.evvoza.sport.ProductList.utils.SyncUtil;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.server.ServerTestRunner;
import com.evvoza.sport.server.SportServer;
import com.evvoza.sport.utils.WatchCenterUtil;
import com.evvoza.sport.watch.WatchStandIn;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.GridView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvoza.sport.ui.configpage.main.view.FontTransFinishDialog;
import com.evvoza.sport.ui.configpage.main.view.OdmDfuUpgradeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device tab's file jobs from the start (stored session, MainActivity, the device tab, the row, the screen),
 * against the watch stand-in and the server replacement: watch faces, firmware, UI files and the font.
 */
@RunWith(ServerTestRunner.class)
public class WatchFileJobsTest {
    private static final SportServer server = ServerTestRunner.server();
    private DeviceTab tab;

    @After
    public void tearDown() {
        if (tab != null) {
            tab.close();
        }
    }

    @Test
    public void failedFirmwareCheckSaysSo() throws Exception {
        // The firmware server has no version file for this watch type.
        tab = new DeviceTab(new WatchStandIn("W30_C1D2", "C0:11:22:33:44:60")).open().synced();

        tab.page.findViewById(R.id.rlFirmUpgrade).performClick();
        DeviceTab.idle();

        assertEquals(tab.main.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tab.app).getLatestPopupWindow());
        assertEquals(0, SyncUtil.getSpecifyDfuState());
        assertEquals(server.url(), MyApplication.SERVER_URL);
    }
    @Test
    public void firmwareUpgradeReachesTheWatch() throws Exception {
        byte[] firmware = bytes(3000, 7);
        server.host("http://firmware.example:8090/fw/W20/1/version.json", ("{\"ver\":8,\"testver\":0,\"forcever\":0,"
                + "\"firmwareName\":\"W20_1.08_fw.bin\",\"describe\":[{\"language\":\"en\",\"content\":\"Fixes\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        server.host("http://firmware.example:8090/fw/W20/1/W20_1.08_fw.bin", firmware);
        tab = new DeviceTab(new WatchStandIn("W20_A1B2", "C0:11:22:33:44:55")).open().synced();

        tab.page.findViewById(R.id.rlFirmUpgrade).performClick();
        DeviceTab.idle();
        PopupWindow offer = shadowOf(tab.app).getLatestPopupWindow();
        assertTrue(offer.isShowing());
        offer.getContentView().findViewById(R.id.txtUpgrade).performClick();
        OdmDfuUpgradeActivity upgrade = tab.next(tab.main, OdmDfuUpgradeActivity.class);

        assertArrayEquals(firmware, tab.watch.flashed());
        assertEquals("100%", ((TextView) upgrade.findViewById(R.id.txtProgress)).getText().toString());
        assertTrue(upgrade.isFinishing());
        assertEquals(upgrade.getString(R.string.where_dfu_progress_completed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, SyncUtil.getSpecifyDfuState());
    }

    @Test
    public void fontIsDownloadedAndWrittenToTheWatch() throws Exception {
        byte[] font = bytes(2500, 3);
        server.host("http://download.example:8090/font/font24X24.bin", font);
        tab = new DeviceTab(new WatchStandIn("W20_A1B3", "C0:11:22:33:44:56")).open().synced();

        tab.page.findViewById(R.id.llFontUpgrade).performClick();
        FlashFontActivity screen = tab.next(tab.main, FlashFontActivity.class);
        screen.findViewById(R.id.downFont).performClick();
        DeviceTab.idle();
        screen.findViewById(R.id.transFont).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtSure).performClick();
        DeviceTab.idle();

        assertArrayEquals(font, tab.watch.flashed());
        assertEquals("100%", ((TextView) screen.findViewById(R.id.txtProgress)).getText().toString());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done instanceof FontTransFinishDialog && done.isShowing());
        assertEquals(screen.getString(R.string.transSuccess), ((TextView) done.findViewById(R.id.txtStatus)).getText().toString());
        assertEquals(0, SyncUtil.getSpecifyDfuState());
    }

    @Test
    public void watchFacesDownloadTransferSelectDelete() throws Exception {
        tab = new DeviceTab(new WatchStandIn("W20_A1B4", "C0:11:22:33:44:57")).open().synced();
        WatchStoreActivity store = openStore();

        // Face 1: download, then send it to the watch.
        WatchDetailActivity detail = openStoreFace(store, 0);
        TextView button = detail.findViewById(R.id.progressBar);
        assertEquals(detail.getString(R.string.download), button.getText().toString());
        button.performClick();
        DeviceTab.idle();
        assertEquals(detail.getString(R.string.setWatch), button.getText().toString());
        button.performClick();
        DeviceTab.idle();
        assertArrayEquals(faceFile(1), tab.watch.files().get("watch-1.bin"));
        assertEquals(detail.getString(R.string.currentWatch), button.getText().toString());
        assertEquals(0, SyncUtil.getSpecifyDfuState());
        detail.finish();

        // Face 2: download only; then choose faces from "mine": the watch shows 2, then 1 again.
        WatchDetailActivity second = openStoreFace(store, 1);
        second.findViewById(R.id.progressBar).performClick();
        DeviceTab.idle();
        second.finish();
        ViewPager pager = store.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        DeviceTab.idle();
        GridView mine = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.xxListView);
        assertEquals(2, mine.getAdapter().getCount());
        mine.getAdapter().getView(1, null, mine).findViewById(R.id.progressBar).performClick();
        DeviceTab.idle();
        assertEquals(2, tab.watch.currentFace());
        mine.getAdapter().getView(0, null, mine).findViewById(R.id.progressBar).performClick();
        DeviceTab.idle();
        assertEquals(1, tab.watch.currentFace());
        assertEquals(Arrays.asList(2L, 1L), tab.watch.faceIds());

        // Delete face 2 from its page among "mine".
        mine.performItemClick(mine.getAdapter().getView(1, null, mine), 1, 1);
        WatchDetailActivity own = tab.next(store, WatchDetailActivity.class);
        own.findViewById(R.id.ivRight).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tab.advance(300);
        assertTrue(own.isFinishing());
        assertEquals(Arrays.asList(1L), tab.watch.faceIds());
        assertEquals(1, WatchCenterUtil.getInstance(tab.app).getMyWatchList().size());
    }

    @Test
    public void faceTheWatchRejectsIsNotCurrent() throws Exception {
        tab = new DeviceTab(new WatchStandIn("W20_A1B5", "C0:11:22:33:44:58")).open().synced();
        WatchDetailActivity detail = openStoreFace(openStore(), 0);
        TextView button = detail.findViewById(R.id.progressBar);
        button.performClick();
        DeviceTab.idle();

        // A radio error changes one byte of the file on its way: the watch finds the CRC wrong.
        tab.watch.garbleNextChunk();
        button.performClick();
        DeviceTab.idle();

        assertTrue(tab.watch.files().isEmpty());
        assertTrue(tab.watch.written().contains("BC330000FFFF"));
        assertEquals(detail.getString(R.string.where_dfu_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(detail.getString(R.string.setWatch), button.getText().toString());
        assertEquals(0, SyncUtil.getSpecifyDfuState());
    }

    private WatchStoreActivity openStore() {
        tab.clickRow(R.id.itemWatchStore);
        return tab.next(tab.main, WatchStoreActivity.class);
    }

    private WatchDetailActivity openStoreFace(WatchStoreActivity store, int position) {
        ViewPager pager = store.findViewById(R.id.viewPager);
        GridView grid = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.xxListView);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return tab.next(store, WatchDetailActivity.class);
    }

    /** The face file inside the server replacement's zip of face i. */
    private static byte[] faceFile(int i) {
        byte[] file = new byte[1024 * i];
        for (int b = 0; b < file.length; b++) {
            file[b] = (byte) (b * i);
        }
        return file;
    }

    /** Bytes that compress a little, as real files do. */
    private static byte[] bytes(int n, int seed) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (i % 64 < 32 ? seed : i * seed);
        }
        return b;
    }
}
