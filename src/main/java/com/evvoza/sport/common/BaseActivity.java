package com.evvoza.sport.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;

/**
 * Base of the plain screens. After setContentView it looks up the layout's title bar
 * (R.id.topTitle) and makes its back action close the screen. Subclasses reach that bar under
 * the name they were written with; all five fields hold the same view, or null when the layout
 * has no TopTitleLableView with that id.
 */
public class BaseActivity extends AppCompatActivity {

    protected TopTitleLableView topTitleLableView;
    protected TopTitleLableView titleBar;
    protected TopTitleLableView toolbar;
    protected TopTitleLableView topTitleView;
    protected TopTitleLableView titleView;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindTitle();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindTitle();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindTitle();
    }

    private void bindTitle() {
        View view = findViewById(R.id.topTitle);
        TopTitleLableView title = view instanceof TopTitleLableView ? (TopTitleLableView) view : null;
        topTitleLableView = title;
        titleBar = title;
        toolbar = title;
        topTitleView = title;
        titleView = title;
        if (title != null) {
            title.setOnBackListener(new TopTitleLableView.OnBackListener() {
                @Override
                public void onClick() {
                    finish();
                }
            });
        }
    }
}
