package com.evvoza.sport.ui.homepage.sport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.eventbus.IndoorSportMode;
import com.evvoza.sport.ui.hwsport.activity.HwAdSportActivity;
import com.evvoza.sport.ui.hwsport.activity.HwGoogleSportActivity;
import com.evvoza.sport.ui.hwsport.activity.HwIndoorSportActivity;
import com.evvoza.sport.utils.AppArgs;

import org.greenrobot.eventbus.EventBus;

/**
 * One page of the sport tab: 0 running, 1 walking, 2 riding. It names the sport and starts the
 * tracking screen; running can be switched to indoor (steps only), which the sport tab hears
 * through IndoorSportMode and answers by hiding the map.
 */
public class RunningFragment extends BaseFragment {
    private static final String ARG_TYPE = "type";

    int type;
    boolean indoor;

    public static RunningFragment newInstance(int type) {
        RunningFragment fragment = new RunningFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_running, container, false);
        type = getArguments() == null ? 0 : getArguments().getInt(ARG_TYPE);
        TextView txtSportName = view.findViewById(R.id.txtSportName);
        CheckBox cbIndoor = view.findViewById(R.id.cbIndoor);
        Button btnStart = view.findViewById(R.id.btnStartSport);
        int[] names = {R.string.running, R.string.ExerciseTable_walk, R.string.riding};
        txtSportName.setText(getString(names[type]));
        // Only running has an indoor mode.
        cbIndoor.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        cbIndoor.setOnCheckedChangeListener((b, checked) -> {
            indoor = checked;
            EventBus.getDefault().post(new IndoorSportMode(checked));
        });
        btnStart.setOnClickListener(v -> startSport());
        return view;
    }

    private void startSport() {
        AppArgs.getInstance(getContext()).setLatestSportType(type + 1);
        Intent intent;
        if (indoor && type == 0) {
            intent = new Intent(getActivity(), HwIndoorSportActivity.class);
        } else if ("中国".equals(AppArgs.getInstance(getContext()).getCounty()) || MyApplication.mapType != 0) {
            // StepHomePage.startSportActivity's rule: the AMap screen in China or with a map type set
            intent = new Intent(getActivity(), HwAdSportActivity.class);
        } else {
            intent = new Intent(getActivity(), HwGoogleSportActivity.class);
        }
        intent.putExtra("sportType", type + 1);
        startActivity(intent);
    }
}
