package com.evvoza.sport.ui.configpage;

import com.evvoza.sport.ProductList.utils.SyncUtil;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.server.ServerTestRunner;
import com.evvoza.sport.server.SportServer;
import com.evvoza.sport.utils.WatchCenterUtil;
import com.evvoza.sport.watch.WatchStandIn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvoza.sport.ui.configpage.main.view.FontTransFinishDialog;
import com.evvoza.sport.ui.configpage.main.view.OdmDfuUpgradeActivity;
import com.evvoza.sport.ui.configpage.main.view.OdmTransferUiActivity;
import com.evvoza.sport.ui.configpage.main.view.WatchTransFinishDialog;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.MD5Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device tab's file jobs from the start (stored session, MainActivity, the device tab, the row, the screen),
 * against the watch stand-in and the server replacement: watch faces, firmware, UI files and the font.
 */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class WatchFileJobsTest {
    /**
     * One server replacement serves every test; each test hosts the files its job asks for before
     * it opens the tab.
     */
    private static final SportServer server = ServerTestRunner.server();
    private DeviceTab tab;

    @After
    public void tearDown() {
        // Null when a test failed before it created its tab.
        if (tab != null) {
            tab.close();
        }
    }

    @Test
    public void failedFirmwareCheckSaysSo() throws Exception {
        // The firmware server has no version file for this watch type.
        tab = new DeviceTab(new WatchStandIn("W30_C1D2", "C0:11:22:33:44:60")).open().synced();

        // Tapping the firmware row starts the version check; with nothing hosted for this watch
        // type the check fails.
        DeviceTab.tap(tab.page.findViewById(R.id.rlFirmUpgrade));

        // The failure shows the no_net toast and no offer popup, leaves the DFU state at 0 and
        // MyApplication.SERVER_URL equal to the server replacement's URL.
        assertEquals(tab.main.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tab.app).getLatestPopupWindow());
        assertEquals(0, SyncUtil.getSpecifyDfuState());
        assertEquals(server.url(), MyApplication.SERVER_URL);
    }
    @Test
    public void firmwareUpgradeReachesTheWatch() throws Exception {
        // 3000 bytes from bytes(); the exact bytes are compared with what the watch flashed.
        byte[] firmware = bytes(3000, 7);
        // The watch names used with offerUpgrade begin with W20, the type the offer is hosted
        // under.
        PopupWindow offer = offerUpgrade(firmware, "W20_A1B2", "C0:11:22:33:44:55");
        // Tapping the popup's upgrade control starts the upgrade screen; next builds it and idles,
        // so by the time it returns the transfer has run as far as it goes.
        offer.getContentView().findViewById(R.id.txtUpgrade).performClick();
        OdmDfuUpgradeActivity upgrade = tab.next(tab.main, OdmDfuUpgradeActivity.class);

        // flashed returns the image the watch took, so equal bytes show the whole image arrived
        // unchanged.
        assertArrayEquals(firmware, tab.watch.flashed());
        assertEquals("100%", ((TextView) upgrade.findViewById(R.id.txtProgress)).getText().toString());
        assertTrue(upgrade.isFinishing());
        assertEquals(upgrade.getString(R.string.where_dfu_progress_completed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, SyncUtil.getSpecifyDfuState());
    }

    @Test
    public void firmwareTheWatchRejectsIsNotDone() throws Exception {
        PopupWindow offer = offerUpgrade(bytes(3000, 7), "W20_A1B8", "C0:11:22:33:44:5B");
        // A radio error changes one byte of the image on its way: the watch's BC04 check fails.
        tab.watch.garbleNextChunk();
        offer.getContentView().findViewById(R.id.txtUpgrade).performClick();
        OdmDfuUpgradeActivity upgrade = tab.next(tab.main, OdmDfuUpgradeActivity.class);

        // flashed stays null because the watch refused the image, yet the screen still finishes
        // and shows the failure toast.
        assertNull(tab.watch.flashed());
        assertTrue(upgrade.isFinishing());
        assertEquals(upgrade.getString(R.string.where_dfu_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, SyncUtil.getSpecifyDfuState());
    }

    /** The firmware server offers the given image as version 1.08 of W20; the device tab's check shows the offer. */
    private PopupWindow offerUpgrade(byte[] firmware, String watch, String mac) throws Exception {
        // The version file names the image file, and the second host serves it under that same
        // name, so the two must match.
        server.host("http://firmware.example:8090/fw/W20/1/version.json", ("{\"ver\":8,\"testver\":0,\"forcever\":0,"
                + "\"firmwareName\":\"W20_1.08_fw.bin\",\"describe\":[{\"language\":\"en\",\"content\":\"Fixes\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        server.host("http://firmware.example:8090/fw/W20/1/W20_1.08_fw.bin", firmware);
        tab = new DeviceTab(new WatchStandIn(watch, mac)).open().synced();

        DeviceTab.tap(tab.page.findViewById(R.id.rlFirmUpgrade));
        // The offer is shown as a PopupWindow, read back as the application's latest one.
        PopupWindow offer = shadowOf(tab.app).getLatestPopupWindow();
        assertTrue(offer.isShowing());
        return offer;
    }

    @Test
    public void fontIsDownloadedAndWrittenToTheWatch() throws Exception {
        byte[] font = bytes(2500, 3);
        // Hosted before the tab opens, so the font screen's download finds it.
        server.host("http://download.example:8090/font/font24X24.bin", font);
        tab = new DeviceTab(new WatchStandIn("W20_A1B3", "C0:11:22:33:44:56")).open().synced();

        // The font row opens FlashFontActivity; downFont downloads, transFont asks for
        // confirmation in a dialog, and txtSure in that dialog starts the write.
        DeviceTab.tap(tab.page.findViewById(R.id.llFontUpgrade));
        FlashFontActivity screen = tab.next(tab.main, FlashFontActivity.class);
        DeviceTab.tap(screen.findViewById(R.id.downFont));
        DeviceTab.tap(screen.findViewById(R.id.transFont));
        DeviceTab.tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtSure));

        assertArrayEquals(font, tab.watch.flashed());
        assertEquals("100%", ((TextView) screen.findViewById(R.id.txtProgress)).getText().toString());
        Dialog done = ShadowDialog.getLatestDialog();
        // The latest dialog must be the font finish dialog, and still showing.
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
        // A TextView with the id progressBar; its text tells the face's state: download, then
        // setWatch, then currentWatch.
        TextView button = detail.findViewById(R.id.progressBar);
        assertEquals(detail.getString(R.string.download), button.getText().toString());
        // The first tap downloads the face; the second sends it to the watch.
        DeviceTab.tap(button);
        assertEquals(detail.getString(R.string.setWatch), button.getText().toString());
        DeviceTab.tap(button);
        assertArrayEquals(faceFile(1), tab.watch.files().get("watch-1.bin"));
        assertEquals(detail.getString(R.string.currentWatch), button.getText().toString());
        assertEquals(0, SyncUtil.getSpecifyDfuState());
        // Finishing the detail screen returns to the store for the next face.
        detail.finish();

        // Face 2: download only; then choose faces from "mine": the watch shows 2, then 1 again.
        WatchDetailActivity second = openStoreFace(store, 1);
        DeviceTab.tap(second.findViewById(R.id.progressBar));
        second.finish();
        ViewPager pager = store.findViewById(R.id.viewPager);
        // Page 1 of the store's pager is "mine"; idle lets its fragment lay out its grid.
        pager.setCurrentItem(1);
        DeviceTab.idle();
        GridView mine = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.xxListView);
        // Both downloaded faces are listed in "mine".
        assertEquals(2, mine.getAdapter().getCount());
        // In the grid, child 1 is face 2 and child 0 is face 1; each tap makes that face the
        // watch's current one.
        DeviceTab.tap(mine.getChildAt(1).findViewById(R.id.progressBar));
        assertEquals(2, tab.watch.currentFace());
        DeviceTab.tap(mine.getChildAt(0).findViewById(R.id.progressBar));
        assertEquals(1, tab.watch.currentFace());
        assertEquals(Arrays.asList(2L, 1L), tab.watch.faceIds());

        // Delete face 2 from its page among "mine".
        mine.performItemClick(mine.getChildAt(1), 1, 1);
        WatchDetailActivity own = tab.next(store, WatchDetailActivity.class);
        // The right icon asks to delete; the alert's positive button confirms.
        DeviceTab.tap(own.findViewById(R.id.ivRight));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Moves RxJava's computation clock 300 ms so timed work after the confirmation runs before
        // the asserts.
        tab.advance(300);
        assertTrue(own.isFinishing());
        // Face 2 is gone from the watch and from the app's own list.
        assertEquals(Arrays.asList(1L), tab.watch.faceIds());
        assertEquals(1, WatchCenterUtil.getInstance(tab.app).getMyWatchList().size());
    }

    @Test
    public void faceTheWatchRejectsIsNotCurrent() throws Exception {
        tab = new DeviceTab(new WatchStandIn("W20_A1B5", "C0:11:22:33:44:58")).open().synced();
        WatchDetailActivity detail = openStoreFace(openStore(), 0);
        TextView button = detail.findViewById(R.id.progressBar);
        // This tap downloads the face, so the tap after the garble is the send.
        DeviceTab.tap(button);

        // A radio error changes one byte of the file on its way: the watch finds the CRC wrong.
        tab.watch.garbleNextChunk();
        DeviceTab.tap(button);

        // The watch keeps no file, and written, the record of what the app sent, must include this
        // command.
        assertTrue(tab.watch.files().isEmpty());
        assertTrue(tab.watch.written().contains("BC330000FFFF"));
        assertEquals(detail.getString(R.string.where_dfu_failed), ShadowToast.getTextOfLatestToast());
        // The button falls back to setWatch so the user can send the face again.
        assertEquals(detail.getString(R.string.setWatch), button.getText().toString());
        assertEquals(0, SyncUtil.getSpecifyDfuState());
    }

    @Test
    public void uiFilesTheWatchLacksAfterAnUpgrade() throws Exception {
        byte[] picture = bytes(1500, 5);
        // MD5Util.getMD5 takes a file, so the picture goes through a temp file that is deleted
        // once named.
        File temp = File.createTempFile("uifile", ".bin");
        Files.write(temp.toPath(), picture);
        // The UI file server names each file after its content's MD5.
        String name = MD5Util.getMD5(temp).substring(8, 24) + "_clock.bin";
        temp.delete();
        server.host("http://ui-files.example:8090/fw/ui/" + name, picture);
        tab = new DeviceTab(new WatchStandIn("W20_A1B6", "C0:11:22:33:44:59").lacksUiFiles(name)).store();
        // A firmware upgrade left the flag that the watch's UI files are to be sent.
        AppArgs.getInstance(tab.app).setNeedTransfPic(true);
        // The sync asks the watch (BC30); the device tab opens the transfer screen as the first file goes out.
        tab.watch.hold();
        // With the watch held, start returns before the transfer goes on, so next can find the
        // transfer screen.
        tab.start();
        OdmTransferUiActivity screen = tab.next(tab.main, OdmTransferUiActivity.class);
        // Release lets the watch answer again, and idle runs the rest of the transfer.
        tab.watch.release();
        DeviceTab.idle();

        assertArrayEquals(picture, tab.watch.files().get(name));
        assertTrue(screen.isFinishing());
        // Read with the default true, so a missing key fails too; the flag must be cleared after
        // the transfer.
        assertFalse(AppArgs.getInstance(tab.app).getBoolean("need_transf_pic", true));
        assertEquals(0, SyncUtil.getSpecifyDfuState());
        assertFalse(MyApplication.autoSyncEnabled);
    }

    @Test
    public void customFaceFromAPicture() throws Exception {
        tab = new DeviceTab(new WatchStandIn("W20_A1B7", "C0:11:22:33:44:5A")).open().synced();
        WatchStoreActivity store = openStore();
        // The store's right icon opens the custom face screen.
        DeviceTab.tap(store.findViewById(R.id.ivRight));
        CustomWatchActivity custom = tab.next(store, CustomWatchActivity.class);

        // The user picks a picture, then crops it (both are other apps; they answer as Android delivers).
        DeviceTab.tap(custom.findViewById(R.id.selectPhoto));
        // The pick must be ACTION_OPEN_DOCUMENT; the test answers it with the file URI of a red
        // JPEG it wrote.
        Intent pick = shadowOf(custom).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        File picture = new File(tab.app.getCacheDir(), "picked.jpg");
        jpeg(picture, Color.RED);
        shadowOf(custom).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(custom).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result is written where the crop intent's output extra points, in blue, so it
        // differs from the picked picture.
        jpeg(new File(((Uri) crop.getParcelableExtra("output")).getPath()), Color.BLUE);
        // Null data: the screen reads the crop from the output file it named.
        shadowOf(custom).receiveResult(crop, Activity.RESULT_OK, null);
        DeviceTab.idle();

        DeviceTab.tap(custom.findViewById(R.id.progressBar));

        byte[] sent = tab.watch.files().get("localize_TimeBack23.resx");
        // 16 bytes more than two bytes per pixel of 240 by 240: 16 + 115200 = 115216.
        assertEquals(16 + 240 * 240 * 2, sent.length);
        assertTrue(tab.watch.written().contains("2A021700000000000000000000000043"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done instanceof WatchTransFinishDialog && done.isShowing());
        assertEquals(custom.getString(R.string.pv_watch_trans_success), ((TextView) done.findViewById(R.id.txtStatus)).getText().toString());
        assertEquals(0, SyncUtil.getSpecifyDfuState());
    }

    /**
     * A one-color 300 by 300 JPEG at quality 90; parent directories are made first because the
     * crop output's folder may not exist yet.
     */
    private static void jpeg(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private WatchStoreActivity openStore() {
        tab.clickRow(R.id.itemWatchStore);
        return tab.next(tab.main, WatchStoreActivity.class);
    }

    private WatchDetailActivity openStoreFace(WatchStoreActivity store, int position) {
        ViewPager pager = store.findViewById(R.id.viewPager);
        // Page 0 of the store's pager holds the store grid.
        GridView grid = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.xxListView);
        // The store's grid shows the face as a row of its own.
        View row = grid.getChildAt(position);
        // The row must be shown and laid out for the click to count as a user's.
        assertTrue(row.isShown() && row.getHeight() > 0);
        grid.performItemClick(row, position, position);
        return tab.next(store, WatchDetailActivity.class);
    }

    /** The face file inside the server replacement's zip of face i. */
    private static byte[] faceFile(int i) {
        // 1024 * i bytes, byte b being b * i cut to a byte: face 2 is 2048 bytes of 0, 2, 4 and
        // on, wrapping every 128 bytes.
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
            // In each 64 bytes the first 32 are the seed and the rest are i * seed cut to a byte:
            // with seed 7 bytes 0 to 31 are 7 and byte 32 is 224 as a byte.
            b[i] = (byte) (i % 64 < 32 ? seed : i * seed);
        }
        return b;
    }
}
