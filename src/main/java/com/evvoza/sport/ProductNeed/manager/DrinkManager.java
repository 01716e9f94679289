/*
 * Holds one shared list of Drink reminder entries and persists it through DeviceSharedPf, with a
 * key suffix set by the type passed to getLocalDrinkInfo. Loading either deserializes the stored
 * list or, when the conversion yields null, builds eight defaults with ids 0 to 7. Changes made
 * through setDrinkList or resetDrinkInfo stay in memory until saveDrinkInfo is called. The repeat
 * and enable settings bypass the list and go straight to storage, also keyed by the last loaded
 * type.
 */
package com.evvoza.sport.ProductNeed.manager;

import android.content.Context;

import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.entity.Drink;
import com.evvoza.sport.utils.Conversion;
import com.evvoza.sport.utils.DeviceSharedPf;

import java.util.ArrayList;
import java.util.List;

public class DrinkManager {

	List<Drink> drinkList = new ArrayList<>();
    DeviceSharedPf deviceSharedPf;

	/**
	 * Takes the application-wide context from MyApplication rather than a caller's context.
	 */
	private DrinkManager() {
        deviceSharedPf = DeviceSharedPf.getInstance(MyApplication.getAppContext());
    }

	private static DrinkManager alarmManager;

	public static DrinkManager getInstance(Context context) {
		if(alarmManager==null){
			alarmManager = new DrinkManager();
		}
		return alarmManager;
	}
	/**
	 * Suffix for every key this class reads or writes; it stays null until getLocalDrinkInfo sets
	 * it.
	 */
	String type;

	public List getLocalDrinkInfo(Context context, String type){
		this.type = type;
        // Replaces the in-memory list with the stored one, discarding unsaved edits.
        drinkList = Conversion.stringToList(deviceSharedPf.getString("deviceDrink_"+type, null));
		if (drinkList == null) {
			drinkList = new ArrayList<>();
			// Default entries use fixed times from 08:00 to 20:30; they are returned here but not
			// written to storage.
			drinkList.add(new Drink(0, "08:00"));
			drinkList.add(new Drink(1, "09:30"));
			drinkList.add(new Drink(2, "11:30"));
			drinkList.add(new Drink(3, "13:30"));
			drinkList.add(new Drink(4, "15:30"));
			drinkList.add(new Drink(5, "17:30"));
			drinkList.add(new Drink(6, "19:30"));
			drinkList.add(new Drink(7, "20:30"));
		}
		return drinkList;
	}

	/**
	 * Rebuilds the same eight defaults as getLocalDrinkInfo, but only in memory; saveDrinkInfo
	 * must follow to store them.
	 */
	public void resetDrinkInfo(){
		drinkList = new ArrayList<>();
		drinkList.add(new Drink(0, "08:00"));
		drinkList.add(new Drink(1, "09:30"));
		drinkList.add(new Drink(2, "11:30"));
		drinkList.add(new Drink(3, "13:30"));
		drinkList.add(new Drink(4, "15:30"));
		drinkList.add(new Drink(5, "17:30"));
		drinkList.add(new Drink(6, "19:30"));
		drinkList.add(new Drink(7, "20:30"));
	}

	public void saveDrinkInfo() {
        deviceSharedPf.setString("deviceDrink_"+type, Conversion.listToString(drinkList));

	}

	/**
	 * Keeps the given reference, so later edits to the caller's list are what saveDrinkInfo
	 * writes.
	 */
	public void setDrinkList(List<Drink> drinkList) {
		this.drinkList = drinkList;
	}

	public void setWeekDrinkRepeat(int repeat) {
        deviceSharedPf.setInt("drinkRepeat_"+this.type, repeat);
	}

    public int getWeekDrinkRepeat(){
        // Returns 127 when no repeat value has been stored for this type.
        return deviceSharedPf.getInt("drinkRepeat_"+this.type,127);
    }

    public boolean isEnableDrind(){
        return deviceSharedPf.getBoolean("enableDrink_"+this.type);
    }

    public void setEnableDrind(boolean enable){
        deviceSharedPf.setBoolean("enableDrink_"+this.type,enable);
    }

}
