package com.evvoza.sport.service;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.manager.NoticeInfoManager;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DeviceSharedPf;
import com.evvoza.sport.watch.WatchStandIn;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.evvoza.sport.server.ServerTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone services with a bound watch (the stand-in): notifications, calls and SMS reach the watch as 72 frames,
 * the watch's music keys reach the phone's player and volume, and the keep-alive job restarts the link service.
 */
@RunWith(ServerTestRunner.class)
public class PhoneServicesTest {
    /**
     * One watch per test; its name and address are the values bindWatch stores in AppArgs and
     * passes to connectDevice.
     */
    private final WatchStandIn watch = new WatchStandIn("W20_A1B2", "C0:11:22:33:44:55");
    private Application app;

    /**
     * The statics below belong to the app and are not reset by Robolectric between tests. Left
     * alone, they would still point at the previous test's Application or keep its flags.
     */
    @Before
    public void setUp() throws Exception {
        // Each test has a new Application: drop the singletons that hold the last one.
        for (Class<?> type : new Class<?>[]{AppArgs.class, DeviceSharedPf.class}) {
            clear(type, "instance", null);
        }
        clear(DBOpenHelper.class, "sharedDatabase", null);
        // The open count goes back to zero together with the shared database, so the helper built
        // next starts on a new database for this Application.
        clear(DBOpenHelper.class, "openCount", new AtomicInteger());
        app = RuntimeEnvironment.getApplication();
        new DBOpenHelper(app);
        // Runs after the DBOpenHelper above exists, so any state it rebuilds is tied to this
        // test's database.
        SqlHelper.reset();
        MyApplication.autoSyncEnabled = false;
        MyApplication.deviceConnected = false;
        SmsOrCallBroadReceiver.isCalling = false;
        // The calling flag and the link service's init flag are static and would otherwise carry
        // over from the previous test.
        LinkService.inited = false;
        // The link's sync fetches the capability file from the server replacement: inline, as the other link tests do.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Puts back the real io scheduler so later test classes are not left with inline
        // scheduling.
        RxJavaPlugins.reset();
        // The watch link is dropped, and the idle() after it lets the disconnect's queued work
        // finish before the next test builds a new Application.
        HardSdk.getInstance().disconnect();
        idle();
    }

    /** What the search screen does when the bind succeeds; HardSdk links the watch and its first sync ends. */
    private void bindWatch() {
        // The watch must be advertising before connectDevice, or the connection has no device to
        // find.
        watch.advertise();
        AppArgs args = AppArgs.getInstance(app);
        args.setString("device_name", watch.name);
        args.setString("device_address", watch.address);
        args.setString("device_factory", "ODM");
        HardSdk.getInstance().connectDevice("ODM", watch.name, watch.address);
        idle();
        // The asserts check that the link is up and that connecting did not turn the app's
        // automatic sync on.
        assertTrue(watch.connected());
        assertFalse(MyApplication.autoSyncEnabled);
        // Frames from the connection and first sync are dropped, so messages() sees only what the
        // test itself causes.
        watch.written().clear();
    }

    /** A switch of the notification settings, stored as NoticePushActivity stores it on finishing. */
    private void switchOn(Consumer<NoticeInfoManager> flag) throws Exception {
        // Pages of earlier tests may still hear the link and have made a manager on their Application.
        clear(NoticeInfoManager.class, "instance", null);
        // A new manager is built on this test's Application, after the static instance was cleared
        // above.
        NoticeInfoManager manager = NoticeInfoManager.getInstance(app);
        // The stored settings are loaded first, so the flag set next is added to them and the
        // other switches keep their saved values.
        manager.getLocalNoticeInfo();
        flag.accept(manager);
        manager.saveNoticeInfo();
    }

