/*
 * Runs the account flows (registration, sign-in after sign-out, password reset, visitor mode,
 * privacy flags, token renewal, third-party buttons and email binding) through the app's
 * activities. Each screen is started from the Intent its predecessor fired. Clicks go through real
 * visible views, and RxJava runs inline, so each request has finished by the next line. Results
 * are checked in AppArgs, in toasts, and on the server itself, read over HTTP without the app's
 * client. Every started controller is recorded so tearDown can destroy it. The server is shared by
 * the whole run, so each test uses a new random email.
 */
package com.evvoza.sport.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.server.ServerTestRunner;
import com.evvoza.sport.server.SportServer;
import com.evvoza.sport.ui.guide.RegistbyEailActivity;
import com.evvoza.sport.ui.guide.ResetPwdActivity;
import com.evvoza.sport.ui.guide.ResetPwdByEmailActivity;
import com.evvoza.sport.ui.guide.SplashActivity;
import com.evvoza.sport.ui.mainentry.view.MainActivity;
import com.evvoza.sport.ui.mvp.login.LoginActivity;
import com.evvoza.sport.ui.mypage.BindPwdByEmailActivity;
import com.evvoza.sport.ui.mypage.PrivacyActivity;
import com.evvoza.sport.ui.personalsetting.PersonalSetting1;
import com.evvoza.sport.ui.personalsetting.PersonalSetting4;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.MD5Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs, each driven through the real screens from the launcher on, against the server
 * replacement on a loopback port. RxJava's io and main schedulers run on the test thread, so each
 * click finishes its request before the next line. The screens stop at the Intent that opens
 * MainActivity.
 */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class AccountJobsTest {
    /**
     * This is the instance the runner started, shared by every test class in the run, so accounts
     * made by earlier tests are still on it.
     */
    private static final SportServer server = ServerTestRunner.server();
    /**
     * Every activity started through start() is listed here so tearDown can destroy it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private AppArgs args;

    @Before
    public void setUp() throws Exception {
        // The test fails at once if MyApplication was loaded with another server URL, instead of
        // failing later on network requests.
        assertEquals(server.url(), MyApplication.SERVER_URL);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        // The io, computation and main schedulers all run on the test thread, so a subscription
        // finishes before the call that started it returns.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Each test has a new Application: drop the singletons that hold the last one.
        for (Class<?> type : new Class<?>[]{AppArgs.class, DataRepo.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // The singleton fields are cleared so that getInstance builds new ones on this test's
            // Application.
            instance.set(null, null);
        }
        SqlHelper.reset();
        MyApplication.token = null;
        // The static login state goes back to a visitor with no token. Without this, an earlier
        // test's user would look signed in.
        MyApplication.account = "visitor";
        // The AppArgs fetched here is the one built on this test's Application, after its
        // singleton was cleared above.
        args = AppArgs.getInstance(RuntimeEnvironment.getApplication());
        // Normal permissions, which Android grants at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            try {
                // Controllers of activities that a flow has already finished may throw here. That
                // is expected, so the exception is ignored and the rest are still torn down.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the flow
            }
        }
        // The scheduler hooks are put back so other test classes run with the normal schedulers.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void registerByEmail_setUpProfile_reachesMain() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.txteRegister);
        RegistbyEailActivity register = next(login, RegistbyEailActivity.class);
        String email = newEmail();
        type(register, R.id.et_mail, email);
        type(register, R.id.et_password, "secret1");
        click(register, R.id.bt_regist);
        // The toast confirms the server accepted the registration, and the saved token shows the
        // app stored the new session.
        assertEquals(register.getString(R.string.registerSuccess), ShadowToast.getTextOfLatestToast());
        String token = args.getToken();
        assertFalse(token.isEmpty());

        PersonalSetting1 step1 = next(register, PersonalSetting1.class);
        click(step1, R.id.guide1_sex_woman);
        type(step1, R.id.guide1_birth, "1990-05-06");
        type(step1, R.id.guide1_height, "165");
        click(step1, R.id.guide1_nextbutton);
        PersonalSetting4 step4 = next(step1, PersonalSetting4.class);
        click(step4, R.id.guide4_nextbutton);
        // next() stops at MainActivity's Intent and does not start it.
        next(step4, MainActivity.class);

        assertFalse(args.getBoolean("isfirstrun", true));
        JsonObject user = serverUser(token);
        assertEquals(email, user.get("email").getAsString());
        // The woman button is stored on the server as "女". The weight was never typed, so "64" is
        // the value the profile steps send when it is left alone.
        assertEquals("女", user.get("sex").getAsString());
        assertEquals("1990-05-06", user.get("birth").getAsString());
        assertEquals("165", user.get("height").getAsString());
        assertEquals("64", user.get("weight").getAsString());
    }

    @Test
    public void logOutThenLogInAgain_aWrongPasswordIsSaid() throws Exception {
        String email = newEmail();
        signedIn(email, "secret1");
        // What the mine page's sign-out leaves behind.
        args.setToken(null);
        args.setUserid(null);
        args.setPassword(null);
        args.setAccount("visitor");
        args.setBoolean("isfirstrun", true);
        MyApplication.token = null;

        LoginActivity login = openLogin();
        type(login, R.id.login_phonenum, email);
        type(login, R.id.password, "wrong-pw");
        click(login, R.id.login);
        assertEquals(login.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        // A wrong password must open no screen and must leave no token behind. getToken() returns
        // empty here, not null.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(args.getToken().isEmpty());

        type(login, R.id.password, "secret1");
        click(login, R.id.login);
        next(login, MainActivity.class);
        assertEquals(email, serverUser(args.getToken()).get("email").getAsString());
        // The app's static token must match the stored one after a successful login.
        assertEquals(MyApplication.token, args.getToken());
        assertFalse(args.getBoolean("isfirstrun", true));
    }

    @Test
    public void resetPasswordWithTheMailedCode_thenLogInWithTheNewOne() throws Exception {
        String email = newEmail();
        register(email, "oldpass1");
        LoginActivity login = openLogin();
        click(login, R.id.txtForgetPwd);
        ResetPwdByEmailActivity byEmail = next(login, ResetPwdByEmailActivity.class);
        type(byEmail, R.id.login_phonenum, email);
        click(byEmail, R.id.idCode);
        // The server keeps the last code it would have mailed, so the test reads it directly
        // instead of reading an inbox.
        String code = server.lastCode(email);
        assertNotNull(code);
        // The send button stays disabled during its countdown, so a second request cannot be sent
        // straight away.
        assertFalse("the send button waits out its countdown", byEmail.findViewById(R.id.idCode).isEnabled());
        type(byEmail, R.id.code, code);
        click(byEmail, R.id.login);

        ResetPwdActivity reset = next(byEmail, ResetPwdActivity.class);
        type(reset, R.id.input_new_pwd, "newpass1");
        type(reset, R.id.firm_pwd, "newpass1");
        click(reset, R.id.btn_resetPwd);
        assertEquals(reset.getString(R.string.password_success), ShadowToast.getTextOfLatestToast());

        // After a reset the flow goes back to the login screen. There the old password must fail
        // and the new one must succeed.
        LoginActivity again = next(reset, LoginActivity.class);
        type(again, R.id.login_phonenum, email);
        type(again, R.id.password, "oldpass1");
        click(again, R.id.login);
        assertEquals(again.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        type(again, R.id.password, "newpass1");
        click(again, R.id.login);
        next(again, MainActivity.class);
    }

    @Test
    public void visitorMode_setsUpTheProfileLocally_andReachesMain() throws Exception {
        LoginActivity login = openLogin();
        // The visitor button stores "visitor" as the account and goes straight to the profile
        // steps without any server call.
        click(login, R.id.noAccountComming);
        assertEquals("visitor", args.getString("account", ""));
        PersonalSetting1 step1 = next(login, PersonalSetting1.class);
        // A height of 1000 is refused with a toast and the step stays open. 181 is accepted on the
        // second try.
        type(step1, R.id.guide1_height, "1000");
        click(step1, R.id.guide1_nextbutton);
        assertEquals(step1.getString(R.string.heightInvalid), ShadowToast.getTextOfLatestToast());
        type(step1, R.id.guide1_height, "181");
        click(step1, R.id.guide1_nextbutton);
        PersonalSetting4 step4 = next(step1, PersonalSetting4.class);
        click(step4, R.id.guide4_nextbutton);
        next(step4, MainActivity.class);

        assertEquals("181", args.getString("height"));
        assertEquals("64", args.getString("weight"));
        // A visitor finishes the profile with no token, so nothing of it is stored on the server.
        assertTrue(args.getToken().isEmpty());
        assertFalse(args.getBoolean("isfirstrun", true));
    }

    @Test
    public void privacyFlags_areSaved_andReadBack() throws Exception {
        // signedIn stores the session the way a login does, so PrivacyActivity opens on this
        // account without going through the login screens.
        UserBean user = signedIn(newEmail(), "secret1");
        PrivacyActivity privacy = start(PrivacyActivity.class, null);
        CompoundButton attention = privacy.findViewById(R.id.switchAttention);
        assertTrue(attention.isChecked());
        attention.performClick();
        // This row's click is what sets read_step_data to "0". The attention switch was turned off
        // just before it.
        click(privacy, R.id.rlSelectStep);
        click(privacy, R.id.txtSave);
        assertEquals(privacy.getString(R.string.modifySuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(privacy.isFinishing());
        assertEquals("0", args.getString("read_step_data"));

        JsonObject stored = serverUser(user.getToken());
        // The server must have stored the attention switch as inviteByNoFocus "0" and the step row
        // as readStepData "0". Sleep data, which was left alone, stays "1".
        assertEquals("0", stored.get("inviteByNoFocus").getAsString());
        assertEquals("0", stored.get("readStepData").getAsString());
        assertEquals("1", stored.get("readSleepData").getAsString());
        // A second screen must load its switches from the stored flags: attention off, contact
        // still on.
        PrivacyActivity reopened = start(PrivacyActivity.class, null);
        assertFalse(((CompoundButton) reopened.findViewById(R.id.switchAttention)).isChecked());
        assertTrue(((CompoundButton) reopened.findViewById(R.id.switchContact)).isChecked());
    }

    @Test
    public void anExpiredToken_isRenewedByLoggingInAgain() throws Exception {
        UserBean user = signedIn(newEmail(), "secret1");
        // A token the server does not know is stored as the current one, while the stored account
        // and password stay valid.
        args.setToken("expired");
        MyApplication.token = "expired";
        start(PrivacyActivity.class, null);
        assertNotEquals("expired", args.getToken());
        // The replacement token must belong to the same user, which is checked on the server.
        assertEquals(user.getUserId(), serverUser(args.getToken()).get("userId").getAsString());
    }

    @Test
    public void thirdPartySignIn_saysThatNoAccountIsSignedIn() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.third_wechat);
        // Each third-party button only shows a toast. The first one's text is built from a
        // resource with the provider's name.
        assertEquals(login.getString(R.string.thirdLoginNoAccount, "Wechat"), ShadowToast.getTextOfLatestToast());
        click(login, R.id.third_facebook);
        // The second message is checked only by a fragment of its text.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no account signed in"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(args.getToken().isEmpty());
    }

    @Test
    public void emailInvitesWithoutABoundEmail_bindOneFirst() throws Exception {
        Map<String, Object> map = new HashMap<>();
        // The account is registered by phone number, so it has no email. nanoTime gives each run a
        // different number.
        map.put("phone", "5550" + (System.nanoTime() % 1000000));
        map.put("password", MD5Util.MD5(MD5Util.MD5("secret1")));
        UserBean user = HttpImpl.getInstance().getUserInfo(new Gson().toJson(map)).blockingFirst().getData();
        args.setToken(user.getToken());
        args.setUserid(user.getUserId());
        MyApplication.token = user.getToken();
        PrivacyActivity privacy = start(PrivacyActivity.class, null);
        CompoundButton invite = privacy.findViewById(R.id.switchInvite);
        // The invite switch starts off for an account with no email.
        assertFalse(invite.isChecked());
        // The switch is marked as pressed, as a finger would leave it, before the click.
        invite.setPressed(true);
        invite.performClick();
        // The click must leave the switch off and open a dialog. Its positive button leads to the
        // email binding screen.
        assertFalse(invite.isChecked());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        BindPwdByEmailActivity bind = next(privacy, BindPwdByEmailActivity.class);
        String email = newEmail();
        type(bind, R.id.et_mail, email);
        type(bind, R.id.et_password, "secret2");
        click(bind, R.id.bt_bind);
        assertEquals(bind.getString(R.string.bindEmailSuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        // The email bound on that screen must be stored on the server for this same user.
        assertEquals(email, serverUser(user.getToken()).get("email").getAsString());
        invite.performClick();
        // Once an email is bound, the same click turns the switch on directly and opens no screen.
        assertTrue(invite.isChecked());
        assertNull(shadowOf(privacy).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- helpers

    /** The start: the launcher, then the login screen it opens; the first-start popup is agreed to. */
    private LoginActivity openLogin() {
        SplashActivity splash = start(SplashActivity.class, null);
        // The launcher waits before opening the login screen. Two seconds of main-looper time let
        // that delay pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginActivity login = next(splash, LoginActivity.class);
        Dialog popup = ShadowDialog.getLatestDialog();
        // The agreement popup shows only on a first start, so it is clicked only if the latest
        // dialog is showing and has the agree button.
        if (popup != null && popup.isShowing() && popup.findViewById(R.id.txtAgree) != null) {
            popup.findViewById(R.id.txtAgree).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After this, the first-start flag must be off whether or not the popup appeared.
        assertFalse(args.isFirstComming());
        return login;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The activity that `from` started next must be `type`; it is started with that Intent. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // MainActivity returns null and is not started. The flows end at its Intent.
        return type == MainActivity.class ? null : start(type, intent);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The control must show with a size; idles after the click so ButterKnife's debouncing lets the next through. */
    private static void click(Activity activity, int id) {
        // Only a control that is shown and has a non-zero size is clicked, so a hidden or empty
        // view fails the test instead of being clicked.
        View view = activity.findViewById(id);
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view.performClick());
        // Running the looper after each click also lets the next click through ButterKnife's
        // debouncing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UserBean register(String email, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        // The password is MD5-hashed twice before it is sent, the same way signedIn stores it.
        map.put("password", MD5Util.MD5(MD5Util.MD5(password)));
        map.put("platform", "Android");
        map.put("userType", 1);
        return HttpImpl.getInstance().getUserInfo(new Gson().toJson(map)).blockingFirst().getData();
    }

    /** A registered account, stored as a login leaves it. */
    private UserBean signedIn(String email, String password) {
        UserBean user = register(email, password);
        args.setAccount(email);
        args.setPassword(MD5Util.MD5(MD5Util.MD5(password)));
        args.setToken(user.getToken());
        args.setUserid(user.getUserId());
        args.setBoolean("isfirstrun", false);
        // Both first-run flags are cleared, so screens opened afterwards act as they do for a
        // returning user.
        args.setBoolean("is_first_profile_show", false);
        MyApplication.token = user.getToken();
        // The static account holds the user id, not the email.
        MyApplication.account = user.getUserId();
        return user;
    }

    /** The user as the server keeps it, read past the app. */
    private static JsonObject serverUser(String token) throws Exception {
        URL url = new URL(server.url() + "user/getUserInfo?token=" + token);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject envelope = JsonParser.parseReader(in).getAsJsonObject();
            // A code other than 1 fails the test, and the message shows the whole envelope.
            assertEquals(envelope.toString(), 1, envelope.get("code").getAsInt());
            return envelope.getAsJsonObject("data");
        }
    }

    private static String newEmail() {
        // Eight characters from a random UUID make each email new on the server, which is shared
        // by the whole run.
        return UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
    }
}
