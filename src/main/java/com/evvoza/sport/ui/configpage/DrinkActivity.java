/*
 * Builds one row per Drink once, in onCreate, and ties each row's checkbox and time dialog
 * directly to its own Drink object, so edits change the list in place. Nothing is stored until
 * Finish, which hands the same list to DrinkManager and then asks it to save. Leaving by the
 * toolbar icon skips both calls.
 */
package com.evvoza.sport.ui.configpage;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvoza.sport.ProductNeed.manager.DrinkManager;
import com.evvoza.sport.R;
import com.evvoza.sport.entity.Drink;
import com.evvoza.sport.ui.widget.view.AppToolBar;

import java.util.List;
import java.util.Locale;

/**
 * Drink reminders: one row per reminder of DrinkManager's "ODM" list, each with its time and an
 * on/off box. Tapping a time changes it. Finish stores the list; back drops the changes.
 */
public class DrinkActivity extends Activity {
    LinearLayout llDrinkList;
    List<Drink> drinkList;
    DrinkManager drinkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drink);
        AppToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.drinkRemind));
        toolbar.setOnLeftIconClickEvent(view -> finish());
        findViewById(R.id.txtFinish).setOnClickListener(view -> saveAndFinish());
        llDrinkList = findViewById(R.id.llDrinkList);

        drinkManager = DrinkManager.getInstance(getApplicationContext());
        // The list is read only here and never reloaded, so this screen always shows the same
        // rows.
        drinkList = drinkManager.getLocalDrinkInfo(getApplicationContext(), "ODM");
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Drink drink : drinkList) {
            View row = inflater.inflate(R.layout.item_drink, llDrinkList, false);
            TextView txtTime = row.findViewById(R.id.txtDrinkTime);
            CheckBox cbEnable = row.findViewById(R.id.cbDrinkEnable);
            txtTime.setText(drink.time);
            cbEnable.setChecked(drink.isEnable);
            // Each lambda captures its own drink, so a row always edits the reminder it was built
            // for.
            cbEnable.setOnCheckedChangeListener((button, checked) -> drink.isEnable = checked);
            txtTime.setOnClickListener(view -> pickTime(drink, txtTime));
            llDrinkList.addView(row);
        }
    }

    private void pickTime(Drink drink, TextView txtTime) {
        // The stored time must have the form "HH:mm"; its two parts seed the dialog, so "08:30"
        // opens at 8 and 30. Any other form makes the index or parseInt throw.
        String[] hm = drink.time.split(":");
        new TimePickerDialog(this, (picker, hour, minute) -> {
            // Written back zero-padded in 24-hour form, so 7:05 becomes "07:05" and the next split
            // still parses it.
            drink.time = String.format(Locale.US, "%02d:%02d", hour, minute);
            txtTime.setText(drink.time);
        }, Integer.parseInt(hm[0]), Integer.parseInt(hm[1]), true).show();
    }

    private void saveAndFinish() {
        // The edited list is placed on the manager first, and only then is the manager asked to
        // save.
        drinkManager.setDrinkList(drinkList);
        drinkManager.saveDrinkInfo();
        finish();
    }
}
