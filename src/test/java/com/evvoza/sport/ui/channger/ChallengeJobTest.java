package com.evvoza.sport.ui.channger;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.InvitionResponse;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.mvp.ui.activity.ChallengeInviteActivity;
import com.evvoza.sport.mvp.ui.activity.ChanngeProgressActivity;
import com.evvoza.sport.mvp.ui.fragment.ChanngerFragment;
import com.evvoza.sport.server.ServerTestRunner;
import com.evvoza.sport.server.SportServer;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.MD5Util;
import com.google.gson.Gson;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The challenge job through the screens the challenge page opens, against the server replacement:
 * A creates a 10000-step challenge and invites B; B sees the invitation and joins; both upload
 * the day's steps, and the progress page shows the totals the server computes, best first.
 */
@RunWith(ServerTestRunner.class)
public class ChallengeJobTest {
    private static final SportServer server = ServerTestRunner.server();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        assertEquals(server.url(), MyApplication.SERVER_URL);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Each test has a new Application: drop the singletons that hold the last one.
        set(AppArgs.class, "instance", null);
        set(DataRepo.class, "instance", null);
        set(DBOpenHelper.class, "sharedDatabase", null);
        set(DBOpenHelper.class, "openCount", new AtomicInteger());
        new DBOpenHelper(RuntimeEnvironment.getApplication());
        SqlHelper.reset();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the flow
            }
        }
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void createInviteJoin_thenProgressShowsTheUploadedSteps() throws Exception {
        UserBean a = register();
        UserBean b = register();
        HttpImpl.getInstance().acceptFriend(a.getToken(), b.getUserId()).blockingFirst();

        // A: challenge page → guide → kinds → 10000 steps → join now → invite B → progress.
        signIn(a);
        FragmentActivity pageA = challengePage();
        pageA.findViewById(R.id.txtCreate).performClick();
        ChanngItemGuideActivity guide = next(pageA, ChanngItemGuideActivity.class);
        guide.findViewById(R.id.txtChannge).performClick();
        ChanngeItemSelectActivity kinds = next(guide, ChanngeItemSelectActivity.class);
        ListView kindList = kinds.findViewById(R.id.recycleView);
        kindList.performItemClick(kindList.getAdapter().getView(0, null, kindList), 0, 0);
        CreateChanngeDetailActivity detail = next(kinds, CreateChanngeDetailActivity.class);
        detail.findViewById(R.id.txtJoin).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txtJoin).performClick();
        InviteFriendChallengeActivity invite = next(detail, InviteFriendChallengeActivity.class);
        RecyclerView friends = invite.findViewById(R.id.recycleView);
        assertEquals(1, friends.getAdapter().getItemCount());
        layout(friends);
        friends.findViewHolderForAdapterPosition(0).itemView.performClick();
        invite.findViewById(R.id.txtAddFriend).performClick();
        Intent progressOfA = shadowOf(invite).getNextStartedActivity();
        assertEquals(ChanngeProgressActivity.class.getName(), progressOfA.getComponent().getClassName());
        assertEquals(1, progressOfA.getIntExtra("type", 0));

        // B: the red dot on the invitations → join → the same challenge's progress.
        signIn(b);
        FragmentActivity pageB = challengePage();
        assertEquals(View.VISIBLE, pageB.findViewById(R.id.ivNoticeTip).getVisibility());
        pageB.findViewById(R.id.rlMessage).performClick();
        ChallengeInviteActivity inbox = next(pageB, ChallengeInviteActivity.class);
        RecyclerView invites = inbox.findViewById(R.id.recycleView);
        assertEquals(1, invites.getAdapter().getItemCount());
        layout(invites);
        invites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtJoin).performClick();
        Intent progressOfB = shadowOf(inbox).getNextStartedActivity();
        assertEquals(progressOfA.getIntExtra("challengeId", -1), progressOfB.getIntExtra("challengeId", -2));

        // The day's steps go up from each phone; the server sums them per member.
        uploadSteps(a, 6000);
        uploadSteps(b, 12000);
        signIn(a);
        ChanngeProgressActivity progress = start(ChanngeProgressActivity.class, progressOfA);
        ListView members = progress.findViewById(R.id.listView);
        assertEquals(2, members.getAdapter().getCount());
        InvitionResponse first = (InvitionResponse) members.getAdapter().getItem(0);
        assertEquals(b.getUserId(), first.userId);
        assertEquals(12000, first.total.intValue());
        View row = members.getAdapter().getView(1, null, members);
        assertEquals("6000" + progress.getString(R.string.step), ((TextView) row.findViewById(R.id.txtFzHeart)).getText().toString());
        assertEquals(progress.getString(R.string.challenge_days_left, 1L), ((TextView) progress.findViewById(R.id.txtRemainTime)).getText().toString());
    }

    private FragmentActivity challengePage() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        controllers.add(c);
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChanngerFragment()).commitNow();
        return c.get();
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void signIn(UserBean user) {
        MyApplication.token = user.getToken();
        MyApplication.account = user.getUserId();
    }

    private static void uploadSteps(UserBean user, int count) {
        signIn(user);
        StepInfos steps = new StepInfos();
        steps.account = user.getUserId();
        steps.dates = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        steps.step = count;
        SqlHelper.getInstance().saveStepInfos(steps);
        DataRepo.getInstance(RuntimeEnvironment.getApplication()).syncLocalData(user.getToken()).blockingFirst();
    }

    private static UserBean register() {
        Map<String, Object> map = new HashMap<>();
        map.put("email", UUID.randomUUID().toString().substring(0, 8) + "@mail.example");
        map.put("password", MD5Util.MD5(MD5Util.MD5("secret")));
        map.put("platform", "Android");
        map.put("userType", 1);
        return HttpImpl.getInstance().getUserInfo(new Gson().toJson(map)).blockingFirst().getData();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