    /** The system binds the listener that the manifest declares once the user grants access. */
    private NLService bindListener() {
        // The intent resolves the service the way the system looks up a notification listener: by
        // its action, limited to this package.
        Intent bind = new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveService(bind, 0);
        assertEquals(NLService.class.getName(), info.serviceInfo.name);
        // The permission is checked because the system only binds a listener that declares it.
        assertEquals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE, info.serviceInfo.permission);
        return Robolectric.buildService(NLService.class, bind).create().bind().get();
    }

    /** A notification as another app posts it and the system hands it to the listener. */
    private StatusBarNotification posted(String pkg, String title, String text) {
        Notification n = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(text).build();
        // A fixed notification id, no tag and the current time. The posting package is given as
        // both package and op package.
        return new StatusBarNotification(pkg, pkg, 1, null, 10123, 0, n, Process.myUserHandle(), null,
                System.currentTimeMillis());
    }

    /** A broadcast the system sends, to the receivers that the manifest declares for it. */
    private void systemBroadcast(Intent intent) {
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Only the first receiver the manifest resolves for this intent is checked, and it must be
        // SmsOrCallBroadReceiver.
        assertEquals(SmsOrCallBroadReceiver.class.getName(), receivers.get(0).activityInfo.name);
        app.sendBroadcast(intent);
        // The receiver's work may be posted to the main looper, so the looper runs before the
        // caller checks any frames.
        idle();
    }

    /** What the watch was sent as 72 frames: "type:text" per message (a whole message may span frames). */
    private List<String> messages() {
        List<String> out = new ArrayList<>();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // A frame is a hex string: "72", then a two-character type, two two-character counters,
        // and eleven payload bytes in characters 8 to 29.
        for (String f : watch.written()) {
            if (!f.startsWith("72")) {
                continue;
            }
            for (int i = 8; i < 30; i += 2) {
                int b = Integer.parseInt(f.substring(i, i + 2), 16);
                // Zero payload bytes are padding and are skipped. The non-zero bytes from
                // consecutive frames add up to one UTF-8 text.
                if (b != 0) {
                    text.write(b);
                }
            }
            // When the two counters are equal, the frame is the last one of a message. The text so
            // far is then emitted with its type in decimal. For example, a frame "7203..." with
            // equal counters ends a "3:..." message.
            if (f.substring(4, 6).equals(f.substring(6, 8))) {
                out.add(Integer.parseInt(f.substring(2, 4), 16) + ":" + new String(text.toByteArray(), StandardCharsets.UTF_8));
                text.reset();
            }
        }
        return out;
    }

    @Test
    public void notificationOfASwitchedOnAppReachesTheWatch() throws Exception {
        bindWatch();
        // Only one reminder is switched on. This checks that filtering happens by app, not just by
        // having a listener.
        switchOn(m -> m.setIsEnableWeChatRemind(true));
        NLService listener = bindListener();

        // This package's reminder is off, so its notification must produce no frame at all.
        listener.onNotificationPosted(posted("com.twitter.android", "Bob", "switched off"));
        listener.onNotificationPosted(posted("com.tencent.mm", "Anna", "See you at 6"));
        idle();

        // The expected text is the notification's title, a colon and a space, then its text, sent
        // as type 1.
        assertEquals(Collections.singletonList("1:Anna: See you at 6"), messages());
    }

    @Test
    public void nothingGoesWhileSyncingAndRepeatsAreDropped() throws Exception {
        bindWatch();
        switchOn(m -> m.setIsEnableWeChatRemind(true));
        NLService listener = bindListener();

        listener.onNotificationPosted(posted("com.tencent.mm", "Anna", "hi"));
        // The same title and text posted twice must reach the watch once.
        listener.onNotificationPosted(posted("com.tencent.mm", "Anna", "hi"));
        // Once a sync starts, the notification posted during it must not be sent, even after
        // idle() runs the queue.
        HardSdk.getInstance().startSync();
        listener.onNotificationPosted(posted("com.tencent.mm", "Anna", "while syncing"));
        idle();

        assertEquals(Collections.singletonList("1:Anna: hi"), messages());
    }

    @Test
    public void ringingCallThenHangUpReachTheWatch() throws Exception {
        bindWatch();
        switchOn(m -> m.setIsEnablePhoneRemind(true));
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));

        // The shadow's call state is set to match each broadcast before that broadcast is sent.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        systemBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5551234"));
        // The ringing broadcast alone must set the static calling flag. The idle broadcast must
        // clear it again.
        assertTrue(SmsOrCallBroadReceiver.isCalling);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        systemBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));

        assertFalse(SmsOrCallBroadReceiver.isCalling);
        // A ring is sent as type 2 with the caller's number. Hanging up is sent as type 4 with
        // empty text.
        assertEquals(Arrays.asList("2:5551234", "4:"), messages());
    }

    @Test
    public void dialerNotificationGoesOnlyWhileRingingAndAFirstNumberlessRingWaitsForIt() throws Exception {
        bindWatch();
        switchOn(m -> m.setIsEnablePhoneRemind(true));
        NLService listener = bindListener();

        // This dialer notification comes before any ring, so nothing must be sent for it.
        listener.onNotificationPosted(posted("com.google.android.dialer", "Anna", "Incoming call"));
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // A ring with no number must not send a type 2 frame by itself. It waits, and the dialer
        // notification that follows supplies the caller, which is sent as its title "Anna".
        systemBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        listener.onNotificationPosted(posted("com.google.android.dialer", "Anna", "Incoming call"));
        idle();

        assertEquals(Collections.singletonList("2:Anna"), messages());
    }

    @Test
    public void incomingSmsReachesTheWatch() throws Exception {
        bindWatch();
        switchOn(m -> m.setIsEnableMsgRemind(true));

        // The PDU is wrapped the way the platform delivers SMS: an Object array under "pdus", with
        // the "3gpp" format.
        systemBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{deliverPdu("5551234", "Running late")}).putExtra("format", "3gpp"));

        // An SMS is sent as type 3 with the sender's number, a colon, then the body.
        assertEquals(Collections.singletonList("3:5551234:Running late"), messages());
    }

    @Test
    public void watchMusicKeysReachThePlayerAndTheVolume() {
        bindWatch();
        AudioManager audio = app.getSystemService(AudioManager.class);
        ShadowAudioManager shadowAudio = shadowOf(audio);
        // Music is reported as playing and the volume starts at 5, so the two events can be seen
        // as key presses and a change of one step.
        shadowAudio.setIsMusicActive(true);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // The intent's target receiver must be declared in the manifest, otherwise the watch's
        // music commands would have no receiver.
        assertFalse(app.getPackageManager().queryBroadcastReceivers(new Intent(app, MusicCommandReceiver.class), 0).isEmpty());

        watch.sendEvent("020201");
        watch.sendEvent("020304");
        idle();

        List<KeyEvent> keys = shadowAudio.getDispatchedMediaKeyEvents();
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, keys.get(1).getKeyCode());
        // Both events must end as play/pause key presses on the audio manager, and the music
        // volume must go up from 5 to 6.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void scheduledJobRestartsTheLinkService() throws Exception {
        // Past the first-run popup (LoginActivity), MainActivity starts the job service.
        AppArgs.getInstance(app).setBoolean("is_first_profile_show", false);
        Intent start = new Intent(app, JobHandleService.class);
        assertEquals(Manifest.permission.BIND_JOB_SERVICE,
                app.getPackageManager().resolveService(start, 0).serviceInfo.permission);
        // The first start command is what schedules the job. Its result is read from the scheduler
        // just below.
        Robolectric.buildService(JobHandleService.class, start).create().startCommand(0, 1);

        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        // A persisted job survives reboot, and the platform only allows that when the app requests
        // RECEIVE_BOOT_COMPLETED, so that is checked too.
        assertTrue(job.isPersisted());
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.RECEIVE_BOOT_COMPLETED));
        assertEquals(JobHandleService.class.getName(), job.getService().getClassName());

        // The scheduler runs the job while the link service is down.
        shadowOf(app).clearStartedServices();
        JobHandleService service = Robolectric.buildService(JobHandleService.class).create().get();
        // Returning true tells the scheduler the job is still running. The service under test is a
        // fresh instance with no start intent.
        assertTrue(service.onStartJob(null));

        assertEquals(LinkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** An SMS-DELIVER PDU (3GPP) from a number, its text in UCS-2. */
    private static byte[] deliverPdu(String number, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // A semi-octet address follows, with its digit count and type. Digits are packed two per
        // byte, low nibble first, and a lone last digit is padded with F. For "5551234" this gives
        // "5551234F" and the bytes 0x55, 0x15, 0x32, 0xF4.
        pdu.write(0);       // no SMSC
        pdu.write(0x04);    // SMS-DELIVER
        pdu.write(number.length());
        pdu.write(0x81);
        String digits = number.length() % 2 == 0 ? number : number + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0);       // protocol
        pdu.write(0x08);    // UCS-2
        // These are the seven bytes of the service-centre time stamp that a DELIVER PDU carries.
        byte[] stamp = {0x52, 0x21, 0x61, 0x01, 0, 0, 0};
        pdu.write(stamp, 0, stamp.length);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // For UCS-2 the length is a count of octets. "Running late" has 12 characters, so it takes
        // 24 bytes.
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }

    /**
     * Each idle() runs only what is queued at that moment. Work that posts further work needs more
     * rounds, so the loop runs a fixed 50 rounds rather than waiting until the queue is empty.
     */
    private static void idle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The field must be declared on that exact class and must be static, because set(null, ...)
     * passes no instance.
     */
    private static void clear(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
