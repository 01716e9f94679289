/*
 * Fragment base whose getContext returns the activity captured in onAttach, or the application
 * instance from MyApplication while no activity has been attached.
 */
package com.evvoza.sport.common;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.evvoza.sport.app.MyApplication;

public class BaseFragment extends Fragment {
    private Activity hostActivity;

    @Override
    public Context getContext() {
        return hostActivity == null ? MyApplication.getInstance() : hostActivity;
    }

    @Override
    public void onAttach(Activity activity) { 
        super.onAttach(activity);
        this.hostActivity = getActivity();
    }
}
