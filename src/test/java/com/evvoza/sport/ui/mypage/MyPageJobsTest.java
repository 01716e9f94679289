/*
 * Tests for the "my" tab's screens. Each test follows the same path: it registers fresh users with
 * MyTab.register, signs in or goes through the splash and login screens, opens the page with
 * tab.open, and reaches each screen with tab.next. It then checks the outcome in up to four
 * places: the views, the local settings in tab.args, the server through serverUser or call, and
 * the frames in the linked watch's written() list. Dialogs, popups and toasts are read from
 * Robolectric's "latest" shadows, so each one is read right after the click that opens it. Clicks
 * that start server or watch work are followed by idle calls before any check.
 */
package com.evvoza.sport.ui.mypage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.R;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.server.ServerTestRunner;
import com.evvoza.sport.ui.guide.SplashActivity;
import com.evvoza.sport.ui.mainentry.view.MainActivity;
import com.evvoza.sport.ui.mvp.login.LoginActivity;
import com.evvoza.sport.ui.mypage.main.view.MyNewpageFragment;
import com.evvoza.sport.ui.mypage.main.view.StepOdmGoalActivity;
import com.evvoza.sport.ui.mypage.main.view.WeightGoalActivity;
import com.evvoza.sport.ui.mypage.test.JingqiCalViewActivity;
import com.evvoza.sport.watch.WatchStandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.evvoza.sport.ui.mypage.MyTab.call;
import static com.evvoza.sport.ui.mypage.MyTab.click;
import static com.evvoza.sport.ui.mypage.MyTab.idle;
import static com.evvoza.sport.ui.mypage.MyTab.serverUser;
import static com.evvoza.sport.ui.mypage.MyTab.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the "my" tab on one account, each from the start with the server replacement and
 * the watch stand-in: the header, the profile, deleting the account and the linked accounts.
 */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class MyPageJobsTest {
    /**
     * A new MyTab for each test, made in setUp and closed in tearDown, so no session, settings or
     * watch link carries from one test into the next.
     */
    private MyTab tab;

    @Before
    public void setUp() throws Exception {
        tab = new MyTab();
    }

    @After
    public void tearDown() {
        tab.close();
    }

    /**
     * Sets up a profile, an avatar and one follower on the server before the app's first start,
     * then goes through splash and login as a new install would. It checks that the header and the
     * profile screen show the server's values rather than local defaults.
     */
    @Test
    public void logIn_keepsTheServersProfile_andTheHeaderShowsNameAvatarAndCounts() throws Exception {
        UserBean ann = MyTab.register(null);
        // The profile is written straight to the server in metric units (both unit fields "1"), so
        // the later "cm" and "kg" suffixes come from these values.
        call("PUT", "user/updateUserInfo", "{\"token\":\"" + ann.getToken() + "\",\"nickname\":\"Ann\",\"sex\":\"女\","
                + "\"birth\":\"1990-05-06\",\"height\":\"165\",\"heightOfUnit\":\"1\",\"weight\":\"55\",\"weightOfUnit\":\"1\"}");
        uploadAvatar(ann);
        // A second account follows the first, which is why the header below shows "1" in the
        // followers count and "0" in the following count.
        UserBean fan = MyTab.register(null);
        call("GET", "friend/focus?token=" + fan.getToken() + "&userId=" + ann.getUserId(), null);

        SplashActivity splash = tab.start(SplashActivity.class, null);
        // Gives the splash screen's delayed hand-off time to start the login screen before
        // tab.next looks for it.
        idle(2);
        LoginActivity login = tab.next(splash, LoginActivity.class);
        // An agreement popup may or may not be up at this point; when it is, its agree view is
        // tapped so that it does not sit over the login fields.
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup != null && popup.findViewById(R.id.txtAgree) != null) {
            popup.findViewById(R.id.txtAgree).performClick();
        }
        type(login.getWindow().getDecorView(), R.id.login_phonenum, ann.getEmail());
        type(login.getWindow().getDecorView(), R.id.password, "secret1");
        click(login, R.id.login);
        // A good login does not open the tab itself; it starts MainActivity, and the header is
        // then read from a fresh start that uses the stored session.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // A new start with the stored session.
        View header = tab.open().getView();
        assertEquals("Ann", ((TextView) header.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("1", ((TextView) header.findViewById(R.id.txtFs)).getText().toString());
        assertEquals("0", ((TextView) header.findViewById(R.id.txtGz)).getText().toString());
        assertEquals("10", ((TextView) header.findViewById(R.id.txtJf)).getText().toString());
        // The stored avatar must not be the server's http address, which shows that the image was
        // fetched and is kept in some local form; the non-null check follows because startsWith on
        // null would throw first.
        assertFalse("the avatar was fetched and kept", tab.args.getAvater().startsWith("http"));
        assertNotNull(tab.args.getAvater());
        // The server copy is checked as well, to show that logging in did not overwrite the
        // server's profile with the app's local defaults.
        JsonObject stored = serverUser(ann.getToken());
        assertEquals("Ann", stored.get("nickname").getAsString());
        assertEquals("165", stored.get("height").getAsString());

        click(header, R.id.llPersonal);
        MyPersonalActivity profile = tab.next(tab.main, MyPersonalActivity.class);
        assertEquals("165" + profile.getString(R.string.cm), value(profile, R.id.hightItemView));
        assertEquals("55" + profile.getString(R.string.kg), value(profile, R.id.weightItemView));
        assertEquals(profile.getString(R.string.female), value(profile, R.id.sexItemView));
    }

    /**
     * Edits every profile field, submits once, and checks the result on the watch, on the server,
     * and again after a new start of the tab.
     */
    @Test
    public void editProfile_checksTheNickname_reachesServerAndWatch_andShowsAfterANewStart() throws Exception {
        UserBean user = MyTab.register("Tester");
        tab.signIn(user, "Tester");
        // The watch is linked before the page opens so that the submit further down has a device
        // to write to.
        WatchStandIn watch = tab.linkWatch();
        MyNewpageFragment mine = tab.open();
        click(mine.getView(), R.id.llPersonal);
        MyPersonalActivity profile = tab.next(tab.main, MyPersonalActivity.class);

        // An empty name is dropped without a message, and the row keeps "Tester".
        nickname(profile, "");
        assertEquals("Tester", value(profile, R.id.txtUserNameItemView));
        // A name with a character outside the Basic Multilingual Plane, written here as a
        // surrogate pair, is refused with the inputError toast, and the row still shows "Tester".
        nickname(profile, "Bo\uD83D\uDE00");
        assertEquals(profile.getString(R.string.inputError), ShadowToast.getTextOfLatestToast());
        assertEquals("Tester", value(profile, R.id.txtUserNameItemView));
        nickname(profile, "Bob");
        assertEquals("Bob", value(profile, R.id.txtUserNameItemView));

        click(profile, R.id.ageItemView);
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so month 4 is May and the server later stores
        // "1990-05-06".
        birth.updateDate(1990, 4, 6);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(profile, R.id.sexItemView);
        // The sex choice is a popup window, not a dialog, so it is read from the application's
        // latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sex_woman).performClick();
        // Height in inches and weight in pounds: the pickers open on those units.
        pick(profile, R.id.hightItemView, 70);
        pick(profile, R.id.weightItemView, 150);
        assertEquals("70" + profile.getString(R.string.inch), value(profile, R.id.hightItemView));
        pickAvatar(profile);
        // Clearing the written frames just before submitting means the check below sees only what
        // the submit sent.
        watch.written().clear();
        click(profile, R.id.subit);
        idle(1);

        assertTrue("the watch is set to imperial units: " + watch.written(), watch.written().stream().anyMatch(f -> f.toLowerCase().startsWith("1e0201")));
        JsonObject stored = serverUser(user.getToken());
        assertEquals("Bob", stored.get("nickname").getAsString());
        assertEquals("女", stored.get("sex").getAsString());
        assertEquals("1990-05-06", stored.get("birth").getAsString());
        assertEquals("70", stored.get("height").getAsString());
        // With inches and pounds chosen, both unit fields are stored as "0", whereas the metric
        // profile of the first test stored "1".
        assertEquals("0", stored.get("heightOfUnit").getAsString());
        assertEquals("150", stored.get("weight").getAsString());
        assertEquals("0", stored.get("weightOfUnit").getAsString());
        // The avatar upload ends on its own thread, so the server is polled up to 50 times with
        // 100 ms between tries, about five seconds, before the http address is required.
        for (int i = 0; i < 50 && serverUser(user.getToken()).get("avatar").getAsString().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(serverUser(user.getToken()).get("avatar").getAsString().startsWith("http"));

        // Opening the tab again reads the profile back, and the weight must now carry the pound
        // suffix rather than kg.
        View header = tab.open().getView();
        assertEquals("Bob", ((TextView) header.findViewById(R.id.txtUserName)).getText().toString());
        click(header, R.id.llPersonal);
        MyPersonalActivity again = tab.next(tab.main, MyPersonalActivity.class);
        assertEquals("150" + again.getString(R.string.pound), value(again, R.id.weightItemView));
    }

    /**
     * Local values are put in place and the "uploaded" flag is cleared before the page opens.
     * Opening the page must then send them with the screen's default unit fields of "1" and set
     * the flag back to true.
     */
    @Test
    public void aProfileNotYetUploaded_goesUpWithTheScreensDefaultUnits() throws Exception {
        UserBean user = MyTab.register("Late");
        tab.signIn(user, "Late");
        tab.args.setString("height", "172");
        tab.args.setString("weight", "66");
        tab.args.setUploadInfoSuccess(false);
        tab.open();
        JsonObject stored = serverUser(user.getToken());
        assertEquals("172", stored.get("height").getAsString());
        assertEquals("1", stored.get("heightOfUnit").getAsString());
        assertEquals("1", stored.get("weightOfUnit").getAsString());
        assertTrue(tab.args.getUploadInfoSuccess());
    }

    /**
     * Deletes the account from the profile's row and confirms it in an alert. It then checks that
     * the local session is cleared and that the same e-mail and password are refused.
     */
    @Test
    public void deleteAccount_fromItsRowOnTheProfile_thenItCannotLogIn() throws Exception {
        UserBean user = MyTab.register("Gone");
        tab.signIn(user, "Gone");
        click(tab.open().getView(), R.id.llPersonal);
        MyPersonalActivity profile = tab.next(tab.main, MyPersonalActivity.class);
        click(profile, R.id.logoutItemView);
        LogoutActivity logout = tab.next(profile, LogoutActivity.class);
        click(logout, R.id.txtLogout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete request must finish before the logout screen hands over to the login screen.
        idle(0);

        LoginActivity login = tab.next(logout, LoginActivity.class);
        // After deletion the stored token is empty, and the first-run flag is true again, so the
        // next start behaves like a new install.
        assertTrue(tab.args.getToken().isEmpty());
        assertTrue(tab.args.getBoolean("isfirstrun", false));
        // The login screen's own start queues activity intents, which are drained here so that the
        // final null check sees only what the failed login would start.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the permission requests of the login screen's start
        }
        type(login.getWindow().getDecorView(), R.id.login_phonenum, user.getEmail());
        type(login.getWindow().getDecorView(), R.id.password, "secret1");
        click(login, R.id.login);
        // The server no longer knows the account, so login shows account_noExit and starts
        // nothing.
        assertEquals(login.getString(R.string.account_noExit), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * One third-party account is bound on the server before sign-in, so the list holds the e-mail
     * row plus that account: 2 rows in all.
     */
    @Test
    public void linkedAccounts_areListed_andOneUnlinks() throws Exception {
        UserBean user = MyTab.register("Linked");
        call("PUT", "user/bindAccount", "{\"token\":\"" + user.getToken() + "\",\"platform\":\"2\",\"openId\":\"wx-77\"}");
        tab.signIn(user, "Linked");
        click(tab.open().getView(), R.id.bindItemView);
        BindThridActivity bind = tab.next(tab.main, BindThridActivity.class);
        ListView list = bind.findViewById(R.id.listBound);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(bind.getString(R.string.bindEmailRow, user.getEmail()), list.getAdapter().getItem(0));
        assertTrue(String.valueOf(list.getAdapter().getItem(1)).contains("wx-77"));

        // performItemClick needs the child views to exist, so the test first checks that both rows
        // were laid out.
        assertEquals("both rows show", 2, list.getChildCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The e-mail row has no unlink dialog at all; only bound third-party rows ask for
        // confirmation.
        assertNull("the e-mail row does not unlink", ShadowAlertDialog.getLatestAlertDialog());
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(1, list.getAdapter().getCount());
        // After the confirm, the list shrinks to 1 row, and the server's accounts array is empty,
        // so the e-mail row is not one of the server's bound accounts.
        assertEquals(0, call("GET", "user/getBindAccount?token=" + user.getToken(), null).getAsJsonObject().getAsJsonArray("accounts").size());
    }

    /**
     * Sets the step goal through its popup and checks both the watch frame and the stored goal. It
     * then sets a weight goal, whose screen refuses 0 and saves a valid value as text.
     */
    @Test
    public void stepGoalReachesTheWatch_andWeightGoalTheSettings() throws Exception {
        UserBean user = MyTab.register("Goals");
        tab.signIn(user, "Goals");
        WatchStandIn watch = tab.linkWatch();
        View page = tab.open().getView();
        click(page, R.id.stepGoalItemView);
        StepOdmGoalActivity goals = tab.next(tab.main, StepOdmGoalActivity.class);
        watch.written().clear();
        click(goals, R.id.mygoal_step_goal_rl);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) pop.findViewById(R.id.npTarget)).setValue(12);
        pop.findViewById(R.id.txtSure).performClick();
        idle(1);
        // 21 02, then the step goal 12000 in three bytes, low byte first.
        assertTrue(watch.written().toString(), watch.written().stream().anyMatch(f -> f.toLowerCase().startsWith("2102e02e00")));
        assertEquals(12000, tab.args.getStepGoal());
        click(goals, R.id.txtFinish);
        // Finishing the goals screen returns to the page, whose view is reused below to open the
        // weight goal.
        assertTrue(goals.isFinishing());

        click(page, R.id.weightGoalItemView);
        WeightGoalActivity weight = tab.next(tab.main, WeightGoalActivity.class);
        // A goal of 0 keeps the screen open with the weightGoalInvalid toast; 58 is saved under
        // "target_weight" and the screen then finishes.
        type(weight.getWindow().getDecorView(), R.id.edtWeightGoal, "0");
        click(weight, R.id.btnSave);
        assertEquals(weight.getString(R.string.weightGoalInvalid), ShadowToast.getTextOfLatestToast());
        type(weight.getWindow().getDecorView(), R.id.edtWeightGoal, "58");
        click(weight, R.id.btnSave);
        assertEquals("58", tab.args.getString("target_weight"));
        assertTrue(weight.isFinishing());
    }

    /**
     * A stored calorie goal of 250 is shown as 200 kcal, and closing the screen must send the
     * shown 200, not 250.
     */
    @Test
    public void aCalorieGoalShownRounded_isSentRoundedWhenTheGoalScreenCloses() throws Exception {
        tab.signIn(MyTab.register("Round"), "Round");
        WatchStandIn watch = tab.linkWatch();
        tab.args.setCaloriesGoal(250);
        click(tab.open().getView(), R.id.stepGoalItemView);
        StepOdmGoalActivity goals = tab.next(tab.main, StepOdmGoalActivity.class);
        assertEquals("200" + goals.getString(R.string.kcal), ((TextView) goals.findViewById(R.id.mygoal_Calories)).getText().toString());
        watch.written().clear();
        click(goals, R.id.txtFinish);
        idle(1);
        // 21 02, the step goal, then 200 kcal as 200000 in three bytes, low byte first.
        List<String> sent = watch.written();
        assertTrue(sent.toString(), sent.stream().anyMatch(f -> f.toLowerCase().startsWith("2102")));
        // Each hex byte takes two characters, so the offset 10 skips "2102" (4 characters) plus
        // the three-byte step goal (6 characters) and lands on the calorie bytes. Every step-goal
        // frame sent must carry the rounded value.
        assertTrue(sent.toString(), sent.stream().filter(f -> f.toLowerCase().startsWith("2102")).allMatch(f -> f.toLowerCase().startsWith("400d03", 10)));
    }

    /**
     * Sets a period start 26 days back, with a length of 5 and a gap of 28. That places today on
     * day 26 of the cycle, so the next period begins in two days, which is the lead time the tip
     * and the notification must state.
     */
    @Test
    public void periodSetUp_marksItsDays_andTheReminderComesTwoDaysBefore() throws Exception {
        UserBean user = MyTab.register("Eve");
        tab.signIn(user, "Eve");
        // The period row is set up for a female profile, so sex is set before the page opens.
        tab.args.setString("sex", "女");
        LocalDate start = LocalDate.now().minusDays(26);
        click(tab.open().getView(), R.id.jingqiItemView);
        jingQiActivity setUp = tab.next(tab.main, jingQiActivity.class);
        click(setUp, R.id.rlFirstStartDay);
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // LocalDate months run from 1 but the picker's run from 0, so one is taken off.
        day.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The length and gap dialogs share one layout, so each pair holds a row id and the value
        // to set.
        for (int[] row : new int[][]{{R.id.rlDuration, 5}, {R.id.rlGapTime, 28}}) {
            click(setUp, row[0]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((NumberPicker) dialog.findViewById(R.id.numberPicker)).setValue(row[1]);
            dialog.findViewById(R.id.txtSure).performClick();
        }
        // The screen's button with the id "logout" saves the settings and opens the calendar; it
        // does not sign out.
        click(setUp, R.id.logout);
        JingqiCalViewActivity calendar = tab.next(setUp, JingqiCalViewActivity.class);
        assertEquals(calendar.getString(R.string.jqTiqianDay, 2), ((TextView) calendar.findViewById(R.id.txtJqTip)).getText().toString());
        android.widget.GridView days = calendar.findViewById(R.id.gridDays);
        int marked = 0;
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            String date = (String) days.getAdapter().getItem(i);
            // Blank strings in the grid fill the cells before the first day of the month and carry
            // no date.
            if (date.isEmpty()) continue;
            long sinceStart = ChronoUnit.DAYS.between(start, LocalDate.parse(date));
            // floorMod keeps days before the start inside the cycle; for example, 3 days before
            // gives -3, which becomes 25, outside the 0 to 4 range that counts as period days.
            boolean period = Math.floorMod(sinceStart, 28) < 5;
            TextView cell = (TextView) days.getAdapter().getView(i, null, days);
            // Period days are the cells drawn in white text, and every other date must not be
            // white; the date is the message, so a failure names the cell.
            assertEquals(date, period, cell.getCurrentTextColor() == 0xFFFFFFFF);
            if (period) marked++;
        }
        // At least one marked day is required, so the loop cannot pass on a month that holds none.
        assertTrue(marked > 0);

        // A new start: MainActivity reminds 15 s later, once a day.
        TestScheduler clock = new TestScheduler();
        // The handler is set before the page opens, so the delayed reminder runs on the test clock
        // and 15 seconds can pass without waiting.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        tab.open();
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        idle(0);
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification is allowed, and its text must match the calendar's
        // two-days-ahead tip.
        assertEquals(1, shown.size());
        assertEquals(calendar.getString(R.string.jqTiqianDay, 2), shadowOf(shown.get(0)).getContentText().toString());
    }

    /**
     * Submits feedback and finds it among all the server's feedback entries by user id. The user
     * id is also in the text, so the content check cannot match another test's entry.
     */
    @Test
    public void feedbackReachesTheServer() throws Exception {
        UserBean user = MyTab.register("Says");
        tab.signIn(user, "Says");
        click(tab.open().getView(), R.id.feedBackItemView);
        FeedBackActivity feedback = tab.next(tab.main, FeedBackActivity.class);
        type(feedback.getWindow().getDecorView(), R.id.edtContent, "The strap is great " + user.getUserId());
        type(feedback.getWindow().getDecorView(), R.id.edtContact, "says@mail.example");
        click(feedback, R.id.btnSubmit);
        assertEquals(feedback.getString(R.string.feedbackSent), ShadowToast.getTextOfLatestToast());
        JsonObject got = null;
        for (com.google.gson.JsonElement f : com.google.gson.JsonParser.parseString(ServerTestRunner.server().feedback()).getAsJsonArray()) {
            if (user.getUserId().equals(f.getAsJsonObject().get("userId").getAsString())) got = f.getAsJsonObject();
        }
        // If no entry had this user id, got is still null here and the test fails at this line.
        assertEquals("The strap is great " + user.getUserId(), got.get("content").getAsString());
        assertEquals("says@mail.example", got.get("contact").getAsString());
    }

    @Test
    public void strideIsSaved_locallyAndOnTheServer() throws Exception {
        UserBean user = MyTab.register("Walker");
        tab.signIn(user, "Walker");
        // The row shows for a watch whose firmware the server lists as measuring stride.
        ServerTestRunner.server().setFunctions("W20", java.util.Collections.singletonMap("supportStrideVersion", "W20_1.00"));
        tab.linkWatch();
        click(tab.open().getView(), R.id.bufuItemView);
        BufuSelectActivity stride = tab.next(tab.main, BufuSelectActivity.class);
        // A stride of 10 is refused with the strideRange toast.
        type(stride.getWindow().getDecorView(), R.id.edtStride, "10");
        click(stride, R.id.btnSave);
        assertEquals(stride.getString(R.string.strideRange), ShadowToast.getTextOfLatestToast());
        // A stride too long for a number gets the same message, and the screen stays.
        type(stride.getWindow().getDecorView(), R.id.edtStride, "72000000000");
        click(stride, R.id.btnSave);
        assertEquals(stride.getString(R.string.strideRange), ShadowToast.getTextOfLatestToast());
        assertFalse(stride.isFinishing());
        type(stride.getWindow().getDecorView(), R.id.edtStride, "72");
        click(stride, R.id.btnSave);
        assertTrue(stride.isFinishing());
        // The accepted 72 is kept both in the local "stride" setting and as the first entry of the
        // server's stride list.
        assertEquals(72, tab.args.getInt("stride", 0));
        assertEquals(72, call("GET", "user/getStride?token=" + user.getToken(), null).getAsJsonArray().get(0).getAsJsonObject().get("stride").getAsInt());
    }

    /**
     * The help screen and one page from the guides chain must each load a web page whose address
     * contains the expected part.
     */
    @Test
    public void helpAndTheGuidesOpenTheirPages() throws Exception {
        tab.signIn(MyTab.register("Reader"), "Reader");
        View page = tab.open().getView();
        click(page, R.id.helpItemView);
        HelpActivity help = tab.next(tab.main, HelpActivity.class);
        assertTrue(shadowOf((android.webkit.WebView) help.findViewById(R.id.webview)).getLastLoadedUrl().contains("help_center"));
        // The page view from tab.open stays usable after the help screen opens, so the guides row
        // is clicked on it directly.
        click(page, R.id.wendingItemView);
        WendingActivity guides = tab.next(tab.main, WendingActivity.class);
        click(guides, R.id.haodianItemView);
        HaodianBaohuQuanxianActivity power = tab.next(guides, HaodianBaohuQuanxianActivity.class);
        click(power, R.id.txtHuaWei);
        HaodianActivity huawei = tab.next(power, HaodianActivity.class);
        assertTrue(shadowOf((android.webkit.WebView) huawei.findViewById(R.id.webview)).getLastLoadedUrl().contains("HUAWEI"));
    }

    /**
     * Confirming the exit alert finishes MainActivity and sets the handle-exit flag in settings.
     */
    @Test
    public void exitClosesTheApp() throws Exception {
        tab.signIn(MyTab.register("Reader"), "Reader");
        View page = tab.open().getView();
        click(page, R.id.btnExit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(tab.main.isFinishing());
        assertTrue(tab.args.isHandleExitApp());
    }

    // ---------------------------------------------------------------- helpers

    private static String value(android.app.Activity activity, int row) {
        // Profile rows share one layout, and the value text sits in the row's txtSetLineValue
        // child.
        return ((TextView) activity.findViewById(row).findViewById(R.id.txtSetLineValue)).getText().toString();
    }

    /**
     * The nickname dialog's custom view is itself the EditText. Confirming and idling lets any
     * save or toast happen before the caller checks the row.
     */
    private static void nickname(MyPersonalActivity profile, String name) {
        click(profile, R.id.txtUserNameItemView);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /**
     * Height and weight use the same dialog, with an npValue picker and a sure button; the value
     * is in the unit the picker opens on.
     */
    private static void pick(MyPersonalActivity profile, int row, int value) {
        click(profile, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.npValue)).setValue(value);
        dialog.findViewById(R.id.txtSure).performClick();
        idle(0);
    }

    /** The avatar from the album, then cropped: the album and the crop app answer as those apps would. */
    private static void pickAvatar(MyPersonalActivity profile) throws Exception {
        // On a phone the public Pictures folder lies inside the external storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // The avatar row opens a popup, whose album entry starts the document picker.
        click(profile, R.id.rllout);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.selectfromAlbum).performClick();
        Intent album;
        // Intents started for a result before the picker are skipped until the OPEN_DOCUMENT one
        // is reached, because receiveResult has to answer that exact intent.
        do {
            album = shadowOf(profile).getNextStartedActivityForResult().intent;
        } while (!"android.intent.action.OPEN_DOCUMENT".equals(album.getAction()));
        File picked = new File(profile.getFilesDir(), "picked.jpg");
        writeJpeg(picked, 400);
        // Answering with a file Uri makes the screen start the crop step, whose output path is
        // read from EXTRA_OUTPUT.
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The cropped image is written where the crop step asked for it, and the result itself
        // carries no data, so the screen must read the image from that path.
        writeJpeg(cropped, 250);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idle(0);
    }

    private static void writeJpeg(File file, int size) throws Exception {
        // Parent folders are created because the crop output path may point into a folder that
        // does not exist yet.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // A plain square of one colour saved as JPEG at quality 90 is enough for a real image file
        // to decode and upload.
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** An avatar uploaded as the profile screen uploads it (HttpImpl.uploadAvatar answers on its own thread). */
    private static void uploadAvatar(UserBean user) throws Exception {
        File file = File.createTempFile("avatar", ".jpg");
        // An 8 by 8 image keeps the upload small; only the server's avatar address is checked.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        HttpImpl.getInstance().uploadAvatar(user.getToken(), file);
        // Polls the server up to 50 times, 100 ms apart, until the avatar field is not empty, and
        // then requires an http address.
        for (int i = 0; i < 50 && serverUser(user.getToken()).get("avatar").getAsString().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(serverUser(user.getToken()).get("avatar").getAsString().startsWith("http"));
    }
}
