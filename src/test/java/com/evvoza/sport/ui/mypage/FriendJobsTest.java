/*
 * Exercises the friend screens with accounts registered per test on the runner's server, driving
 * them through the shared MyTab helper. MyTab holds the main screen, signs accounts in, opens the
 * "my" tab and returns each activity started from another. Setup data the screens do not create
 * themselves, such as follows, profile flags and deletions, goes straight to the server through
 * MyTab.call, so each test drives only the screens it checks. The nested PhoneBook provider serves
 * contact rows for the phone-match test, and upload stores and syncs a day's data as the app does.
 * The row, page and names helpers read what the lists and pagers show once frames have run.
 */
package com.evvoza.sport.ui.mypage;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvoza.sport.ProductNeed.entity.HeartRateModel;
import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.mvp.ui.activity.AddFirendSearchActivity;
import com.evvoza.sport.mvp.ui.activity.ContactsFriendActivity;
import com.evvoza.sport.mvp.ui.activity.FirendFsSearchActivity;
import com.evvoza.sport.mvp.ui.fragment.FirendWeekRankFragment;
import com.evvoza.sport.mvp.ui.fragment.FriendMessageFragment;
import com.evvoza.sport.mvp.ui.activity.FriendFsListActivity;
import com.evvoza.sport.mvp.ui.activity.MyFriendActivity;
import com.evvoza.sport.mvp.ui.activity.MyPersonalCenterActivity;
import com.evvoza.sport.mvp.ui.activity.PersonalCenterActivity;
import com.evvoza.sport.mvp.ui.activity.SearchFirendActivity;
import com.evvoza.sport.mvp.ui.fragment.FriendDataFragmentFragment;
import com.evvoza.sport.mvp.ui.fragment.FriendListFragment;
import com.evvoza.sport.mvp.ui.fragment.PersoalFriendListFragmentFragment;
import com.evvoza.sport.ProductList.utils.TimeUtil;
import com.evvoza.sport.server.ServerTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static com.evvoza.sport.ui.mypage.MyTab.call;
import static com.evvoza.sport.ui.mypage.MyTab.click;
import static com.evvoza.sport.ui.mypage.MyTab.idle;
import static com.evvoza.sport.ui.mypage.MyTab.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friend jobs with two accounts, each from the start ("my" tab) against the server
 * replacement: finding and following, the other's centre with its data and friends, and one's
 * own centre after changing accounts.
 */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class FriendJobsTest {
    /**
     * Created anew for each test and closed after it, so no screen or sign-in carries over between
     * tests.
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
     * Follows another account found by its name, then checks the follow list on one side and the
     * fan count and fan list on the other.
     */
    @Test
    public void findByName_follow_thenItIsInMyFollows_andTheOtherSeesAFan() throws Exception {
        // A random suffix makes the name unique, so the search below must return exactly one row
        // even with accounts left by other tests.
        String name = "Zed" + UUID.randomUUID().toString().substring(0, 6);
        UserBean me = MyTab.register("Me");
        UserBean other = MyTab.register(name);
        tab.signIn(me, "Me");
        click(tab.open().getView(), R.id.llFriend);
        MyFriendActivity friends = tab.next(tab.main, MyFriendActivity.class);
        click(friends, R.id.txtAddFriend);
        AddFirendSearchActivity add = tab.next(friends, AddFirendSearchActivity.class);
        // Focusing the search field is what opens SearchFirendActivity; no click is needed.
        add.findViewById(R.id.searchView).requestFocus();
        SearchFirendActivity search = tab.next(add, SearchFirendActivity.class);
        type(search.getWindow().getDecorView(), R.id.edtSearch, name);
        click(search, R.id.txtSearch);
        RecyclerView found = search.findViewById(R.id.recycleView);
        assertEquals(1, found.getAdapter().getItemCount());
        row(found, 0).performClick();
        PersonalCenterActivity centre = tab.next(search, PersonalCenterActivity.class);
        assertEquals(name, ((TextView) centre.findViewById(R.id.txtName)).getText().toString());
        click(centre, R.id.txtGuanzhu);
        // After following, the button's label must switch to the following text.
        assertEquals(centre.getString(R.string.social_following), ((TextView) centre.findViewById(R.id.txtGuanzhu)).getText().toString());

        // The header is opened again so its counts and links reflect the new follow.
        View header = tab.open().getView();
        click(header, R.id.llGz);
        assertEquals(Arrays.asList(name), names(tab.next(tab.main, FriendFsListActivity.class)));

        // Signing in as the other account shows the follow from its side: one fan, named Me.
        tab.signIn(other, name);
        header = tab.open().getView();
        assertEquals("1", ((TextView) header.findViewById(R.id.txtFs)).getText().toString());
        click(header, R.id.llFs);
        assertEquals(Arrays.asList("Me"), names(tab.next(tab.main, FriendFsListActivity.class)));
    }

    /**
     * Checks that the other's centre hides the data its flags forbid, pages through its follows,
     * and reports failures once the account is gone.
     */
    @Test
    public void theOthersCentre_showsItsDataAsItsFlagsAllow_andEveryPageOfItsFriends() throws Exception {
        UserBean me = MyTab.register("Me");
        UserBean other = MyTab.register("Other");
        upload(other, 8000, 77);
        // readStepData of "0" turns off showing the other's steps to others, which the grid check
        // below relies on.
        call("PUT", "user/updateUserInfo", "{\"token\":\"" + other.getToken() + "\",\"readStepData\":\"0\"}");
        // The other follows 21 users: more than one page of 20.
        for (int i = 0; i < 21; i++) {
            call("GET", "friend/focus?token=" + other.getToken() + "&userId=" + MyTab.register("F" + i).getUserId(), null);
        }
        call("GET", "friend/focus?token=" + me.getToken() + "&userId=" + other.getUserId(), null);

        tab.signIn(me, "Me");
        click(tab.open().getView(), R.id.llFriend);
        MyFriendActivity friends = tab.next(tab.main, MyFriendActivity.class);
        ViewPager pages = friends.findViewById(R.id.viewpager);
        // Position 1 of the friends pager holds FriendListFragment, where Me's single follow
        // appears.
        pages.setCurrentItem(1);
        idle(1);
        RecyclerView list = page(friends, FriendListFragment.class).getView().findViewById(R.id.recycleView);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        PersonalCenterActivity centre = tab.next(friends, PersonalCenterActivity.class);
        idle(1);

        ViewPager tabs = centre.findViewById(R.id.viewpager);
        // Each grid cell is built through the adapter and reduced to "label=value", so the
        // uploaded heart rate reads as the heart label followed by =77.
        android.widget.GridView grid = page(centre, FriendDataFragmentFragment.class).getView().findViewById(R.id.gridView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            titles.add(((TextView) cell.findViewById(R.id.labelTitle)).getText() + "=" + ((TextView) cell.findViewById(R.id.value1)).getText());
        }
        assertTrue(titles.toString(), titles.contains(centre.getString(R.string.heart) + "=77"));
        // No cell may carry the step label, whatever its value.
        assertFalse("steps are private: " + titles, titles.toString().contains(centre.getString(R.string.stepnum)));

        tabs.setCurrentItem(1);
        idle(1);
        RecyclerView followed = page(centre, PersoalFriendListFragmentFragment.class).getView().findViewById(R.id.recycleView);
        assertEquals(20, followed.getAdapter().getItemCount());
        // Scrolled to its end on a screen that shows a few rows.
        followed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        followed.layout(0, 0, 1080, 300);
        followed.scrollBy(0, 100000);
        idle(1);
        assertEquals(21, followed.getAdapter().getItemCount());

        // The other deletes its account meanwhile: its centre, opened again from the list, says
        // that neither its head nor its data could be loaded.
        call("GET", "user/deleteUser?token=" + other.getToken(), null);
        // Toasts are counted before reopening, so exactly the two new failures, one for the head
        // and one for the data, are measured.
        int toasts = ShadowToast.shownToastCount();
        // The list still holds the deleted account's row from its earlier load.
        row(list, 0).performClick();
        tab.next(friends, PersonalCenterActivity.class);
        idle(1);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(centre.getString(R.string.getInfoFailed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The centre's counts must follow the signed-in account: First follows Second, so First shows
     * 0 fans and 1 followed, and Second shows the reverse.
     */
    @Test
    public void myCentre_afterChangingAccounts_showsTheNewAccountsCounts() throws Exception {
        UserBean first = MyTab.register("First");
        UserBean second = MyTab.register("Second");
        call("GET", "friend/focus?token=" + first.getToken() + "&userId=" + second.getUserId(), null);

        tab.signIn(first, "First");
        click(tab.open().getView(), R.id.llMyCenter);
        MyPersonalCenterActivity centre = tab.next(tab.main, MyPersonalCenterActivity.class);
        assertEquals("0", ((TextView) centre.findViewById(R.id.txtFs)).getText().toString());
        assertEquals("1", ((TextView) centre.findViewById(R.id.txtGzl)).getText().toString());

        tab.signIn(second, "Second");
        click(tab.open().getView(), R.id.llMyCenter);
        centre = tab.next(tab.main, MyPersonalCenterActivity.class);
        // The shown ID must be the second account's code, not one left from the first sign-in.
        assertEquals(second.getUserCode(), ((TextView) centre.findViewById(R.id.txtID)).getText().toString());
        assertEquals("1", ((TextView) centre.findViewById(R.id.txtFs)).getText().toString());
        assertEquals("0", ((TextView) centre.findViewById(R.id.txtGzl)).getText().toString());
    }

    /**
     * Matches phone-book rows against registered phones: Pat's number belongs to an account, the
     * other number to none.
     */
    @Test
    public void contactsMatch_findsTheOtherByPhone() throws Exception {
        // The remainder of nanoTime by ten million keeps the number at most ten digits and varies
        // it between runs.
        String phone = "555" + (System.nanoTime() % 10000000);
        UserBean other = registerByPhone(phone);
        // The matched row is expected to show this server nickname, not the phone-book name Pat.
        call("PUT", "user/updateUserInfo", "{\"token\":\"" + other.getToken() + "\",\"nickname\":\"Phoned\"}");
        UserBean me = MyTab.register("Me");
        PhoneBook.rows = new String[][]{{"Pat", phone}, {"Nobody", "5550000001"}};
        // Registers PhoneBook under the contacts authority so the app's contact queries reach it,
        // and READ_CONTACTS is granted so the activity may read them.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        tab.signIn(me, "Me");
        click(tab.open().getView(), R.id.llFriend);
        MyFriendActivity friends = tab.next(tab.main, MyFriendActivity.class);
        click(friends, R.id.txtAddFriend);
        AddFirendSearchActivity add = tab.next(friends, AddFirendSearchActivity.class);
        click(add, R.id.rlTongxunlu);
        ContactsFriendActivity contacts = tab.next(add, ContactsFriendActivity.class);
        // The contacts screen opens a dialog first; its positive button starts the matching.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        RecyclerView joined = contacts.findViewById(R.id.yiRecycleView);
        assertEquals(1, joined.getAdapter().getItemCount());
        assertEquals("Phoned", ((TextView) row(joined, 0).findViewById(R.id.txtName)).getText().toString());
        // The unmatched number lands in the second list.
        assertEquals(1, ((RecyclerView) contacts.findViewById(R.id.noRecycleView)).getAdapter().getItemCount());
    }

    /**
     * Both accounts upload today's steps; the rank lists the higher count first, and a like on
     * that row raises its count both on screen and on the server.
     */
    @Test
    public void weekRank_listsBothWithTheirSteps_andALikeCounts() throws Exception {
        UserBean me = MyTab.register("Me");
        UserBean other = MyTab.register("Other");
        upload(me, 5000, 70);
        upload(other, 9000, 80);
        // Me follows Other, which puts Other into Me's week rank next to Me.
        call("GET", "friend/focus?token=" + me.getToken() + "&userId=" + other.getUserId(), null);

        tab.signIn(me, "Me");
        click(tab.open().getView(), R.id.llFriend);
        MyFriendActivity friends = tab.next(tab.main, MyFriendActivity.class);
        RecyclerView rank = page(friends, FirendWeekRankFragment.class).getView().findViewById(R.id.recycleView);
        assertEquals(2, rank.getAdapter().getItemCount());
        View first = row(rank, 0);
        assertEquals("Other", ((TextView) first.findViewById(R.id.txtName)).getText().toString());
        assertEquals("9000", ((TextView) first.findViewById(R.id.txtStep)).getText().toString());
        assertEquals("5000", ((TextView) row(rank, 1).findViewById(R.id.txtStep)).getText().toString());
        // Likes Other's row; the server's own list for Other must then report one like in its
        // first entry.
        first.findViewById(R.id.ivZan).performClick();
        idle(0);
        assertEquals("1", ((TextView) row(rank, 0).findViewById(R.id.txtLikeNum)).getText().toString());
        assertEquals(1, call("GET", "friend/getFriendSportList?token=" + other.getToken() + "&pageNum=1&pageSize=20", null)
                .getAsJsonArray().get(0).getAsJsonObject().get("likeNum").getAsInt());
    }

    /**
     * A follow from the other account creates a message for Me; opening the message page must mark
     * it read, so the server's unread count drops to 0 and the header's tip hides.
     */
    @Test
    public void aMessageIsShown_andMarkedRead() throws Exception {
        UserBean me = MyTab.register("Me");
        UserBean other = MyTab.register("Other");
        call("GET", "friend/focus?token=" + other.getToken() + "&userId=" + me.getUserId(), null);

        tab.signIn(me, "Me");
        View header = tab.open().getView();
        assertEquals(View.VISIBLE, header.findViewById(R.id.ivNoticeTip).getVisibility());
        click(header, R.id.llFriend);
        MyFriendActivity friends = tab.next(tab.main, MyFriendActivity.class);
        ((ViewPager) friends.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle(1);
        RecyclerView messages = page(friends, FriendMessageFragment.class).getView().findViewById(R.id.recycleView);
        assertEquals(1, messages.getAdapter().getItemCount());
        assertEquals("Other", ((TextView) row(messages, 0).findViewById(R.id.txtName)).getText().toString());
        // Checked on the server, not only on screen.
        assertEquals(0, call("GET", "user/getNums?token=" + me.getToken(), null).getAsJsonObject().get("msgNum").getAsInt());
        assertEquals(View.GONE, tab.open().getView().findViewById(R.id.ivNoticeTip).getVisibility());
    }

    /**
     * Typing a query that matches and then one that matches nothing must leave no earlier row in
     * the list.
     */
    @Test
    public void searchingMyFollows_aQueryMatchingNoneShowsNoneOfTheEarlierMatches() throws Exception {
        UserBean me = MyTab.register("Me");
        call("GET", "friend/focus?token=" + me.getToken() + "&userId=" + MyTab.register("Zoe").getUserId(), null);
        tab.signIn(me, "Me");
        click(tab.open().getView(), R.id.llGz);
        FriendFsListActivity follows = tab.next(tab.main, FriendFsListActivity.class);
        follows.findViewById(R.id.searchView).requestFocus();
        FirendFsSearchActivity search = tab.next(follows, FirendFsSearchActivity.class);
        View screen = search.getWindow().getDecorView();
        // The SearchView's own text field has a framework id, looked up by its full
        // package:type/name form.
        int field = search.getResources().getIdentifier("android:id/search_src_text", null, null);
        RecyclerView rows = search.findViewById(R.id.recycleView);
        type(screen, field, "zo");
        // The lower-case query still has to match Zoe.
        assertEquals("Zoe", ((TextView) row(rows, 0).findViewById(R.id.txtName)).getText().toString());
        type(screen, field, "zx");
        // Runs frames so the emptied adapter is laid out before the child count is read.
        MyTab.frames(screen);
        assertEquals(View.VISIBLE, search.findViewById(R.id.txtNoResult).getVisibility());
        // Zero children means no row from the earlier match stays on screen.
        assertEquals(0, rows.getChildCount());
    }

    // ---------------------------------------------------------------- helpers

    /** The phone book of the phone, as the contacts provider serves it. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static so a test can fill it before the provider is registered; the default is empty, so
         * an unset book yields no contacts.
         */
        static String[][] rows = {};

        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any uri, selection or order gets every row, under the columns the caller asked for;
            // each row must hold one value per requested column, or addRow throws
            // IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns no uri, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Signs up an account keyed by phone instead of email, with a doubly hashed password and no
     * platform or user type.
     */
    private static UserBean registerByPhone(String phone) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("phone", phone);
        map.put("password", com.evvoza.sport.utils.MD5Util.MD5(com.evvoza.sport.utils.MD5Util.MD5("secret1")));
        return com.evvoza.sport.http.HttpImpl.getInstance().getUserInfo(new com.google.gson.Gson().toJson(map)).blockingFirst().getData();
    }

    /** Today's steps and a heart rate, uploaded as the app uploads what the watch measured. */
    private static void upload(UserBean user, int steps, int heartRate) {
        // MyApplication.account is pointed at the user for the save and sync and restored after,
        // so the signed-in account is left as it was.
        String account = MyApplication.account;
        MyApplication.account = user.getUserId();
        StepInfos day = new StepInfos();
        day.account = user.getUserId();
        day.dates = TimeUtil.getTodayDate();
        day.step = steps;
        SqlHelper.getInstance().saveStepInfos(day);
        HeartRateModel heart = new HeartRateModel();
        heart.account = user.getUserId();
        heart.currentRate = heartRate;
        // The heart reading is timed at 09:30 today, the same day as the steps.
        heart.testMomentTime = TimeUtil.getTodayDate() + " 09:30:00";
        SqlHelper.getInstance().saveHeartRates(Arrays.asList(heart));
        // blockingFirst waits for the sync's first emission, so the server holds the data before
        // the test goes on.
        DataRepo.getInstance(RuntimeEnvironment.getApplication()).syncLocalData(user.getToken()).blockingFirst();
        MyApplication.account = account;
    }

    /** The shown page of a pager, by its fragment's type. */
    private static Fragment page(androidx.fragment.app.FragmentActivity activity, Class<? extends Fragment> type) {
        // Looks only at fragments held by the activity's own manager and picks the first of the
        // type whose view exists, skipping instances that are not shown; if none is found the test
        // fails with the type's name.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The row view at a position as the phone's screen shows it. */
    private static View row(RecyclerView list, int position) {
        // Frames run first so the list has laid out its rows; a position that is not laid out has
        // no holder and passes null to shown.
        MyTab.frames(list.getRootView());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return MyTab.shown(holder == null ? null : holder.itemView);
    }

    /**
     * Names in adapter order, each read from its row as laid out on screen.
     */
    private static List<String> names(FriendFsListActivity list) {
        RecyclerView rows = list.findViewById(R.id.recycleView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rows, i).findViewById(R.id.txtName)).getText().toString());
        }
        return out;
    }
}
