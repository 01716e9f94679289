package com.evvoza.sport.ui.homepage.main.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evvoza.sport.R;
import com.evvoza.sport.mvp.ui.fragment.StepFragment;

/**
 * Home page host of the step pages: it holds StepFragment, whose pager holds StepHomePage and
 * StepSecondPage, so StepHomePage finds this fragment two levels up.
 */
public class HomepageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        if (getChildFragmentManager().findFragmentById(R.id.homeContent) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.homeContent, new StepFragment()).commit();
        }
        return view;
    }
}
