/*
 * Robolectric tests that drive the challenge screens end to end against the server the runner
 * provides. Each test registers fresh accounts over HttpImpl and seeds friendships, challenges,
 * acceptances and steps directly through HttpImpl and DataRepo. It then opens MainActivity with
 * that session and walks the screens by tapping views and taking whichever activity was launched
 * next. setUp makes Rx work synchronous and clears static singletons so the new Application is
 * used. The next, nextIntent and start helpers check each launched Intent's class and manifest
 * entry, start it and record its controller, which tearDown later destroys.
 */
package com.evvoza.sport.ui.channger;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.db.DBOpenHelper;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ChallengeInfoResponse;
import com.evvoza.sport.entity.ChallengeListResponse;
import com.evvoza.sport.entity.ChallengeMessageResponse;
import com.evvoza.sport.entity.InvitionResponse;
import com.evvoza.sport.eventbus.ChallengePageChange;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.mvp.ui.activity.AddFirendSearchActivity;
import com.evvoza.sport.mvp.ui.activity.ChallengeInviteActivity;
import com.evvoza.sport.mvp.ui.activity.ChanngeProgressActivity;
import com.evvoza.sport.mvp.ui.activity.ChanngeResultActivity;
import com.evvoza.sport.mvp.ui.activity.SearchFirendActivity;
import com.evvoza.sport.mvp.ui.fragment.ChanngerFragment;
import com.evvoza.sport.server.ServerDays;
import com.evvoza.sport.server.ServerTestRunner;
import com.evvoza.sport.server.SportServer;
import com.evvoza.sport.ui.mainentry.view.MainActivity;
import com.evvoza.sport.ui.mypage.MyTab;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.MD5Util;
import com.google.gson.Gson;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The challenge jobs, each from a stored session: MainActivity, its challenge tab (the pager's fifth
 * page), then the screens it opens, against the server replacement. The accounts are new for each
 * test and follow each other where a friend is needed. RxJava's io and main schedulers run on the
 * test thread; MainActivity's timers wait on a test scheduler that never advances.
 */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ChallengeJobTest {
    /**
     * One static SportServer reference is shared by every test, so isolation comes only from the
     * random accounts each test registers; setUp checks the app is pointed at it.
     */
    private static final SportServer server = ServerTestRunner.server();
    /**
     * Every activity started through start is recorded here in start order, so tearDown can take
     * each through the rest of its lifecycle.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Robolectric gives a fresh Application to each test, which is why setUp clears the statics
     * that still hold the previous one.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned by challengeTab to the latest MainActivity; it stays null in a test until
     * challengeTab has run.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Fails fast if the app's base URL does not target the runner's server, since every later
        // request would then go elsewhere.
        assertEquals(server.url(), MyApplication.SERVER_URL);
        // Work subscribed on io runs inline on the calling thread, so blockingFirst calls and
        // screen loads finish before the next statement.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Each lookup of the computation scheduler gets its own TestScheduler that no test holds,
        // so delayed or periodic work scheduled there stays pending.
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
        // Callbacks observed on the Android main thread also run inline rather than being posted
        // to the looper, so views update during the click that caused them.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Each test has a new Application: drop the singletons that hold the last one.
        set(AppArgs.class, "instance", null);
        set(DataRepo.class, "instance", null);
        set(DBOpenHelper.class, "sharedDatabase", null);
        set(DBOpenHelper.class, "openCount", new AtomicInteger());
        // Built only after the static fields above are cleared, so it starts with no shared
        // database and an open count of zero.
        new DBOpenHelper(app);
        SqlHelper.reset();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            try {
                // An activity the flow already finished can make the controller throw, which the
                // catch below absorbs so the remaining controllers are still torn down.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the flow
            }
        }
        // Restores the default schedulers so the overrides from setUp do not carry into other test
        // classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void challengeTab_listsMyChallengesAndTheInvitationDot() throws Exception {
        UserBean a = register();
        UserBean b = register();
        followEachOther(a, b);
        // A's own calorie challenge with no invitees; B's challenge below invites A, who has not
        // answered, so A's list holds only this one.
        int mine = create(a, 3);
        create(b, 1, a);

        View page = challengeTab(a);
        TextView tabText = main.findViewById(R.id.tab_channger_text);
        // The tab text takes this color when the challenge tab is the selected one.
        assertEquals(main.getResources().getColor(R.color.stepcolor), tabText.getCurrentTextColor());
        RecyclerView list = page.findViewById(R.id.recycleView);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals(main.getString(R.string.calorie_150_challenge), text(row, R.id.txtDetail));
        // A is the only member, so A ranks first.
        assertEquals(main.getString(R.string.challenge_ranking, 1), text(row, R.id.txtRanking));
        // B's invitation is unread: the dot on the invitations shows.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivNoticeTip).getVisibility());
        assertTrue("New challenge shows beside the dot", page.findViewById(R.id.txtCreate).getWidth() > 0);

        // Only the launched Intent is inspected here; the progress screen is never started.
        click(row);
        Intent progress = nextIntent(ChanngeProgressActivity.class);
        assertEquals(mine, progress.getIntExtra("challengeId", -1));
        assertEquals(3, progress.getIntExtra("type", 0));
    }

    @Test
    public void guideLeadsToTheKinds() throws Exception {
        View page = challengeTab(register());
        click(page.findViewById(R.id.txtCreate));
        ChanngItemGuideActivity guide = next(ChanngItemGuideActivity.class);
        click(guide.findViewById(R.id.txtChannge));
        ChanngeItemSelectActivity kinds = next(ChanngeItemSelectActivity.class);
        // The guide finishes itself once it hands off to the kind list.
        assertTrue(guide.isFinishing());

        // Rows: 10000 steps, sleep, 5 workdays, 7 days; the create screen takes its 0-based type.
        ListView kindList = kinds.findViewById(R.id.recycleView);
        int[] types = {0, 1, 4, 3};
        assertEquals(types.length, kindList.getAdapter().getCount());
        for (int i = 0; i < types.length; i++) {
            // Position and id are both i. Each click queues one detail Intent, which nextIntent
            // consumes without starting it, so the queue stays aligned for the next row. For
            // example, row 3 (7 days) passes 3, and the challenge created from it reads type 4 in
            // sevenDayKind_startsNextMonday.
            kindList.performItemClick(kindList.getAdapter().getView(i, null, kindList), i, i);
            assertEquals(types[i], nextIntent(CreateChanngeDetailActivity.class).getIntExtra("type", -1));
        }
    }

    @Test
    public void createStepChallenge_inviteTheOther_whoAcceptsOneInvitationAndDeclinesAnother() throws Exception {
        UserBean a = register();
        UserBean b = register();
        followEachOther(a, b);
        // Gives B an older calorie invitation, so after the step invitation below B has two.
        create(a, 3, b);

        // A: the 10000-step kind, its rules, join now, invite B.
        CreateChanngeDetailActivity detail = openKind(challengeTab(a), 0);
        click(detail.findViewById(R.id.txtGuiZe));
        GuizeActivity rules = next(GuizeActivity.class);
        assertEquals(rules.getString(R.string.guize10000buChallengeNeirong), text(rules.getWindow().getDecorView(), R.id.txtNeiRong));
        click(detail.findViewById(R.id.txtJoin));
        // The popup's own join button confirms the join-now choice.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.txtJoin));
        InviteFriendChallengeActivity invite = next(InviteFriendChallengeActivity.class);
        RecyclerView friends = invite.findViewById(R.id.recycleView);
        // The only friend listed is B, from followEachOther.
        assertEquals(1, friends.getAdapter().getItemCount());
        click(row(friends, 0));
        click(invite.findViewById(R.id.txtAddFriend));
        // The progress Intent carries the id of the step challenge A just made, which B later
        // accepts.
        int id = nextIntent(ChanngeProgressActivity.class).getIntExtra("challengeId", -1);

        // B: two invitations, newest first; the calorie one is declined, the step one accepted.
        View pageB = challengeTab(b);
        assertEquals(View.VISIBLE, pageB.findViewById(R.id.ivNoticeTip).getVisibility());
        click(pageB.findViewById(R.id.rlMessage));
        ChallengeInviteActivity inbox = next(ChallengeInviteActivity.class);
        RecyclerView invites = inbox.findViewById(R.id.recycleView);
        assertEquals(2, invites.getAdapter().getItemCount());
        // Row 1 is the older, calorie invitation; declining rewrites that row's state in place.
        click(row(invites, 1).findViewById(R.id.txtIgnore));
        assertEquals(inbox.getString(R.string.challenge_declined), text(row(invites, 1), R.id.txtState));
        // Row 0 is the newer step invitation; accepting opens the same challenge's progress
        // screen.
        click(row(invites, 0).findViewById(R.id.txtJoin));
        assertEquals(id, nextIntent(ChanngeProgressActivity.class).getIntExtra("challengeId", -2));

        // Page 0 of B's list holds only the accepted challenge, not the declined one.
        List<ChallengeListResponse> ofB = HttpImpl.getInstance().getChallengeList(b.getToken(), 0).blockingFirst().getData();
        assertEquals(1, ofB.size());
        assertEquals(id, ofB.get(0).challengeId);
    }

    @Test
    public void bothUploadSteps_progressShowsBothTotalsAndRanks() throws Exception {
        UserBean a = register();
        UserBean b = register();
        followEachOther(a, b);
        // A type 1 challenge starting now, which B joins through accept.
        int id = create(a, 1, b);
        accept(b, id);
        // Both totals are stored for today, so they count toward the challenge that started today.
        uploadSteps(a, 6000, LocalDate.now());
        uploadSteps(b, 12000, LocalDate.now());

        View page = challengeTab(a);
        View row = row(page.findViewById(R.id.recycleView), 0);
        // A's 6000 steps trail B's 12000, so A is second.
        assertEquals(main.getString(R.string.challenge_ranking, 2), text(row, R.id.txtRanking));
        click(row);
        ChanngeProgressActivity progress = next(ChanngeProgressActivity.class);
        ListView members = progress.findViewById(R.id.listView);
        assertEquals(2, members.getAdapter().getCount());
        String step = progress.getString(R.string.step);
        // The members' rows as the phone's screen shows them.
        MyTab.frames(members.getRootView());
        View first = MyTab.shown(members.getChildAt(0));
        View second = MyTab.shown(members.getChildAt(1));
        // The adapter orders members by total, so B with 12000 comes first.
        assertEquals(b.getUserId(), ((InvitionResponse) members.getAdapter().getItem(0)).userId);
        assertEquals("12000" + step, text(first, R.id.txtFzHeart));
        assertEquals("6000" + step, text(second, R.id.txtFzHeart));
        // One day is left of this one-day challenge that started today.
        assertEquals(progress.getString(R.string.challenge_days_left, 1L), text(progress.getWindow().getDecorView(), R.id.txtRemainTime));
    }

    @Test
    public void aPostedReviewShows() throws Exception {
        UserBean a = register();
        // No invitees, so A is the challenge's only member and the only possible reviewer.
        create(a, 1);
        ChanngeProgressActivity progress = openFirstChallenge(challengeTab(a), ChanngeProgressActivity.class);
        ((EditText) progress.findViewById(R.id.edtComment)).setText("Keep going");
        click(progress.findViewById(R.id.ivSend));

        RecyclerView reviews = progress.findViewById(R.id.recycleView);
        assertEquals(1, reviews.getAdapter().getItemCount());
        assertEquals("Keep going", text(row(reviews, 0), R.id.txtReview));
        // The name shown is A's, the account whose session challengeTab stored.
        assertEquals(a.getNickname(), text(row(reviews, 0), R.id.txtName));
    }

    @Test
    public void optionsShowTheMembers_quitLeavesTheChallenge_aSecondQuitIsRefused() throws Exception {
        UserBean a = register();
        UserBean b = register();
        followEachOther(a, b);
        int id = create(a, 1, b);
        accept(b, id);
        ChanngeProgressActivity progress = openFirstChallenge(challengeTab(a), ChanngeProgressActivity.class);
        click(progress.findViewById(R.id.ivRight));
        ChallengeXuanXiangActivity options = next(ChallengeXuanXiangActivity.class);
        // Two members are listed: A and B.
        assertEquals(2, ((RecyclerView) options.findViewById(R.id.recycleView)).getAdapter().getItemCount());

        click(options.findViewById(R.id.txtQuit));
        View quit = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("Quitting costs 2 points", ((TextView) quit.findViewById(R.id.txtLabelQuit)).getText().toString());
        click(quit.findViewById(R.id.txtQuit));
        assertEquals(options.getString(R.string.tuisaiSuccess), ShadowToast.getTextOfLatestToast());
        // After a successful quit the options screen launches MainActivity; only the Intent is
        // checked.
        nextIntent(MainActivity.class);
        // A's list is now empty while the challenge itself survives with B as its sole member.
        assertTrue(HttpImpl.getInstance().getChallengeList(a.getToken(), 0).blockingFirst().getData().isEmpty());
        List<InvitionResponse> left = HttpImpl.getInstance().getChallengeInfo(b.getToken(), id).blockingFirst().getData().list;
        assertEquals(1, left.size());
        assertEquals(b.getUserId(), left.get(0).userId);

        // A quit challenge answers 10027, which the options screen tells as ended or missing.
        click(options.findViewById(R.id.txtQuit));
        // Same confirm button as the first quit; this time the server refuses.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.txtQuit));
        assertEquals(options.getString(R.string.channgeEndOrNone), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterTheEnd_theResultShowsTheWinner() throws Exception {
        UserBean a = register();
        UserBean b = register();
        followEachOther(a, b);
        int id = create(a, 1, b);
        accept(b, id);
        // Steps dated yesterday, the day the challenge is moved back to below.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        uploadSteps(a, 11000, yesterday);
        uploadSteps(b, 8000, yesterday);
        // The one-day challenge was yesterday's: it has ended.
        ServerDays.moveChallengeBack(server, id, 1);

        View page = challengeTab(b);
        // B's 8000 steps lost to A's 11000, so B's row reports failure.
        assertEquals(main.getString(R.string.challenge_failed), text(row(page.findViewById(R.id.recycleView), 0), R.id.txtRanking));
        // An ended challenge opens the result screen instead of the progress screen.
        ChanngeResultActivity result = openFirstChallenge(page, ChanngeResultActivity.class);
        View screen = result.getWindow().getDecorView();
        assertEquals(a.getNickname(), text(screen, R.id.txtNum1));
        assertEquals("11000" + result.getString(R.string.step), text(screen, R.id.txtOneValue));
        assertEquals(b.getNickname(), text(screen, R.id.txtNum2));
        // With only two members, the third place stays hidden.
        assertEquals(View.INVISIBLE, result.findViewById(R.id.rlnum3).getVisibility());
    }

    @Test
    public void aUserFoundBySearchCanBeInvited() throws Exception {
        UserBean a = register();
        // C is not a friend of A, so C can only be reached through search by user code.
        UserBean c = register();
        int id = create(a, 1);
        ChanngeProgressActivity progress = openFirstChallenge(challengeTab(a), ChanngeProgressActivity.class);
        click(progress.findViewById(R.id.ivRight));
        ChallengeXuanXiangActivity options = next(ChallengeXuanXiangActivity.class);
        click(options.findViewById(R.id.llYaoqing));
        InviteFriendChallengeActivity invite = next(InviteFriendChallengeActivity.class);
        click(invite.findViewById(R.id.ivRight));
        AddFirendSearchActivity add = next(AddFirendSearchActivity.class);
        // Focusing the search view is what launches the search screen expected next.
        add.findViewById(R.id.searchView).requestFocus();
        SearchFirendActivity search = next(SearchFirendActivity.class);
        ((EditText) search.findViewById(R.id.edtSearch)).setText(c.getUserCode());
        click(search.findViewById(R.id.txtSearch));

        RecyclerView found = search.findViewById(R.id.recycleView);
        assertEquals(1, found.getAdapter().getItemCount());
        TextView inviteButton = row(found, 0).findViewById(R.id.txtGuanzhu);
        assertEquals(View.VISIBLE, inviteButton.getVisibility());
        click(inviteButton);
        // After the tap, the button's text switches to the invited label.
        assertEquals(search.getString(R.string.social_invited), inviteButton.getText().toString());
        // C now holds exactly one challenge message, for A's challenge.
        List<ChallengeMessageResponse> ofC = HttpImpl.getInstance().getChallengeMessages(c.getToken(), "0", 1, 10).blockingFirst().getData();
        assertEquals(1, ofC.size());
        assertEquals(id, ofC.get(0).challengeId);
    }

    @Test
    public void invitingOneOfManyFound_leavesTheOtherRowsInvitable() throws Exception {
        UserBean a = register();
        // A random suffix keeps other tests' accounts out of the search results.
        String name = "Pal" + UUID.randomUUID().toString().substring(0, 6);
        for (int i = 0; i < 20; i++) {
            // Renames each new account through a raw PUT to the shared name plus its index, for
            // example name0 to name19.
            MyTab.call("PUT", "user/updateUserInfo", "{\"token\":\"" + register().getToken() + "\",\"nickname\":\"" + name + i + "\"}");
        }
        create(a, 1);
        ChanngeProgressActivity progress = openFirstChallenge(challengeTab(a), ChanngeProgressActivity.class);
        click(progress.findViewById(R.id.ivRight));
        click(next(ChallengeXuanXiangActivity.class).findViewById(R.id.llYaoqing));
        click(next(InviteFriendChallengeActivity.class).findViewById(R.id.ivRight));
        next(AddFirendSearchActivity.class).findViewById(R.id.searchView).requestFocus();
        SearchFirendActivity search = next(SearchFirendActivity.class);
        ((EditText) search.findViewById(R.id.edtSearch)).setText(name);
        click(search.findViewById(R.id.txtSearch));
        RecyclerView found = search.findViewById(R.id.recycleView);
        assertEquals(20, found.getAdapter().getItemCount());
        // Only the row at position 0 is invited.
        click(row(found, 0).findViewById(R.id.txtGuanzhu));
        // Scrolls far past the end so the last rows get laid out and bound.
        found.scrollBy(0, 100000);
        // Looks up the last row, going through the same layout step as every other row lookup,
        // before the visible children are checked.
        row(found, 19);
        for (int i = 0; i < found.getChildCount(); i++) {
            // Position 0 is the one invited and is skipped; every other visible row must still
            // offer an enabled invite button.
            if (found.getChildAdapterPosition(found.getChildAt(i)) == 0) continue;
            TextView button = found.getChildAt(i).findViewById(R.id.txtGuanzhu);
            assertEquals(search.getString(R.string.social_invite), button.getText().toString());
            assertTrue(button.isEnabled());
        }
    }

    @Test
    public void sevenDayKind_startsNextMonday() throws Exception {
        UserBean a = register();
        CreateChanngeDetailActivity detail = openKind(challengeTab(a), 3);
        // For the 7-day kind, the later-start choice reads as starting next Monday.
        assertEquals(detail.getString(R.string.startNextMon), text(detail.getWindow().getDecorView(), R.id.txtTomorrow));
        click(detail.findViewById(R.id.txtTomorrow));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.txtJoin));
        Intent invite = nextIntent(InviteFriendChallengeActivity.class);
        // Start type 2 is the later choice; 1 is now.
        assertEquals(2, invite.getIntExtra("startType", -1));

        // The challenge id travels under the Intent key spelled challgenId.
        ChallengeInfoResponse info = HttpImpl.getInstance().getChallengeInfo(a.getToken(), invite.getIntExtra("challgenId", -1)).blockingFirst().getData();
        // TemporalAdjusters.next is strictly after today, so on a Monday this is the Monday seven
        // days later.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        assertEquals(4, info.type);
        assertEquals(monday.toString(), info.startTime);
        // Seven days inclusive: a Monday start ends on the following Sunday, six days later.
        assertEquals(monday.plusDays(6).toString(), info.endTime);
    }

    /** The start day per kind and start choice: now is today, later is tomorrow, or next Monday for the week kinds. */
    @Test
    public void startDays() {
        UserBean a = register();
        UserBean b = register();
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        // Type 1 with the later choice starts tomorrow.
        assertEquals(today.plusDays(1).toString(), startOf(a, 1, 2));
        // Type 4, the 7-day kind, started now begins today.
        assertEquals(today.toString(), startOf(a, 4, 1));
        // Type 5, the 5-workday kind, waits for next Monday even with the now choice.
        assertEquals(monday.toString(), startOf(b, 5, 1));
        assertEquals(today.toString(), startOf(b, 3, 1));
    }

    @Test
    public void challengePageChangeShowsItsPage() throws Exception {
        challengeTab(register());
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // The event switches the pager to page 2, and idle runs anything its delivery queued on
        // the main looper.
        EventBus.getDefault().post(new ChallengePageChange(2));
        idle();
        assertEquals(2, pager.getCurrentItem());
        EventBus.getDefault().post(new ChallengePageChange(4));
        idle();
        assertEquals(4, pager.getCurrentItem());
        TextView tabText = main.findViewById(R.id.tab_channger_text);
        // Returning to page 4 selects the challenge tab again, as its text color shows.
        assertEquals(main.getResources().getColor(R.color.stepcolor), tabText.getCurrentTextColor());
    }

    /** The stored session, MainActivity, then its challenge tab: returns the challenge page. */
    private View challengeTab(UserBean user) {
        // The session is stored before MainActivity is created, so the activity starts logged in
        // as this user.
        AppArgs args = AppArgs.getInstance(app);
        args.setToken(user.getToken());
        args.setUserid(user.getUserId());
        args.setNickname(user.getNickname());
        main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // What MainActivity starts on its own (the Bluetooth request) is not part of these jobs.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop it
        }
        click(main.findViewById(R.id.tab_channger_ll));
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // The challenge tab selects pager page 4.
        assertEquals(4, pager.getCurrentItem());
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(4);
        assertTrue(page instanceof ChanngerFragment);
        // The fragment must be resumed so its view exists and has been laid out.
        assertTrue(page.isResumed());
        return page.getView();
    }

    /** The challenge page's new-challenge button, the guide, then the kind in the given row. */
    private CreateChanngeDetailActivity openKind(View page, int row) {
        click(page.findViewById(R.id.txtCreate));
        ChanngItemGuideActivity guide = next(ChanngItemGuideActivity.class);
        click(guide.findViewById(R.id.txtChannge));
        ListView kinds = next(ChanngeItemSelectActivity.class).findViewById(R.id.recycleView);
        kinds.performItemClick(kinds.getAdapter().getView(row, null, kinds), row, row);
        return next(CreateChanngeDetailActivity.class);
    }

    /**
     * Taps the first challenge row and expects the screen given: progress for running challenges,
     * result for ended ones.
     */
    private <T extends Activity> T openFirstChallenge(View page, Class<T> screen) {
        click(row(page.findViewById(R.id.recycleView), 0));
        return next(screen);
    }

    /** The next activity started: checks its kind and that the manifest resolves it, then starts it. */
    private <T extends Activity> T next(Class<T> type) {
        return start(type, nextIntent(type));
    }

    /**
     * Pops one Intent from the started queue, so each call consumes exactly one launch; a null
     * from resolveActivity would mean the activity is not declared in the manifest.
     */
    private Intent nextIntent(Class<? extends Activity> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume until it is visible, so its
        // views are laid out before the test reads them.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    /** A tap: the control has a size on the phone's screen. */
    private static void click(View view) {
        // A view with no size could not be tapped on a real screen; performClick returns true only
        // when a click listener handled the tap.
        assertTrue("no size: " + view, view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view.performClick());
        idle();
    }

    private static void idle() {
        // Runs every task already due on the main looper, such as posts made by click handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at a position as the phone's screen shows it. */
    private static View row(RecyclerView list, int position) {
        MyTab.frames(list.getRootView());
        // The holder is null when the position has no bound view, and null is then passed on to
        // MyTab.shown.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return MyTab.shown(holder == null ? null : holder.itemView);
    }

    private static String text(View parent, int id) {
        // The cast throws if the id is not a TextView, and the call throws if no view under parent
        // has that id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void followEachOther(UserBean a, UserBean b) {
        // Both sides accept, so each appears in the other's friend list.
        HttpImpl.getInstance().acceptFriend(a.getToken(), b.getUserId()).blockingFirst();
        HttpImpl.getInstance().acceptFriend(b.getToken(), a.getUserId()).blockingFirst();
    }

    /** A challenge of the given type (1..5) that starts now, made by one user, who invites the others. */
    private int create(UserBean by, int type, UserBean... invited) {
        // Ids are joined with a trailing comma, for example users 7 and 9 give "7,9,"; no invitees
        // give "".
        StringBuilder ids = new StringBuilder();
        for (UserBean u : invited) ids.append(u.getUserId()).append(',');
        // Start type 1 means now; the returned id is the server's challenge id.
        return DataRepo.getInstance(app).createChallenge(by.getToken(), type, 1, ids.toString()).blockingFirst().id;
    }

    private String startOf(UserBean by, int type, int startType) {
        // Creates a challenge with no invitees and reads back the start date the server assigned.
        int id = DataRepo.getInstance(app).createChallenge(by.getToken(), type, startType, "").blockingFirst().id;
        return HttpImpl.getInstance().getChallengeInfo(by.getToken(), id).blockingFirst().getData().startTime;
    }

    private static void accept(UserBean user, int challengeId) {
        // Progress status 1 is what these tests use as accepting an invitation.
        HttpImpl.getInstance().updateChallengeProgress(user.getToken(), challengeId, 1).blockingFirst();
    }

    /** The day's steps as the watch sync stores them, then sent up as the app sends local data. */
    private void uploadSteps(UserBean user, int count, LocalDate day) {
        // The static session fields are switched to this user before the row is stored and synced.
        MyApplication.token = user.getToken();
        MyApplication.account = user.getUserId();
        StepInfos steps = new StepInfos();
        steps.account = user.getUserId();
        steps.dates = day.toString();
        steps.step = count;
        SqlHelper.getInstance().saveStepInfos(steps);
        // Sends the stored local rows up under this user's token and waits for the answer.
        DataRepo.getInstance(app).syncLocalData(user.getToken()).blockingFirst();
    }

    private static UserBean register() {
        Map<String, Object> map = new HashMap<>();
        // A random local part makes every call register a separate account.
        map.put("email", UUID.randomUUID().toString().substring(0, 8) + "@mail.example");
        // The password is hashed twice with MD5 before it is sent.
        map.put("password", MD5Util.MD5(MD5Util.MD5("secret")));
        map.put("platform", "Android");
        map.put("userType", 1);
        // Posts the JSON and returns the account's bean, including the token and user id the tests
        // rely on.
        return HttpImpl.getInstance().getUserInfo(new Gson().toJson(map)).blockingFirst().getData();
    }

    /**
     * Writes a static field by reflection, hence the null target; getDeclaredField finds only
     * fields declared on that exact class.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
