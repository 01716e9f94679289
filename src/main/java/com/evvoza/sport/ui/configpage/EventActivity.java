package com.evvoza.sport.ui.configpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvoza.sport.ProductNeed.manager.EventManager;
import com.evvoza.sport.R;
import com.evvoza.sport.entity.EventItem;
import com.evvoza.sport.ui.widget.view.AppToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Event reminders kept by EventManager, one row each; an empty list shows the no-event text.
 */
public class EventActivity extends Activity {
    ListView lvEvent;
    TextView txtNoEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        AppToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.eventRemind));
        toolbar.setOnLeftIconClickEvent(view -> finish());
        lvEvent = findViewById(R.id.lvEvent);
        txtNoEvent = findViewById(R.id.txtNoEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<EventItem> events = EventManager.getInstance(getApplicationContext()).getLocalEventInfo();
        List<String> rows = new ArrayList<>();
        for (EventItem item : events) {
            rows.add(getString(R.string.eventItem, item.getItemId()));
        }
        lvEvent.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        txtNoEvent.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
