/*
 * Keeps one shared list of EventItem entries, loaded from and saved to DeviceSharedPf under the
 * single fixed key deviceEvent_, so it has no per-type storage. addClock replaces an entry with
 * the same item id by removing it and appending the new one at the end. removeClock drops the
 * first matching entry. Neither method writes to storage until saveEventInfo is called.
 */
package com.evvoza.sport.ProductNeed.manager;

import android.content.Context;

import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.entity.EventItem;
import com.evvoza.sport.utils.Conversion;
import com.evvoza.sport.utils.DeviceSharedPf;

import java.util.ArrayList;
import java.util.List;

public class EventManager {

    Context context;
    List<EventItem> eventList = new ArrayList<>();
    DeviceSharedPf deviceSharedPf;

	private EventManager() {
        deviceSharedPf = DeviceSharedPf.getInstance(MyApplication.getAppContext());
    }

	private static EventManager alarmManager;

	public static EventManager getInstance(Context context) {
		if(alarmManager==null){
			alarmManager = new EventManager();
		}
		return alarmManager;
	}
	String type;
	public List getLocalEventInfo() {
        type = type;
        // Replaces the in-memory list with whatever is stored, discarding unsaved edits; a null
        // result becomes an empty list.
        eventList = Conversion.stringToList(deviceSharedPf.getString("deviceEvent_", null));
		if (eventList == null) {
			eventList = new ArrayList<>();
		}
		return eventList;
	}

	public void saveEventInfo() {
        deviceSharedPf.setString("deviceEvent_" , Conversion.listToString(eventList));
	}

	public void addClock(EventItem clock) {
		int idx = 0;
		// Finds the first entry with an equal getItemId. idx stops at that index, or ends at the
		// list size when nothing matches.
		for (EventItem eventItem : eventList) {
			if (eventItem.getItemId() == clock.getItemId())
				break;
			idx++;
		}
		// Only the first match is removed. For example, with entries [A1, B2, A1], adding a new
		// id-1 item gives [B2, A1, new].
		if (idx < eventList.size()) {
			eventList.remove(idx);
		}
		eventList.add(clock);

	}

	public void removeClock(EventItem clock) {
		int idx = 0;
		// Same first-match scan as addClock.
		for (EventItem eventItem : eventList) {
			if (eventItem.getItemId() == clock.getItemId())
				break;
			idx++;
		}
		// When no id matches, the list is left unchanged.
		if (idx < eventList.size()) {
			eventList.remove(idx);
		}
	}

	/**
	 * Stores the raw list by reference, so the caller's later edits show up in saveEventInfo.
	 */
	public void seteventList(List eventList) {
		this.eventList = eventList;
	}

}
