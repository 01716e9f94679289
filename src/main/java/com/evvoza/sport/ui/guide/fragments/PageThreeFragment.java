/*
 * Fills the shared guide-page layout as the third of four pages.
 */
package com.evvoza.sport.ui.guide.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvoza.sport.R;

/**
 * Page 3 of the app's introduction: its number and one line of text.
 */
public class PageThreeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // view; only the counter text and string resource below set this page apart.
        View view = inflater.inflate(R.layout.fragment_guide_page, container, false);
        ((TextView) view.findViewById(R.id.txtGuidePageNumber)).setText("3 / 4");
        ((TextView) view.findViewById(R.id.txtGuidePageText)).setText(R.string.guidePageThree);
        return view;
    }
}
