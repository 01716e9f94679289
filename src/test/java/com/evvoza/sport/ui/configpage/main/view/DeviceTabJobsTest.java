package com.evvoza.sport.ui.configpage.main.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.evvoza.sport.ProductNeed.manager.ClockManager;
import com.evvoza.sport.ProductNeed.manager.NoticeInfoManager;
import com.evvoza.sport.R;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.entity.Clock;
import com.evvoza.sport.eventbus.StepChangeNotify;
import com.evvoza.sport.server.ServerTestRunner;
import com.evvoza.sport.service.NLService;
import com.evvoza.sport.ui.mypage.AuthorActivity;
import com.evvoza.sport.ui.configpage.CameraActivity;
import com.evvoza.sport.ui.configpage.DeviceTab;
import com.evvoza.sport.ui.configpage.ClockActivity;
import com.evvoza.sport.ui.configpage.ClockSettingActivity;
import com.evvoza.sport.ui.configpage.EventActivity;
import com.evvoza.sport.ui.configpage.EventRemindPeriodActivity;
import com.evvoza.sport.ui.configpage.JiePaiqiGoalActivity;
import com.evvoza.sport.ui.configpage.LongsitActivity;
import com.evvoza.sport.ui.configpage.NoticePushActivity;
import com.evvoza.sport.ui.configpage.ScreenTimeActivity;
import com.evvoza.sport.ui.configpage.SeekGmdActivity;
import com.evvoza.sport.ui.configpage.SleepSensitySetActivity;
import com.evvoza.sport.ui.configpage.WeatherActivity;
import com.evvoza.sport.ui.configpage.WristActivity;
import com.evvoza.sport.ui.configpage.WuraoActivity;
import com.evvoza.sport.ui.guide.UserGuideActivity;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.watch.WatchStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import interfaces.heweather.com.interfacesmodule.bean.weather.forecast.Forecast;
import interfaces.heweather.com.interfacesmodule.bean.weather.forecast.ForecastBase;
import interfaces.heweather.com.interfacesmodule.view.HeWeather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device tab's jobs, each from the start (stored session, MainActivity, device tab, the row, the screen),
 * against the watch stand-in and the server replacement.
 */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class DeviceTabJobsTest {
    /**
     * ISO yyyy-MM-dd text for yesterday, computed once when the class loads; a run that crosses
     * midnight keeps the earlier day.
     */
    private static final String YESTERDAY = LocalDate.now().minusDays(1).toString();
    private final WatchStandIn watch = new WatchStandIn("W20_A1B2", "C0:11:22:33:44:55");
    /**
     * The tab the current test opened; it stays null when a test fails before opening one, which
     * tearDown checks.
     */
    private DeviceTab tab;

    @After
    public void tearDown() {
        // The forecast is static, so it is cleared here to keep the weather test's forecast out of
        // later tests.
        HeWeather.setForecast(null);
        if (tab != null) {
            tab.close();
        }
    }

    /**
     * Reads the arguments two at a time as key and value, so flags("supportTemp", "1") gives
     * {supportTemp=1}. No arguments give an empty map, a repeated key keeps its last value, and an
     * odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, String> flags(String... pairs) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put(pairs[i], pairs[i + 1]);
        }
        return m;
    }

    @Test
    public void theWatchTypesFlagsShowItsRowsAndItsTemperaturesAndWorkoutsSync() throws Exception {
        // Two wrist temperatures at yesterday 10:00; the query at the end expects exactly two rows
        // in tempinfo from them.
        watch.wristTemps(YESTERDAY + " 10:00", 33.5f, 33.9f);
        tab = DeviceTab.open(watch, flags("supportTemp", "1", "metronomevisible", "1",
                "supportFindBraceletVersion", "W20_1.05", "supportWatchDialStore", "W20_1.09"));
        // Two workouts recorded since, the first in two packages of samples and the second in one, come with the
        // next sync (a page's pull to refresh); the tab's status line tells each package's progress.
        WatchStandIn.Exercise run = watch.exercise(YESTERDAY + " 18:00", 4, 1800, 5000, 300, 130, 150);
        // Ten samples, with the first argument stepping by 60 from 0 to 540, make the first
        // workout's two packages (50% after one, 100% after both); the second workout's two
        // samples fit in one.
        for (int i = 0; i < 10; i++) {
            run.sample(i * 60, 100 + i, i * 150);
        }
        watch.exercise(YESTERDAY + " 19:00", 4, 600, 1500, 90, 120, 140).sample(0, 100, 0).sample(60, 110, 140);
        List<String> progress = new ArrayList<>();
        // The callback is registered on the HardSdk singleton. On each code 332 it records the
        // status line as it reads at that moment, so the list holds one entry per such callback,
        // in order.
        HardSdk.getInstance().registerHardSdkCallback(new SimpleIHardSdkCallback() {
            @Override
            public void onCallbackResult(int code, boolean success, Object data) {
                if (code == 332) {
                    progress.add(((TextView) tab.page.findViewById(R.id.txtSync)).getText().toString());
                }
            }
        });
        // Posting SyncData on the default EventBus starts the same sync a pull to refresh would.
        EventBus.getDefault().post(new StepChangeNotify.SyncData());
        DeviceTab.idle();
        assertEquals(Arrays.asList("Syncing workout 1 of 2: 50%", "Syncing workout 1 of 2: 100%",
                "Syncing workout 2 of 2: 100%"), progress);
        // Only the last written command is checked, so it must come from this row's tap with
        // nothing written after it.
        tab.row(R.id.findBraceletItemView);
        assertTrue(watch.written().get(watch.written().size() - 1).startsWith("5055AA"));

        // With supportTemp, metronomevisible and the find-bracelet version flag set, these three
        // rows are visible.
        assertEquals(View.VISIBLE, tab.page.findViewById(R.id.llTiWen).getVisibility());
        assertEquals(View.VISIBLE, tab.page.findViewById(R.id.jiePaiQiItemView).getVisibility());
        assertEquals(View.VISIBLE, tab.page.findViewById(R.id.llfindBracelet).getVisibility());
        // the watch runs 1.07, the store needs 1.09
        assertEquals(View.GONE, tab.page.findViewById(R.id.llWatchStore).getVisibility());
        // try-with-resources closes the cursor even when the count assertion fails.
        try (Cursor c = DBOpenHelper.getInstance().getReadableDb().rawQuery("select temps from tempinfo", null)) {
            assertEquals(2, c.getCount());
        }
    }

    @Test
    public void switchesReachTheWatch() throws Exception {
        tab = DeviceTab.open(watch, flags("supportTemp", "1"));

        // Four switches are flipped in order; click drains the looper after each, so each write
        // lands before the next tap.
        click(R.id.item12ClockFormatSwitchView);
        click(R.id.metricSwitchView);
        click(R.id.autoHeartSwitchView);
        click(R.id.tiAutoSwitchView);

        // Each setting is compared by prefix: a switch that was off and is flipped gives 0201, and
        // the default-on temperature switch gives 0200.
        assertTrue(watch.setting(0x1F).startsWith("0201"));
        assertTrue(watch.setting(0x1E).startsWith("0201"));  // not metric
        assertTrue(watch.setting(0x16).startsWith("0201"));
        assertTrue(watch.setting(0x1B).startsWith("0200"));  // on by default: now off
    }

    @Test
    public void metronomeReachesTheWatch() throws Exception {
        tab = DeviceTab.open(watch, flags("metronomevisible", "1"));
        // The metronome screen is finished untouched, so 0x3C, which is 60, is expected as the
        // value it sends.
        tab.row(R.id.jiePaiQiItemView);
        JiePaiqiGoalActivity screen = tab.next(tab.main, JiePaiqiGoalActivity.class);
        DeviceTab.tap(screen.findViewById(R.id.txtFinish));
        DeviceTab.idle();
        assertTrue(watch.setting(0x5B).startsWith("023C"));  // 60 beats
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAddedAlarmReachesTheWatchAndTheScreenClosesOnItsReply() throws Exception {
        tab = DeviceTab.open(watch, flags());
        tab.row(R.id.itemViewClock);
        ClockActivity list = tab.next(tab.main, ClockActivity.class);
        // Add opens ClockSettingActivity for a result; next fetches that started screen.
        DeviceTab.tap(list.findViewById(R.id.add));
        ClockSettingActivity edit = tab.next(list, ClockSettingActivity.class);
        DeviceTab.tap(edit.findViewById(R.id.sun));  // Monday to Saturday
        DeviceTab.tap(edit.findViewById(R.id.set_btn));
        // Robolectric does not pass results between activities by itself. The list's pending
        // request and the edit screen's result code and intent are handed back to the list, as the
        // system would do on finishing.
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        shadowOf(list).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        DeviceTab.tap(list.findViewById(R.id.txtFinish));
        DeviceTab.idle();

        assertEquals(1, watch.alarms().size());
        int[] alarm = watch.alarms().get(0);
        assertEquals(7, alarm[1]);
        // 0x7E is binary 0111 1110: bits 1 to 6 set and bit 0, Sunday, clear, the effect of
        // tapping sun.
        assertEquals(0x7E, alarm[3]);  // Sunday is bit 0 on the watch
        assertEquals(1, alarm[4]);
        assertTrue(list.isFinishing());
    }

    @Test
    public void anAlarmIsEditedSwitchedOffAndDeletedThroughItsRow() throws Exception {
        tab = DeviceTab.open(watch, flags());
        // Three alarms the phone stored earlier: 06:00, 07:00 and 08:00, every day, on.
        ClockManager clocks = ClockManager.getInstance(tab.app);
        // The three alarms are appended to the list loaded for "ODM" and saved before the list
        // screen opens and reads them.
        List<Clock> stored = clocks.getLocalAlarmInfo("ODM");
        for (int i = 0; i < 3; i++) {
            Clock clock = new Clock();
            clock.serial = i;
            // Gives "06:00", "07:00" and "08:00"; the leading "0" is right only while 6 + i stays
            // below 10.
            clock.time = "0" + (6 + i) + ":00";
            // 0x7F is 127, all seven day bits set, so every day.
            clock.repeat = 0x7F;
            clock.isEnable = true;
            stored.add(clock);
        }
        clocks.setClockList(stored);
        clocks.saveAlarmInfo();
        tab.row(R.id.itemViewClock);
        ClockActivity list = tab.next(tab.main, ClockActivity.class);
        RecyclerView rows = list.findViewById(R.id.listView);
        // getChildCount counts laid-out rows only, so this relies on all three fitting on the
        // configured 760dp-tall screen.
        assertEquals(3, rows.getChildCount());

        // The first row's tap edits it, and tapping sun clears its Sunday bit, the same path as
        // adding.
        DeviceTab.tap(rows.getChildAt(0));  // edit the first: not on Sundays
        ClockSettingActivity edit = tab.next(list, ClockSettingActivity.class);
        DeviceTab.tap(edit.findViewById(R.id.sun));
        DeviceTab.tap(edit.findViewById(R.id.set_btn));
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        shadowOf(list).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        DeviceTab.tap(rows.getChildAt(1).findViewById(R.id.openAlarm));  // switch the second off
        // Swipe the third to the left and tap its Delete.
        View third = rows.getChildAt(2);
        // Coordinates are relative to the RecyclerView, since the events are dispatched to it; y
        // is the third row's vertical middle.
        float y = third.getTop() + third.getHeight() / 2f;
        touch(rows, MotionEvent.ACTION_DOWN, third.getRight() - 20, y);
        // Ten moves in steps of 60 px drag the finger from 20 px left of the row's right edge to
        // 620 px left of it, a leftward swipe that ends with the UP below.
        for (int dx = 60; dx <= 600; dx += 60) {
            touch(rows, MotionEvent.ACTION_MOVE, third.getRight() - 20 - dx, y);
        }
        touch(rows, MotionEvent.ACTION_UP, third.getRight() - 620, y);
        // A tap 5 px from the right edge lands on the Delete the swipe revealed.
        touch(rows, MotionEvent.ACTION_DOWN, third.getRight() - 5, y);
        touch(rows, MotionEvent.ACTION_UP, third.getRight() - 5, y);
        DeviceTab.idle();
        assertEquals(2, rows.getChildCount());
        DeviceTab.tap(list.findViewById(R.id.txtFinish));

        assertEquals(2, watch.alarms().size());
        // Each alarm reads as {serial, hour, minute, day bits, on}. The first, 06:00, is now
        // without Sunday; the second, 07:00, keeps every day and is off. Serial 2 was deleted and
        // is gone.
        assertArrayEquals(new int[]{0, 6, 0, 0x7E, 1}, watch.alarms().get(0));
        assertArrayEquals(new int[]{1, 7, 0, 0x7F, 0}, watch.alarms().get(1));
        assertTrue(list.isFinishing());
    }

    private static void touch(View view, int action, float x, float y) {
        // Each event gets the current uptime as both its down time and event time, and meta state
        // 0.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool after dispatch and is not used again.
        event.recycle();
    }

    @Test
    public void longSitReachesTheWatch() throws Exception {
        tab = DeviceTab.open(watch, flags());
        tab.row(R.id.longSitRemindItemView);
        LongsitActivity screen = tab.next(tab.main, LongsitActivity.class);
        DeviceTab.tap(screen.findViewById(R.id.right_img));  // on
        DeviceTab.tap(screen.findViewById(R.id.mon));        // every day but Monday
        DeviceTab.tap(screen.findViewById(R.id.txtFinish));
        // Drains so the write lands. In the payload checked below, 7D is binary 0111 1101, every
        // day bit except bit 1 (Monday when Sunday is bit 0), and 3C is 60.
        DeviceTab.idle();
        // 09:00 to 18:00 as decimal digits, Sunday-first days without Monday, every 60 minutes
        assertEquals("090018007D3C0000000000000000", watch.setting(0x25));
        // the tab row's status ("On" or "Off") sits at its right end, clear of its title
        View row = tab.page.findViewById(R.id.longSitRemindItemView);
        TextView status = row.findViewById(R.id.txtStatus);
        // The status starts to the right of where the title ends, so the two do not overlap.
        assertTrue(status.getLeft() > row.findViewById(R.id.centerTitle).getRight());
    }

    @Test
    public void wristRaiseAndItsSensitivityReachTheWatch() throws Exception {
        tab = DeviceTab.open(watch, flags("supportWristSensityAdjust", "W20_1.00"));
        tab.row(R.id.odmWristItemView);
        WristActivity wrist = tab.next(tab.main, WristActivity.class);
        DeviceTab.tap(wrist.findViewById(R.id.openAlarm));
        DeviceTab.tap(wrist.findViewById(R.id.rlWristAdjust));
        SleepSensitySetActivity sensitivity = tab.next(wrist, SleepSensitySetActivity.class);
        ((SeekBar) sensitivity.findViewById(R.id.seekBar)).setProgress(70);
        DeviceTab.tap(sensitivity.findViewById(R.id.txtFinish));
        DeviceTab.tap(wrist.findViewById(R.id.rlRight));
        DeviceTab.tap(wrist.findViewById(R.id.txtFinish));
        DeviceTab.idle();
        // 0x46 is 70, the seek bar's progress set above.
        assertTrue(watch.setting(0x65).startsWith("020246"));  // wrist raise, 70 %
        assertTrue(watch.setting(0x26).startsWith("020109001800"));  // on, 09:00 to 18:00
        // No setting is ever written under command 0x63 in this flow.
        assertNull(watch.setting(0x63));
    }

    @Test
    public void doNotDisturbReachesTheWatch() throws Exception {
        tab = DeviceTab.open(watch, flags());
        tab.row(R.id.odmWuRaoItemView);
        WuraoActivity screen = tab.next(tab.main, WuraoActivity.class);
        DeviceTab.tap(screen.findViewById(R.id.switchWurao));
        DeviceTab.tap(screen.findViewById(R.id.txtFinish));
        DeviceTab.idle();
        assertTrue(watch.setting(0x24).startsWith("020122000700010101"));
        // closed, the screen is no longer HardSdk's callback
        tab.close();
        // Reads HardSdk's private callbacks list by reflection; the closed screen must have been
        // removed from it.
        Field callbacks = HardSdk.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        assertFalse(((List<?>) callbacks.get(HardSdk.getInstance())).contains(screen));
    }

    @Test
    public void screenOnTimeAndBrightnessReachTheWatch() throws Exception {
        tab = DeviceTab.open(watch, flags());
        tab.row(R.id.itemViewScreenSetting);
        ScreenTimeActivity time = tab.next(tab.main, ScreenTimeActivity.class);
        DeviceTab.tap(time.findViewById(R.id.rl10));
        DeviceTab.tap(time.findViewById(R.id.txtFinish));
        tab.row(R.id.lightItemSet);
        SeekGmdActivity light = tab.next(tab.main, SeekGmdActivity.class);
        ((SeekBar) light.findViewById(R.id.seekBar)).setProgress(40);
        DeviceTab.tap(light.findViewById(R.id.txtFinish));
        DeviceTab.idle();
        // 0x0A is 10, the rl10 choice; 0x28 is 40, the brightness set on the seek bar.
        assertTrue(watch.setting(0x05).startsWith("020A"));
        assertTrue(watch.setting(0x64).startsWith("0228"));
    }

    @Test
    public void weatherUnitAndTheForecastOfTheStoredPlaceReachTheWatch() throws Exception {
        // One day of forecast is stored in the static HeWeather before the tab opens, so the watch
        // gets it when the tab opens.
        ForecastBase day = new ForecastBase();
        day.setDate(LocalDate.now().toString());
        day.setCond_code_d("305");
        day.setTmp_max("21");
        day.setTmp_min("-3");
        day.setHum("60");
        day.setUv_index("4");
        Forecast forecast = new Forecast();
        forecast.setDaily_forecast(Collections.singletonList(day));
        HeWeather.setForecast(forecast);
        // The location is stored before open, so the tab already has a place to look up the
        // forecast for.
        AppArgs args = DeviceTab.args();  // the sport page stored the last location fix
        args.setLongitude("116.40");
        args.setLatitude("39.90");
        tab = DeviceTab.open(watch, flags());
        // Worked bytes: 15 is 21, FD is 253, which read as a signed byte is 253 - 256 = -3, 3C is
        // 60 and 04 is the UV index.
        assertEquals("0315FD3C04", watch.weather(0).substring(0, 10));  // rain, 21 / -3 °C, 60 %, UV 4

        tab.row(R.id.odmWeatherItemView);
        WeatherActivity screen = tab.next(tab.main, WeatherActivity.class);
        DeviceTab.tap(screen.findViewById(R.id.rlLeft));
        DeviceTab.tap(screen.findViewById(R.id.txtFinish));
        DeviceTab.idle();
        assertTrue(watch.setting(0x19).startsWith("020100"));  // on, Fahrenheit
    }

    @Test
    public void notificationSettingsAreKeptAndLeadToTheAccessScreens() throws Exception {
        tab = DeviceTab.open(watch, flags());
        // the user has allowed the app's notification listener
        Settings.Secure.putString(tab.main.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(tab.main, NLService.class).flattenToString());
        tab.row(R.id.itemViewPushMsg);
        NoticePushActivity screen = tab.next(tab.main, NoticePushActivity.class);
        // The starting value is kept so the check holds whatever the default is; the tap must
        // invert it.
        boolean before = NoticeInfoManager.getInstance(screen).isEnableWeChat();
        DeviceTab.tap(screen.findViewById(R.id.wechat_remind));
        DeviceTab.tap(screen.findViewById(R.id.titleFinish));
        DeviceTab.idle();
        // Reloaded before the read, so the check reflects the saved settings.
        NoticeInfoManager.getInstance(screen).getLocalNoticeInfo();
        assertEquals(!before, NoticeInfoManager.getInstance(screen).isEnableWeChat());

        DeviceTab.tap(screen.findViewById(R.id.btnOpen));
        assertEquals(AuthorActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        DeviceTab.tap(screen.findViewById(R.id.btnJoinGuide));
        Intent access = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, access.getAction());
    }

    @Test
    public void aSourceSwitchStaysAsSavedUntilNotificationAccessIsAllowed() throws Exception {
        tab = DeviceTab.open(watch, flags());
        tab.row(R.id.itemViewPushMsg);
        NoticePushActivity screen = tab.next(tab.main, NoticePushActivity.class);
        CompoundButton wechat = screen.findViewById(R.id.wechat_remind);
        // Kept so the check holds for either starting state.
        boolean before = wechat.isChecked();
        DeviceTab.tap(wechat);  // no access yet: the access settings open, the user comes back without allowing it
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        DeviceTab.tap(screen.findViewById(R.id.titleFinish));
        NoticeInfoManager.getInstance(screen).getLocalNoticeInfo();

        // Both the switch on screen and the stored flag must still equal the starting value.
        assertEquals(before, wechat.isChecked());
        assertEquals(before, NoticeInfoManager.getInstance(screen).isEnableWeChat());
    }

    @Test
    public void theWatchShutterOpensTheCameraAndTakesThePicture() throws Exception {
        // Camera permission is granted before the tab opens, so the camera screen can start its
        // preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        tab = DeviceTab.open(watch, flags());
        // The same event is sent twice: first, with only the tab up, it must open CameraActivity;
        // again, once the surface exists, it must save one picture.
        watch.sendEvent("0201");
        DeviceTab.idle();
        CameraActivity camera = tab.next(tab.main, CameraActivity.class);
        SurfaceView preview = camera.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        // Robolectric creates no real surface, so each registered callback is called by hand.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);  // Android's surface comes up
        }
        watch.sendEvent("0201");
        DeviceTab.idle();
        // listFiles returns null when the folder does not exist, which fails this line with a
        // NullPointerException instead of the count check.
        File[] pictures = camera.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, pictures.length);
    }

    @Test
    public void eventRemindersAreAddedDeletedGivenARepeatAndSent() throws Exception {
        tab = DeviceTab.open(watch, flags());
        tab.row(R.id.eventItemView);
        EventActivity screen = tab.next(tab.main, EventActivity.class);
        DeviceTab.tap(screen.findViewById(R.id.txtAddEvent));
        // Two rows are added; the second is deleted and the first is given a period.
        DeviceTab.tap(screen.findViewById(R.id.txtAddEvent));
        android.widget.LinearLayout rows = screen.findViewById(R.id.llEventList);
        DeviceTab.tap(rows.getChildAt(1).findViewById(R.id.txtEventDelete));
        DeviceTab.tap(rows.getChildAt(0).findViewById(R.id.txtEventPeriod));
        EventRemindPeriodActivity period = tab.next(screen, EventRemindPeriodActivity.class);
        DeviceTab.tap(period.findViewById(R.id.rlWeek));
        // The period screen's result is handed back to the event screen by hand, as with the
        // alarms.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, shadowOf(period).getResultCode(), shadowOf(period).getResultIntent());
        DeviceTab.tap(screen.findViewById(R.id.txtFinish));
        DeviceTab.idle();

        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Six digits: the year mod 100 and the zero-padded month and day of tomorrow, the date the
        // kept reminder is expected to carry.
        String date = String.format("%02d%02d%02d", tomorrow.getYear() % 100, tomorrow.getMonthValue(), tomorrow.getDayOfMonth());
        // Only index 0 remains after the second row was deleted.
        assertEquals(Collections.singleton(0), watch.eventReminders().keySet());
        assertTrue(watch.eventReminders().get(0).startsWith(date + "09000201"));  // 09:00, every week, on
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theUserGuideShowsForAWatchThatHasOne() throws Exception {
        WatchStandIn r30 = new WatchStandIn("R30_C3D4", "C0:11:22:33:44:66");
        tab = DeviceTab.open(r30, flags());
        assertEquals(View.VISIBLE, tab.page.findViewById(R.id.guideItemView).getVisibility());
        tab.row(R.id.guideItemView);
        UserGuideActivity guide = tab.next(tab.main, UserGuideActivity.class);
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    /** Taps the switch of a LineSwitchItemView row, as the user flips it. */
    private void click(int row) {
        // Taps the switch inside the row and drains, so the write reaches the watch before the
        // next tap.
        DeviceTab.tap(tab.page.findViewById(row).findViewById(R.id.itemSwitch));
        DeviceTab.idle();
    }
}
