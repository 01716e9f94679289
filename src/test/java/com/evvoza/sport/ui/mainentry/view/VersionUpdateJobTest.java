package com.evvoza.sport.ui.mainentry.view;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.server.ServerTestRunner;
import com.evvoza.sport.server.SportServer;
import com.evvoza.sport.utils.AppArgs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A forced update that the server replacement answers: MainActivity offers it and downloads the apk it serves. */
@RunWith(ServerTestRunner.class)
public class VersionUpdateJobTest {
    private final SportServer server = ServerTestRunner.server();

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field instance = AppArgs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        server.setVersion(1, "1.0", false);
    }

    @Test
    public void aForcedUpdateDownloadsTheServedApk() throws Exception {
        UserBean user = HttpImpl.getInstance()
                .getUserInfo("{\"email\":\"update@test.example\",\"password\":\"pw\",\"platform\":\"Android\",\"userType\":1}")
                .blockingFirst().getData();
        AppArgs args = AppArgs.getInstance(RuntimeEnvironment.getApplication());
        args.setBoolean("isfirstrun", false);
        args.setToken(user.getToken());
        args.setUserid(user.getUserId());
        byte[] apk = "PK\u0003\u0004 the new app".getBytes("ISO-8859-1");
        server.setVersion(998, "9.9.8", true, apk);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File file = new File(main.getExternalFilesDir("apk"), "update_998.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
    }
}
