/*
 * Shows a collapsing app bar layout and switches a small head image in the title according to the
 * bar's state. The image is hidden while the bar is fully expanded and shown once it is fully
 * collapsed. In states between those, its visibility stays as the last full state left it. The
 * screen also loads a font from assets into a static field on MyApplication.
 */
package com.evvoza.sport.ui.mypage;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.appbar.AppBarLayout;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.intf.AppBarStateChangeListener;
import com.evvoza.sport.ui.widget.view.CircleImageView;

public class TestCoordinatorLayoutActivity extends Activity  {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_minepagetest);

        // 适配状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // The flag is OR-ed in, so flags already set on the window stay set.
            attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
        }

        //加载自定义字体
        MyApplication.regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/sun.otf");


        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        final CircleImageView titleHead = (CircleImageView)findViewById(R.id.ivTitleHead);

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {

                if (state == State.EXPANDED) {
                    //展开
                    titleHead.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠
                    titleHead.setVisibility(View.VISIBLE);
                }
            }
        });
    }


}
