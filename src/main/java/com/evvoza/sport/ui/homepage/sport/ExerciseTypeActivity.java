/*
 * Shows the name of the sport code passed in the "type" extra under a toolbar that closes the
 * page. The static typeName also serves other screens, such as ExerciseOdmActivity, which names
 * the sport of a record with it.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

/**
 * Names the sport type of an exercise (extra "type"). Back closes it.
 */
public class ExerciseTypeActivity extends AppCompatActivity {

    /**
     * The order matters: index 0 is code 1000, index 5 is code 1005.
     */
    private static final int[] fitnessMoves = {R.string.dodownup, R.string.skybike, R.string.weightSquat,
            R.string.russianTwist, R.string.overMountain, R.string.highLegup};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_type);
        AppToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.exerciseTypeTitle));
        toolbar.setOnLeftIconClickEvent(v -> finish());
        ((TextView) findViewById(R.id.txtTypeName)).setText(typeName(this, getIntent().getIntExtra("type", 0)));
    }

    /**
     * The name of an ExerciseData type: the codes ExerciseMainActivity names, and 1000 + move for
     * the guided fitness moves.
     */
    public static String typeName(Context context, int type) {
        // Codes without a case, such as 5 or 11, fall to default and get the unknown name unless
        // they are fitness-move codes.
        switch (type) {
            case 0:
                return context.getString(R.string.ExerciseTable_walk);
            case 1:
                return context.getString(R.string.running);
            case 2:
                return context.getString(R.string.Climbing);
            case 3:
                return context.getString(R.string.riding);
            case 4:
                return context.getString(R.string.swiming);
            case 10:
                return context.getString(R.string.basketball);
            case 12:
                return context.getString(R.string.football);
            case 16:
                return context.getString(R.string.huipai);
            case 17:
                return context.getString(R.string.jianshen);
            default:
                // Only 1000 to 1005 index the table; 1003 gives russianTwist, and 1006 gives the
                // unknown name.
                if (type >= 1000 && type < 1000 + fitnessMoves.length) {
                    return context.getString(fitnessMoves[type - 1000]);
                }
                return context.getString(R.string.exerciseTypeUnknown);
        }
    }
}
