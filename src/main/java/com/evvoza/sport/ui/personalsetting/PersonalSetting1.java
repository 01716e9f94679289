/*
 * Fills the form from AppArgs and keeps the chosen sex in a field as the two sex entries are
 * tapped. next checks the birth date and height, then writes all three to AppArgs and opens
 * PersonalSetting4. Nothing is written until both checks pass.
 */
package com.evvoza.sport.ui.personalsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvoza.sport.R;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * First setup step, after registering or entering as a visitor: sex, birth date and height (cm)
 * are stored in AppArgs, then PersonalSetting4 asks for the weight and uploads the profile.
 */
public class PersonalSetting1 extends Activity implements View.OnClickListener {
    private TextView manText;
    private TextView womanText;
    private EditText birthText;
    private EditText heightText;
    private Button nextButton;
    private String sex;
    AppArgs appArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalsetting1);
        appArgs = AppArgs.getInstance(getApplicationContext());
        manText = findViewById(R.id.guide1_sex_man);
        womanText = findViewById(R.id.guide1_sex_woman);
        birthText = findViewById(R.id.guide1_birth);
        heightText = findViewById(R.id.guide1_height);
        nextButton = findViewById(R.id.guide1_nextbutton);
        // With nothing stored, the form opens at 1995-02-01, 170 and the man entry.
        birthText.setText(appArgs.getString("birth", "1995-02-01"));
        heightText.setText(appArgs.getString("height", "170"));
        selectSex(appArgs.getString("sex", "男"));
        manText.setOnClickListener(this);
        womanText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide1_sex_man:
                selectSex("男");
                break;
            case R.id.guide1_sex_woman:
                selectSex("女");
                break;
            case R.id.guide1_nextbutton:
                next();
                break;
        }
    }

    /**
     * Any value other than the man value marks the woman entry, while sex keeps the value as
     * given. A stored unknown value therefore shows woman selected but is saved unchanged.
     */
    private void selectSex(String value) {
        sex = value;
        manText.setSelected("男".equals(value));
        womanText.setSelected(!"男".equals(value));
    }

    /**
     * The birth date must be a real yyyy-MM-dd date and the height 50 to 250 cm; otherwise the
     * screen says which one is wrong and stays.
     */
    private void next() {
        String birth = birthText.getText().toString().trim();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            // The pattern check is needed because parse reads only a leading date and accepts
            // one-digit fields, so "1995-2-1" and "1995-02-01x" would pass. setLenient(false) then
            // rejects impossible days such as 1995-02-30.
            if (!birth.matches("\\d{4}-\\d{2}-\\d{2}")) {
                throw new ParseException(birth, 0);
            }
            format.parse(birth);
        } catch (ParseException e) {
            Utils.showToast(getApplicationContext(), getString(R.string.birthInvalid));
            return;
        }
        String height = heightText.getText().toString().trim();
        // The pattern allows only two or three digits, so parseInt cannot throw. "049" passes the
        // pattern but 49 is below 50.
        if (!height.matches("\\d{2,3}") || Integer.parseInt(height) < 50 || Integer.parseInt(height) > 250) {
            Utils.showToast(getApplicationContext(), getString(R.string.heightInvalid));
            return;
        }
        appArgs.setString("sex", sex);
        appArgs.setString("birth", birth);
        appArgs.setString("height", height);
        // The height unit flag is always set to 1 here. This activity is not finished, so going
        // back from PersonalSetting4 returns to the form.
        appArgs.setInt("heightType", 1);
        startActivity(new Intent(this, PersonalSetting4.class));
    }
}
