package com.evvoza.sport.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvoza.sport.R;

/**
 * One page of the device how-to shown after a bind: a picture, a title naming the device and page,
 * and one hint. type picks the device (1 RTK, 2 R30, 3 R911/RS9111, 4 R32, 5 R33, 6 R31, 7 R30A),
 * page the hint (0-based).
 */
public class UserGuideFragment extends Fragment {
    private static final String ARG_TYPE = "type";
    private static final String ARG_PAGE = "page";

    public static UserGuideFragment newInstance(int type, int page) {
        UserGuideFragment fragment = new UserGuideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userguide, container, false);
        int type = getArguments() == null ? 1 : getArguments().getInt(ARG_TYPE, 1);
        int page = getArguments() == null ? 0 : getArguments().getInt(ARG_PAGE, 0);
        String[] devices = getResources().getStringArray(R.array.user_guide_devices);
        String[] hints = getResources().getStringArray(R.array.user_guide_hints);
        // Types outside 1..7 and pages past the last hint fall back to the nearest entry.
        String device = devices[Math.max(0, Math.min(type - 1, devices.length - 1))];
        ((TextView) view.findViewById(R.id.txtGuideTitle)).setText(getString(R.string.user_guide_title, device, page + 1));
        ((TextView) view.findViewById(R.id.txtGuideHint)).setText(hints[Math.max(0, Math.min(page, hints.length - 1))]);
        return view;
    }
}
