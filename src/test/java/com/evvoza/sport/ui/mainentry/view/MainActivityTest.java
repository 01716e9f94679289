/*
 * Walks from SplashActivity into MainActivity with a session placed in AppArgs beforehand, then
 * checks the update dialog and every bottom tab. setUp clears the AppArgs singleton and makes
 * RxJava's io scheduler run work on the calling thread, so network replies land before the looper
 * is idled; tearDown undoes the scheduler change. The test logs in through HttpImpl and sets a
 * forced version on the server. After dismissing the dialog it clicks each tab, checking the pager
 * position, that the page is resumed and attached, and the first-load values of three pages. Each
 * tab is also drawn to a PNG by save.
 */
package com.evvoza.sport.ui.mainentry.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.server.ServerTestRunner;
import com.evvoza.sport.server.SportServer;
import com.evvoza.sport.ui.guide.SplashActivity;
import com.evvoza.sport.ui.homepage.main.view.FirstpageFragment;
import com.evvoza.sport.ui.homepage.sport.HomeEnTabLayout;
import com.evvoza.sport.ui.homepage.sport.fragment.HwSportHomeFragment;
import com.evvoza.sport.ui.mypage.main.view.MyNewpageFragment;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.ProductList.utils.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen as the app reaches it with a stored session: SplashActivity opens MainActivity,
 * whose version check asks the server replacement, and each tab of the bottom bar shows its page.
 */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class MainActivityTest {
    /**
     * The runner's server, used both to log in and to set the version answer.
     */
    private final SportServer server = ServerTestRunner.server();

    @Before
    public void setUp() throws Exception {
        // AppArgs keeps a static instance; clearing it makes getInstance build a new one on this
        // test's Application.
        java.lang.reflect.Field instance = AppArgs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // trampoline runs io work synchronously on the subscribing thread, so no background thread
        // has to be waited for.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restores the default scheduler handlers, so later tests in the same JVM get real io
        // threads again.
        RxJavaPlugins.reset();
    }

    @Test
    public void storedSessionReachesTheMainScreenAndItsTabs() throws Exception {
        assertEquals(server.url(), MyApplication.SERVER_URL);
        UserBean user = HttpImpl.getInstance()
                .getUserInfo("{\"email\":\"main@test.example\",\"password\":\"pw\",\"platform\":\"Android\",\"userType\":1}")
                .blockingFirst().getData();
        AppArgs args = AppArgs.getInstance(RuntimeEnvironment.getApplication());
        // The values SplashActivity meets at start: first run done, plus the token, user id and
        // nickname from the login.
        args.setBoolean("isfirstrun", false);
        args.setToken(user.getToken());
        args.setUserid(user.getUserId());
        args.setNickname("Tester");
        // Forced version 999 named 9.9.9; the dialog's title is expected to carry that name.
        server.setVersion(999, "9.9.9", true);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of clock let the splash's delayed work fire before the started intent is
        // read.
        idle(2);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(2);
        // MainActivity must have copied the stored token into MyApplication.token during start.
        assertEquals(user.getToken(), MyApplication.token);

        // The server answers with a forced update to 9.9.9: MainActivity offers it, not dismissable.
        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull(update);
        assertTrue(update.isShowing());
        // The id comes from appcompat, so the dialog has to be an appcompat AlertDialog for the
        // title lookup to find a view.
        TextView title = update.findViewById(androidx.appcompat.R.id.alertTitle);
        assertTrue(title.getText().toString().contains("9.9.9"));
        update.dismiss();

        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // Order matches pager positions 0 to 3, which the loop compares against getCurrentItem.
        int[] tabs = {R.id.tab_homepage_ll, R.id.tab_sport_ll, R.id.tab_config_ll, R.id.tab_mypage_ll};
        // Start from another page, so the first tab's click has something to change.
        pager.setCurrentItem(3);
        for (int page = 0; page < tabs.length; page++) {
            main.findViewById(tabs[page]).performClick();
            idle(1);
            assertEquals(page, pager.getCurrentItem());
            // getItem is asked for the page at this position; the assertions hold only if it
            // yields the instance the pager shows.
            Fragment shown = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
            assertTrue(shown.isResumed());
            assertNotNull(shown.getView());
            // A non-null parent shows the page's view is attached to the pager's hierarchy and not
            // just created.
            assertTrue(shown.getView().getParent() != null);
            save(main, "main-tab-" + page);
        }
        // Each page shows its own data; a new account has none yet.
        FirstpageFragment first = (FirstpageFragment) page(pager, 0);
        assertEquals(TimeUtil.getTodayDate(), ((TextView) first.getView().findViewById(R.id.txtDate)).getText().toString());
        assertEquals("0", ((TextView) first.getView().findViewById(R.id.txtStep)).getText().toString());
        HwSportHomeFragment sport = (HwSportHomeFragment) page(pager, 1);
        // The sport page's tab bar holds three tabs.
        assertEquals(3, ((HomeEnTabLayout) sport.getView().findViewById(R.id.tab_code)).getTabLayout().getTabCount());
        MyNewpageFragment mine = (MyNewpageFragment) page(pager, 3);
        assertEquals("Tester", ((TextView) mine.getView().findViewById(R.id.txtUserName)).getText().toString());
        // A new account has no fans, so the count reads 0; the logout label just has to be
        // non-empty.
        assertEquals("0", ((TextView) mine.getView().findViewById(R.id.txtFs)).getText().toString());
        assertFalse(((TextView) mine.getView().findViewById(R.id.logout)).getText().toString().isEmpty());
    }

    private static Fragment page(ViewPager pager, int index) {
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /**
     * Advances the main looper's clock by whole seconds, running every task that comes due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A picture of the screen under target/screens/, as the start command saves them. */
    private static void save(Activity activity, String name) throws Exception {
        // Falls back to 480 by 800 when the window has not been laid out, then measures and lays
        // out exactly at that size so draw has bounds; a laid-out window keeps its own size.
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        // ARGB_8888 takes four bytes per pixel, so the 480 by 800 fallback needs 1,536,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the process working directory; mkdirs returns false when the
        // folder already exists, and the write below proceeds either way.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
