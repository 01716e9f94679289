/*
 * Shows a settings screen with a toolbar, a quick-setting text and a settings row. Tapping the
 * quick-setting text passes control to MobileInfoUtils.jumpStartInterface, and tapping the row
 * opens AuthorActivity. The row is hidden unless FlavorUtils.isHard() returns true. Views are
 * bound in onCreate after the layout is set and before any of them is used.
 */
package com.evvoza.sport.ui.mypage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.FlavorUtils;
import com.evvoza.sport.utils.MobileInfoUtils;
import com.evvoza.sport.utils.StatusBarUtil;

public class ZiqidongQuanxianActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.txtQuickSetting)
    TextView txtQuickSetting;
    @BindView(R.id.setting)
    LinearLayout setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_ziqidongset);

        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding must follow setContentView, because the lookups search the inflated layout, and
        // it must precede the toolbar call below, which would otherwise find a null field.
        ButterKnife.bind(this);
        toolbar.setOnLeftIconClickEvent(v -> {
            onToolbarBackClick(v);
        });
        // When the row is hidden with GONE it takes no space and cannot be tapped, although its
        // click listener is still attached.
        if(!FlavorUtils.isHard()){
            setting.setVisibility(View.GONE);
        }
    }

    private void onToolbarBackClick(View v) {
        this.finish();
    }



    @OnClick({R.id.txtQuickSetting, R.id.setting})
    public void onViewClicked(View view) {
        // Only the two ids named in @OnClick reach this method; any other id falls through without
        // action.
        switch (view.getId()) {
            case R.id.txtQuickSetting:
                MobileInfoUtils.jumpStartInterface(this);
                break;
            case R.id.setting:
                // The Intent is built from the application context, but startActivity is called on
                // the activity itself, so the new screen starts in this task.
                this.startActivity(new Intent(this.getApplicationContext(), AuthorActivity.class));
                break;
        }
    }
}
