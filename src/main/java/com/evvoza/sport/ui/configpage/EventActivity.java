/*
 * Copies EventManager's events into a local list and redraws every row from it through showEvents
 * after each change, so rows are rebuilt rather than patched. Each row's listeners capture their
 * EventItem and edit it in place. Picking a repeat opens another screen: periodOf remembers which
 * event asked, and onActivityResult writes the chosen mode back to it. Finish needs a connected
 * watch; only then is the list given to EventManager, saved and sent through HardSdk. Leaving any
 * other way stores and sends nothing.
 */
package com.evvoza.sport.ui.configpage;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.manager.EventManager;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.entity.EventItem;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Event reminders kept by EventManager, one row each, as ClockActivity keeps alarms: add (at most five), change
 * the date and time, the repeat (EventRemindPeriodActivity) and the switch, delete; Finish stores the list and
 * sends it to a connected watch. An empty list shows the no-event text.
 */
public class EventActivity extends Activity {
    /**
     * Checked in addEvent, which shows the supportFive toast instead of adding a sixth event.
     */
    static final int MAX_EVENTS = 5;
    LinearLayout llEventList;
    TextView txtNoEvent;
    EventManager eventManager;
    List<EventItem> events;
    /** The event whose repeat EventRemindPeriodActivity is choosing. */
    EventItem periodOf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        AppToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.eventRemind));
        toolbar.setOnLeftIconClickEvent(view -> finish());
        llEventList = findViewById(R.id.llEventList);
        txtNoEvent = findViewById(R.id.txtNoEvent);
        findViewById(R.id.txtAddEvent).setOnClickListener(view -> addEvent());
        findViewById(R.id.txtFinish).setOnClickListener(view -> saveAndSend());
        eventManager = EventManager.getInstance(getApplicationContext());
        // The ArrayList copy means adds and deletes change only this screen's list until Finish;
        // the EventItem objects themselves are shared with the manager's list.
        events = new ArrayList<>(eventManager.getLocalEventInfo());
        showEvents();
    }

    private void showEvents() {
        // The list is cleared first so each redraw shows exactly the current events, with no
        // leftover or duplicate rows.
        llEventList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        String[] repeats = getResources().getStringArray(R.array.eventRepeat);
        for (EventItem event : events) {
            View row = inflater.inflate(R.layout.item_event, llEventList, false);
            TextView txtTime = row.findViewById(R.id.txtEventTime);
            txtTime.setText(event.time);
            txtTime.setOnClickListener(view -> pickDateTime(event));
            TextView txtPeriod = row.findViewById(R.id.txtEventPeriod);
            // repeatMode indexes the eventRepeat array directly, so it must lie within that
            // array's bounds.
            txtPeriod.setText(repeats[event.repeatMode]);
            txtPeriod.setOnClickListener(view -> pickPeriod(event));
            CheckBox cbEnable = row.findViewById(R.id.cbEventEnable);
            cbEnable.setChecked(event.isEnable);
            cbEnable.setOnCheckedChangeListener((button, checked) -> event.isEnable = checked);
            // Removes this exact object and redraws; its id becomes free for the next addEvent.
            row.findViewById(R.id.txtEventDelete).setOnClickListener(view -> {
                events.remove(event);
                showEvents();
            });
            llEventList.addView(row);
        }
        txtNoEvent.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A new event on the smallest free id, tomorrow at 09:00, once. */
    private void addEvent() {
        if (events.size() >= MAX_EVENTS) {
            Utils.showToast(getApplicationContext(), getString(R.string.supportFive));
            return;
        }
        // Finds the smallest id that no event uses, restarting the scan each time the candidate is
        // taken. For ids 0, 1 and 3, the loop finds 0 taken, then 1 taken, and 2 is free, so the
        // result is 2.
        int id = 0;
        for (boolean used = true; used; ) {
            used = false;
            for (EventItem e : events) {
                if (e.getItemId() == id) {
                    used = true;
                    id++;
                    break;
                }
            }
        }
        // Calendar rolls over month and year ends. Locale.US keeps the digits ASCII, which the
        // parseInt calls in pickDateTime need.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime());
        events.add(new EventItem(id, date + " 09:00"));
        showEvents();
    }

    private void pickDateTime(EventItem event) {
        // Splits the "yyyy-MM-dd HH:mm" text on dash, space and colon into five parts: year, month
        // and day at indexes 0 to 2, hour and minute at 3 and 4.
        String[] t = event.time.split("[- :]");
        // The time dialog opens only after a date is chosen and starts at the old hour and minute.
        // Cancelling either dialog leaves event.time unchanged.
        new DatePickerDialog(this, (picker, year, month, day) ->
                new TimePickerDialog(this, (timePicker, hour, minute) -> {
                    // DatePickerDialog counts months from 0, hence the -1 when seeding and the +1
                    // here; picker month 0 is stored as "01".
                    event.time = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute);
                    showEvents();
                }, Integer.parseInt(t[3]), Integer.parseInt(t[4]), true).show(),
                Integer.parseInt(t[0]), Integer.parseInt(t[1]) - 1, Integer.parseInt(t[2])).show();
    }

    private void pickPeriod(EventItem event) {
        // The result comes back in onActivityResult with no indication of which event it is for,
        // so the event is kept here.
        periodOf = event;
        Intent intent = new Intent(this, EventRemindPeriodActivity.class);
        intent.putExtra("repeat", event.repeatMode);
        // Request code 1 is the one onActivityResult checks.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EventRemindPeriodActivity answers with result 2 and "repeatMode"
        if (requestCode == 1 && resultCode == 2 && data != null && periodOf != null) {
            // If the extra is missing, the current mode is kept.
            periodOf.repeatMode = data.getIntExtra("repeatMode", periodOf.repeatMode);
            showEvents();
        }
    }

    private void saveAndSend() {
        // Without a connection nothing is stored either, and the screen stays open with the edits.
        if (!MyApplication.deviceConnected) {
            Utils.showToast(getApplicationContext(), getString(R.string.bracelet_notlink));
            return;
        }
        // The edited list replaces the manager's list, is saved, and is then sent as a whole to
        // the watch.
        eventManager.seteventList(events);
        eventManager.saveEventInfo();
        HardSdk.getInstance().sendEventReminds(events);
        finish();
    }
}
