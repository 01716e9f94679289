/*
 * Shows the user why a device search found nothing, as a checklist of Bluetooth, location service
 * and fine-location permission, each labelled open or not open. onResume recomputes every label
 * each time the screen returns to the foreground, such as after visiting a settings page. The
 * tappable rows open the matching system prompt or settings page. Both the back icon and the
 * re-search button only finish this screen, which returns to the search activity, whose onResume
 * starts a new search.
 */
package com.evvoza.sport.ui.configpage.searchdevice.search;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.LocationServiceUtils;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

public class SearchNoneActivity extends Activity {
    @BindView(R.id.llLocationAuthor)
    LinearLayout llLocationAuthor;
    @BindView(R.id.txtBtOpenStatus)
    TextView txtBtOpenStatus;
    @BindView(R.id.txtGpsOpenStatus)
    TextView txtGpsOpenStatus;
    @BindView(R.id.txtLocAuthor)
    TextView txtLocAuthor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_search_none);
        ButterKnife.bind(this);
        Button reSearch = (Button) findViewById(R.id.reSearch);
        AppToolBar toolbar = (AppToolBar) findViewById(R.id.toolbar);
        toolbar.setOnLeftIconClickEvent(v -> {
            onBackClick(v);
        });
        reSearch.setOnClickListener(v -> {
            onReSearchClick(v);
        });


        // Below API 23 location is not a runtime permission, so the permission row is hidden.
        if (Build.VERSION.SDK_INT < 23) {
            llLocationAuthor.setVisibility(View.GONE);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onReSearchClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every label starts as open and each failing check overrides its own, so all three are
        // judged afresh on each resume.
        txtBtOpenStatus.setText(getString(R.string.haveOpen));
        txtGpsOpenStatus.setText(getString(R.string.haveOpen));
        txtLocAuthor.setText(getString(R.string.haveOpen));

        // A device with no Bluetooth adapter returns null here, and its label stays as open.
        if (BluetoothAdapter.getDefaultAdapter()!=null&&!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            txtBtOpenStatus.setText(getString(R.string.notOpen));
        }
        if (!LocationServiceUtils.isOpenGPSLocService(getApplicationContext())) {
            txtGpsOpenStatus.setText(getString(R.string.notOpen));
        }
        if (Utils.lacksPermissions(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            txtLocAuthor.setText(getString(R.string.notOpen));

        }

    }
    /**
     * Resets the configuration to defaults (such as font scale) before returning the resources.
     * @return the resources with the default configuration applied
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * One handler for all three rows, routed by view id.
     */
    @OnClick({R.id.rlOpenBt, R.id.rlGps, R.id.rlLocationAuthor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlOpenBt:
                // No onActivityResult is defined here; the label updates through onResume once the
                // prompt closes.
                if (BluetoothAdapter.getDefaultAdapter()!=null&&!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, 0);
                }
                break;
            case R.id.rlGps:
                if (!LocationServiceUtils.isOpenGPSLocService(getApplicationContext())) {
                    LocationServiceUtils.gotoLocServiceSettings(getApplicationContext());
                }
                break;
            case R.id.rlLocationAuthor:
                // Opens the app's settings page without checking whether the permission is already
                // granted.
                openAppDetailSettings();
                break;
        }
    }

    /**
     * Opens the system details page for this package, where permissions can be changed; the
     * new-task flag is set on the intent.
     */
    public void openAppDetailSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
