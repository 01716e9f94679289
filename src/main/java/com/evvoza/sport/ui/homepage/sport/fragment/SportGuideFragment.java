package com.evvoza.sport.ui.homepage.sport.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseFragment;

/**
 * The guided-fitness page of the sport tab (shown only when the flavour contains fitness): a
 * plain page naming the guided moves.
 */
public class SportGuideFragment extends BaseFragment {

    public static SportGuideFragment newInstance(int type) {
        SportGuideFragment fragment = new SportGuideFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sport_guide, container, false);
    }
}
