/*
 * Drives the app inside Robolectric from its launcher activity, walking from each started activity
 * to the next and saving a PNG of every screen, plus any popup or dialog that is showing. The test
 * gets the Application, makes a WatchStandIn advertise and, if asked, stores a session through
 * storeSession. It then loops: it builds the activity for the current intent, idles the main
 * looper, saves pictures, idles longer and asks next() for the intent the app started. The walk
 * ends when no activity was started, an activity class cannot be loaded, an activity is reached a
 * second time, or MAX_SCREENS screens have been taken.
 */
package com.evvoza.sport;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.server.ServerTestRunner;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.MD5Util;
import com.evvoza.sport.watch.WatchStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: does the Android host's part inside Robolectric, with the server
 * replacement and the watch stand-in running. It creates the Application that the manifest names,
 * starts the launcher activity, follows each activity that the app starts, prints it and saves a
 * picture of its screen under target/screens/. With -Dstart.session=true it first registers an
 * account on the server and stores its session, as a past login would have.
 */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Caps the walk, so a chain of ever-new activities still ends.
     */
    private static final int MAX_SCREENS = 12;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application created: " + app.getClass().getName());
        System.out.println("Server replacement: " + ServerTestRunner.server().url());
        WatchStandIn watch = new WatchStandIn("W20_A1B2", "C0:11:22:33:44:55");
        watch.advertise();
        System.out.println("Watch stand-in advertising: " + watch.name);
        // Boolean.getBoolean reads a system property; the session is stored only when it is set to
        // "true".
        if (Boolean.getBoolean("start.session")) {
            storeSession(app);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher's name is kept so the message can tell a missing launcher apart from a
        // missing later activity.
        String launcher = intent.getComponent().getClassName();
        File screens = new File("target/screens");
        screens.mkdirs();
        // Class names already captured; a repeated name ends the walk and stops loops such as A to
        // B to A.
        Set<String> seen = new HashSet<>();
        // n prefixes the file names so that the pictures sort in the order the screens were
        // reached.
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                // A class that cannot be loaded ends the walk with a message instead of failing
                // the test.
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Activity " + name + " is not built yet"
                        + (name.equals(launcher) ? ": the start ends after creating the Application." : "."));
                return;
            }
            // setup() takes the activity through create, start and resume until it is visible; the
            // 1 s idle runs posted work before the picture is taken.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("Activity reached: " + name);
            save(activity.getWindow().getDecorView(), new File(screens, n + "-" + type.getSimpleName() + ".png"));
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            // Only a popup that is still showing is drawn, from the root of its content so that
            // its whole window is included.
            if (popup != null && popup.isShowing()) {
                save(popup.getContentView().getRootView(), new File(screens, n + "-" + type.getSimpleName() + "-popup.png"));
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), new File(screens, n + "-" + type.getSimpleName() + "-dialog.png"));
            }
            // The check comes after the pictures, so a repeated activity still has its screen
            // saved under its new number.
            if (!seen.add(name)) {
                return;
            }
            // The longer idle lets delayed work, such as a postDelayed start of the next screen,
            // fire before next() looks for it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            intent = next(activity, app);
        }
    }

    /** The next activity of the app that was started; others (system screens) are only printed. */
    private static Intent next(Activity activity, Application app) {
        // Checks the activity's queue of started intents before the Application's, since a start
        // may go through either. Implicit intents, which have no component, are printed and
        // skipped. The method returns the first explicit intent, or null once both queues are
        // empty.
        while (true) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent == null || intent.getComponent() != null) {
                return intent;
            }
            System.out.println("Started outside the app: " + intent.getAction());
        }
    }

    private static void storeSession(Application app) {
        // nanoTime gives each run a new address, so registering never collides with an earlier
        // account.
        String email = "start" + System.nanoTime() + "@example.com";
        UserBean user = HttpImpl.getInstance().getUserInfo("{\"email\":\"" + email + "\",\"password\":\""
                + MD5Util.MD5(MD5Util.MD5("start123")) + "\",\"platform\":\"Android\",\"userType\":1}")
                .blockingFirst().getData();
        // Stores what a past login would have stored; the two first-run flags are turned off as
        // well.
        AppArgs args = AppArgs.getInstance(app);
        args.setAccount(email);
        args.setToken(user.getToken());
        args.setUserid(user.getUserId());
        args.setBoolean("is_first_profile_show", false);
        args.setBoolean("isfirstrun", false);
        System.out.println("Stored session of " + email);
    }

    /**
     * A view with width 0 has not been laid out, so it is measured and laid out at 480×800 first.
     * A view with a positive width keeps its own size, and only a zero height falls back to 800.
     */
    private static void save(View view, File file) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen saved: " + file);
    }
}
