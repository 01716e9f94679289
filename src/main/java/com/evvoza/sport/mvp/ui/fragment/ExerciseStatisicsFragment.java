/*
 * Builds the statistic rows once per view creation from the list given to newInstance, then folds
 * or unfolds them. Mode, max and data are plain fields set by newInstance, so they must be set
 * before the view exists. Each entry becomes an inflated row whose bar and label depend on mode.
 * Visibility is applied last by showRows, which setExpanded also calls; that call works before the
 * view exists or after it is gone, because showRows checks llRows first.
 */
package com.evvoza.sport.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvoza.sport.R;
import com.evvoza.sport.entity.SportStatisicData;
import com.evvoza.sport.ui.adapter.SportTypeAdatper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One page of the sport statistics: a bar per group, named by its sport type, scaled against max. Mode 0 shows the
 * duration in hours, mode 1 the calories. Folded, only the first three bars show.
 */
public class ExerciseStatisicsFragment extends Fragment {

    /**
     * Rows at indices 0, 1 and 2 stay visible while folded; every later row is hidden.
     */
    static final int foldedRows = 3;

    /**
     * The empty default lets onCreateView build no rows when newInstance got null; otherwise this
     * holds the caller's list reference.
     */
    List<SportStatisicData> data = new ArrayList<>();
    int mode;
    int max;
    boolean expanded;
    LinearLayout llRows;

    public static ExerciseStatisicsFragment newInstance(List<SportStatisicData> data, int mode, int max) {
        ExerciseStatisicsFragment fragment = new ExerciseStatisicsFragment();
        if (data != null) {
            fragment.data = data;
        }
        fragment.mode = mode;
        fragment.max = max;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise_statistics, container, false);
        llRows = view.findViewById(R.id.llStatisticRows);
        // English symbols keep the decimal separator a dot whatever the device locale is.
        DecimalFormat format = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        for (SportStatisicData d : data) {
            View row = inflater.inflate(R.layout.item_exercise_statistic, llRows, false);
            ProgressBar bar = row.findViewById(R.id.pbStatistic);
            TextView value = row.findViewById(R.id.txtStatisticValue);
            ((TextView) row.findViewById(R.id.txtStatisticType)).setText(SportTypeAdatper.typeName(d.type));
            // Mode 0 reads the duration in seconds, as the division by 3600 shows; any other mode
            // reads calories.
            int v = mode == 0 ? d.duration : d.calories;
            // A max of 0 or below is raised to 1 so the bar still has a positive range; progress
            // is then drawn against it.
            bar.setMax(Math.max(max, 1));
            bar.setProgress(v);
            if (mode == 0) {
                // For example, a duration of 5400 gives 5400 / 3600 = 1.5, shown as "1.5" followed
                // by the hour string.
                value.setText(format.format(v / 3600f) + getString(R.string.hour));
            } else {
                value.setText(v + getString(R.string.calo));
            }
            llRows.addView(row);
        }
        showRows();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a later setExpanded skips the layout of a destroyed view.
        llRows = null;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        showRows();
    }

    void showRows() {
        if (llRows == null) {
            return;
        }
        // With 5 rows folded, indices 0 to 2 are shown and 3 and 4 become GONE, so they take no
        // space; expanded shows all 5.
        for (int i = 0; i < llRows.getChildCount(); i++) {
            llRows.getChildAt(i).setVisibility(expanded || i < foldedRows ? View.VISIBLE : View.GONE);
        }
        llRows.requestLayout();
    }
}
