/*
 * Lists the alarm clocks kept by ClockManager and lets the user add up to five, edit, swipe-delete
 * and toggle them, then sends the list to the bracelet through HardSdk. Edits open
 * ClockSettingActivity for a result: request code 1 for a newly appended clock, 0 for a tapped
 * row, with selectedIndex naming the row the result replaces. Every change sets modified, which
 * makes back or the toolbar's left icon ask before leaving. onFinishClick stores and sends the
 * list, and onCallbackResult closes the page on event 74; the initial load waits for event 311,
 * with a 10-second timeout.
 */
package com.evvoza.sport.ui.configpage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.Jinterface.IHardSdkCallback;
import com.evvoza.sport.ProductNeed.manager.ClockManager;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.entity.Clock;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.ui.widget.view.LoadDataDialog;
import com.evvoza.sport.utils.DensityUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WeekUtils;
import com.evvoza.sport.utils.WriteStreamAppend;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ClockActivity extends AppCompatActivity implements View.OnClickListener, IHardSdkCallback {

    /**
     * Obtained in onCreate; initList reads the list from it, and setClockList and saveAlarmInfo
     * write it back.
     */
    ClockManager clockManager;
    @BindView(R.id.rlEdit)
    RelativeLayout rlEdit;
    TextView editBtn;
    SwipeMenuRecyclerView alarmList;
    /**
     * Rows shown by the adapter; set in initList, replaced by a fresh read on event 311, and sent
     * as a whole by onFinishClick.
     */
    List<Clock> clockList;
    BaseQuickAdapter adapter;

    @BindView(R.id.toolbar)
    AppToolBar toolbar;

    /**
     * Flipped by the edit button, which then rebinds every row.
     */
    boolean editMode;
    Button addBtn;
    /**
     * Row that the next settings result replaces; -1 until a row is tapped or a clock is added,
     * and onActivityResult treats -1 as 0.
     */
    int selectedIndex = -1;

    /**
     * Holds the load-timeout timer so that event 311 and onDestroy can cancel it.
     */
    CompositeDisposable disposables;
    private String tag = ClockActivity.class.getSimpleName();
    private LoadDataDialog loadDialog;
    /**
     * Countdown of 12000 ms whose finish dismisses loadDialog if it is still showing; event 74 and
     * onDestroy cancel it.
     */
    private ClockActivity.DismissDialogTimer dismissTimer = new ClockActivity.DismissDialogTimer(12000, 12000);
    private Handler handler = new Handler();

    /**
     * Builds each row's swipe menu through onCreateMenu.
     */
    private SwipeMenuCreator menuCreator = (leftMenu, rightMenu, viewType) -> onCreateMenu(leftMenu, rightMenu, viewType);

    /**
     * Only when getPosition() returns 0 is the row at position getAdapterPosition() removed. The removal is in memory only;
     * it reaches storage and the device through onFinishClick.
     */
    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            menuBridge.getDirection();

            int adapterPosition = menuBridge.getAdapterPosition(); // adapter里的位置。

            // onCreateMenu adds a single item to the right menu, so position 0 is its delete
            // button.
            if (menuBridge.getPosition() == 0) {
                //可以删除的时候
                clockList.remove(adapterPosition);
                adapter.notifyDataSetChanged();
                modified = true;
            }


        }
    };
    /**
     * Set by adds, edits, swipe deletes, a cancelled add and user switch toggles; while true,
     * leaving through back or the toolbar shows showExitDialog instead of finishing.
     */
    boolean modified = false;


    /**
     * Remembers the tapped row so onActivityResult knows which entry to replace, then opens the
     * settings page with request code 0.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedIndex = position;
        Clock clock = clockList.get(position);
        Intent intent = new Intent(this, ClockSettingActivity.class);
        intent.putExtra("clock", clock);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // FLAG_TRANSLUCENT_STATUS exists from API 19 on.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        Utils.isFitWinnerBracelet(getApplicationContext());
        setContentView(R.layout.activity_alarmlist_tmp);
        // Fills toolbar and rlEdit and wires txtFinish to onFinishClick; toolbar is used a few
        // lines below.
        ButterKnife.bind(this);

        // initList needs both clockManager and the views found by bindViews, so these three calls
        // must stay in this order.
        clockManager = ClockManager.getInstance(getApplicationContext());
        bindViews();
        bindListeners();

        initList();

        // Registered before the query so its answer can reach onCallbackResult; onDestroy
        // unregisters it.
        HardSdk.getInstance().registerHardSdkCallback((IHardSdkCallback) this);
        HardSdk.getInstance().queryAlarmClock(0);

        toolbar.setOnLeftIconClickEvent(view -> onBackClick(view));

        // The progress stays until event 311 hides it or the timer below fires.
        CustomProgressDialog.show(this, false);
        disposables = new CompositeDisposable();
        // Event 311 and onDestroy clear this disposable; if neither happens within 10 seconds,
        // onTimeout runs on the main thread.
        disposables.add(Flowable.timer(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> onTimeout(aLong)));

    }

    /**
     * Same rule as the back key in onKeyDown: unsaved changes ask first.
     */
    private void onBackClick(View view) {
        if (modified) {
            showExitDialog();
        } else {
            finish();
        }
    }

    /**
     * Hides the progress and warns, leaving the list as initList read it from local storage.
     */
    private void onTimeout(Long aLong) throws Exception {
        CustomProgressDialog.dissmiss();
        Utils.showToast(getApplicationContext(), getString(R.string.pleaseTimeout));
    }

    private void initList() {
        // The same "ODM" read is repeated on event 311 and in the onFinishClick log.
        clockList = clockManager.getLocalAlarmInfo("ODM");

        adapter = new BaseAdapter(clockList);
        alarmList.setLayoutManager(new LinearLayoutManager(getApplicationContext())); // 布局管理器。
        alarmList.setSwipeMenuCreator(menuCreator); // 菜单创建器。
        alarmList.setSwipeMenuItemClickListener(menuItemClickListener); // 菜单点击监听。
        alarmList.setAdapter(adapter); // 设置适配器。


        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));


    }

    /**
     * Results come only from ClockSettingActivity, which returns 1 on save; leaving it by back
     * gives 0, RESULT_CANCELED. Example: with three clocks, add appends a fourth and sets
     * selectedIndex 3; save writes the returned Clock to index 3, cancel removes index 3 again. A
     * cancelled edit, request 0 with result 0, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(tag, " requestCode:" + requestCode + " resultCode:" + resultCode);
        try {
            //新增闹钟后保存
            if (resultCode == 1 && requestCode == 1) {
                Clock clock = (Clock) data.getSerializableExtra("clock");
                //第一次 item 为 -1
                if (selectedIndex == -1) selectedIndex = 0;
                clockList.set(selectedIndex, clock);
                clockManager.setClockList(clockList);
                adapter.notifyDataSetChanged();
                modified = true;
            } else if (requestCode == 0 && resultCode == 1) {
                //点击 item 修改后保存
                Clock clock = (Clock) data.getSerializableExtra("clock");
                if (selectedIndex == -1) selectedIndex = 0;
                clockList.set(selectedIndex, clock);
                adapter.notifyDataSetChanged();
                clockManager.setClockList(clockList);
                modified = true;
            }
            //新增的取消
            else if (requestCode == 1 && resultCode == 0) {
                // The placeholder added by onClick is the last element, so removing the last one
                // undoes that add; the size check keeps an empty list from throwing.
                if (clockList.size() > 0) {
                    clockList.remove(clockList.size() - 1);
                    modified = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * New clocks start disabled at 07:00 with repeat 0x7f, which under the bit layout of
     * ClockSettingActivity.refreshDayViews, Monday in bit 0 to Sunday in bit 6, selects all seven
     * days.
     */
    private Clock buildClock(int index) {
        Clock c = new Clock();
        c.serial = index;
        c.setEnable(false);
        c.time = "07:00";
        c.repeat = 0x7f;
        return c;
    }

    /**
     * Row adapter over item_alarm; each row is filled by bindItem.
     */
    class BaseAdapter extends BaseQuickAdapter<Clock, BaseViewHolder> {
        public BaseAdapter(List<Clock> data) {
            super(R.layout.item_alarm, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, Clock item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, final Clock element) {
            helper.setText(R.id.clockTime, element.time);
            ((SwitchCompat) helper.getView(R.id.openAlarm)).setOnCheckedChangeListener(null);
            // A clock with no repeat days is shown off, whatever isEnable holds.
            if (element.repeat == 0) {
                helper.setChecked(R.id.openAlarm, false);
            } else {
                helper.setChecked(R.id.openAlarm, element.isEnable);
            }
            helper.setText(R.id.txtPeriod, formatRepeat(element.repeat));
            SwitchCompat alarmSwitcher = (SwitchCompat) helper.getView(R.id.openAlarm);
            alarmSwitcher.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(element, helper, buttonView, isChecked));
        }

        /**
         * isEnable follows every check change made after binding has set the listener. Only
         * a user press (isPressed) sets modified and reverts the switch when repeat is 0.
         */
        private void onSwitchChanged(Clock element, BaseViewHolder helper, CompoundButton buttonView, boolean isChecked) {
            element.isEnable = isChecked;
            if (!buttonView.isPressed()) return;
            modified = true;
            if (element.repeat == 0) {
                // Setting the switch back to false runs this listener again with isChecked false,
                // which resets isEnable.
                helper.setChecked(R.id.openAlarm, false);
                Utils.showToast(getApplicationContext(), getString(R.string.noSelectReapt));
            }
        }
    }

    /**
     * Picks the lowest serial from 0 upward that no listed clock uses, checking only up to the
     * list size. Example: serials 0, 1, 3 give 2; serials 0, 1, 2 give 3; an empty list gives 0.
     */
    private Clock createNewClock() {
        List<Integer> times = new ArrayList<>();
        for (Clock c : clockList) {
            times.add(c.serial);
        }
        int newIndex = 0;
        Collections.sort(times);
        for (int i = 0; i < times.size(); i++) {
            if (times.contains(i)) {
                newIndex++;
            } else {
                break;
            }
        }
        Clock l = buildClock(newIndex);
        return l;
    }


    private void bindViews() {
        addBtn = (Button) findViewById(R.id.add);
        editBtn = (TextView) findViewById(R.id.edit);
        alarmList = (SwipeMenuRecyclerView) findViewById(R.id.listView);

        // Not cancelable, so only code closes it: event 74, onDestroy or DismissDialogTimer.
        loadDialog = new LoadDataDialog(this, "save");
        loadDialog.setCancelable(false);
    }

    private void bindListeners() {
        addBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here so HardSdk stops calling into this destroyed activity.
        HardSdk.getInstance().removeHardSdkCallback((IHardSdkCallback) this);
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
            dismissTimer.cancel();
        }
        CustomProgressDialog.dissmiss();
        // Stops a pending onTimeout from running after destruction.
        disposables.clear();
    }

    /**
     * Positive saves through onConfirmExit; negative finishes at once through onCancelExit without
     * calling onFinishClick; being cancelable, a tap outside just closes the dialog and stays.
     */
    void showExitDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setCancelable(true);
        build.setMessage(getString(R.string.modifyClockTip));
        build.setPositiveButton(getString(R.string.sure), (dialog, which) -> onConfirmExit(dialog, which));
        build.setNegativeButton(getString(R.string.cancel), (dialog, which) -> onCancelExit(dialog, which));
        build.create().show();
    }

    private void onCancelExit(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Saving needs a connected device; without one this only warns, and the page stays open with
     * the dialog closed.
     */
    private void onConfirmExit(DialogInterface dialog, int which) {
        if (!MyApplication.deviceConnected) {
            Utils.showToast(getApplicationContext(), getString(R.string.bracelet_notlink));
            return;
        }
        onFinishClick();
    }

    /**
     * Back is consumed only while there are unsaved changes; otherwise the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && modified) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                editMode = !editMode;
                adapter.notifyDataSetChanged();
                break;
            case R.id.add:
                // At most five clocks; a sixth add is refused before anything changes.
                if (clockList.size() >= 5) {
                    Utils.showToast(getApplicationContext(), getString(R.string.supportFive));
                    return;
                }
                modified = true;
                // The new clock joins the list before the settings page opens, so onActivityResult
                // can replace it on save or drop it on cancel by position.
                clockList.add(createNewClock());
                selectedIndex = clockList.size() - 1;
                Clock clock = clockList.get(clockList.size() - 1);
                Intent intent = new Intent(this, ClockSettingActivity.class);
                intent.putExtra("clock", clock);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onBloodPressure(int i, int i1) {

    }

    @Override
    public void onBloodPressureChanged(int i, int i1, int i2) {

    }

    /**
     * Only event codes 74, 311 and 19 are handled; any other call does nothing.
     */
    @Override
    public void onCallbackResult(int event, boolean isSuccess, Object msg) {
        if (event == 74) {
            // 闹钟已设置到设备
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
                dismissTimer.cancel();
            }
            CustomProgressDialog.dissmiss();
            Utils.showToast(this, getString(R.string.set_alarm_ok));
            finish();
        } else if (event == 311) {
            // 重新读取本地闹钟列表
            clockList = clockManager.getLocalAlarmInfo("ODM");
            WriteStreamAppend.method1(tag, " 闹钟列表：" + new Gson().toJson(clockList));
            // The adapter gets the same new list object that clockList now holds, keeping the
            // shown rows and the edited list in step.
            adapter.setNewData(clockList);
            // Cancels the load timeout started in onCreate.
            disposables.clear();
            // The progress is hidden on the UI thread.
            runOnUiThread(() -> hideProgress());
        } else if (event == 19) {
            // Event 19 closes the page without saving.
            finish();
        }
    }

    private static void hideProgress() {
        CustomProgressDialog.dissmiss();
    }

    @Override
    public void onHeartRateChanged(int i, int i1) {

    }

    @Override
    public void onSleepChanged(int i, int i1, int i2, int[] ints, int[] ints1, int[] ints2) {

    }

    @Override
    public void onStepChanged(int i, float v, int i1, boolean b) {

    }

    /**
     * Bound to txtFinish by ClockActivity_ViewBinding and also called from the exit dialog. The
     * list is given to ClockManager, saved, and sent to the bracelet; the progress stays until
     * event 74 closes the page.
     */
    @OnClick(R.id.txtFinish)
    public void onFinishClick() {
        clockManager.setClockList(clockList);
        clockManager.saveAlarmInfo();
        HardSdk.getInstance().sendAlarmClock(clockList);
        CustomProgressDialog.show(this, true);
        LogUtil.d(tag, "onFinishClick: clockManager.size:" + clockManager.getLocalAlarmInfo("ODM").size());
    }

    private void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

        // The delete button is 70 dp wide.
        int width = DensityUtils.dip2px(70f);

        // 右侧的删除菜单。
        {
            // Height -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the red button spans the row;
            // the same single item is built for every viewType.
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext())
                    .setBackgroundColor(Color.RED)
                    .setText(getString(R.string.delete))
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(-1);
            rightMenu.addMenuItem(deleteItem);
        }
    }


    /**
     * Turns the repeat mask into day names via WeekUtils.parseRepeat, whose result is split into
     * comma-separated day numbers; 1 maps to Monday through 7 for Sunday, other numbers add
     * nothing, and each name keeps a trailing space. Example: a result of "1,3" gives the mon
     * string, a space, the wed string, a space.
     */
    public String formatRepeat(int repeat) {
        String[] days = WeekUtils.parseRepeat(repeat, 1, 401).split(",");
        String value = "";
        for (int j = 0; j < days.length; j++) {
            int day = Integer.parseInt(days[j]);
            switch (day) {
                case 1:
                    value += getString(R.string.mon) + " ";
                    break;
                case 2:
                    value += getString(R.string.tue) + " ";
                    break;
                case 3:
                    value += getString(R.string.wed) + " ";
                    break;
                case 4:
                    value += getString(R.string.thu) + " ";
                    break;
                case 5:
                    value += getString(R.string.fri) + " ";
                    break;
                case 6:
                    value += getString(R.string.sat) + " ";
                    break;
                case 7:
                    value += getString(R.string.sun) + " ";
                    break;
            }
        }
        return value;
    }

    /**
     * Used only for its finish; onTick does nothing.
     */
    private class DismissDialogTimer extends CountDownTimer {

        public DismissDialogTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }


    /**
     * Because updateConfiguration runs on every call, each getString and getColor in this activity
     * resolves against the default Configuration from setToDefaults rather than the one the system
     * supplied.
     */
    @Override
    public Resources getResources() {//每次取资源时把配置重置为系统默认值
        Resources resources = super.getResources();
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();//设置默认
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        return resources;
    }
}
