/*
 * Fills the card once on creation from HomePersenter and AppArgs, then on each tap turns the card
 * view into a bitmap and hands it to FileUtil.share. Every Uri that call returns is remembered,
 * and its image is deleted when the activity is destroyed.
 */
package com.evvoza.sport.ui.homepage;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.ui.homepage.step.HomePersenter;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.FileUtil;
import com.evvoza.sport.utils.ScreenUtils;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A card of today's steps, distance and calories with the user's name and the date. Sharing sends
 * a picture of the card through the system share sheet.
 */
public class ShareActivity extends BaseActivity {

    Uri shareUri;
    /**
     * Holds every Uri shared during this activity, so onDestroy can delete each image and not just
     * the latest.
     */
    List<Uri> shareUris = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        fillStepData();
        findViewById(R.id.rlShare).setOnClickListener(v -> shareDay());
    }

    private void fillStepData() {
        HomePersenter homePersenter = HomePersenter.getInstance(getApplicationContext());
        // Loads before the getters below so they return freshly loaded values.
        homePersenter.loadStepData();
        AppArgs appArgs = AppArgs.getInstance(getApplicationContext());
        ((TextView) findViewById(R.id.txtStep)).setText(homePersenter.getSteps() + "");
        // HomePersenter keeps the distance in km.
        if (appArgs.getIsInch()) {
            ((TextView) findViewById(R.id.txtDistance)).setText(Utils.formatDecimal(Utils.km2yl(homePersenter.getDistance())) + " Mi");
        } else {
            ((TextView) findViewById(R.id.txtDistance)).setText(Utils.formatDecimal(homePersenter.getDistance()) + " Km");
        }
        ((TextView) findViewById(R.id.txtCalories)).setText(homePersenter.getCalo() + " " + getString(R.string.kcal));
        ((TextView) findViewById(R.id.txtName)).setText(appArgs.getNickname());
        ((TextView) findViewById(R.id.txtDate)).setText(TimeUtil.getCurrentDate().replace("-", "/"));
    }

    void shareDay() {
        // The picture is taken from rlBackground at tap time, so it shows the card as it is then.
        Bitmap bitmap = ScreenUtils.getViewBp(findViewById(R.id.rlBackground));
        // The current time in milliseconds names the image, so repeated taps give each image its
        // own name.
        shareUri = FileUtil.share(this, bitmap, System.currentTimeMillis() + "");
        // A null Uri is not kept, so onDestroy never passes null to the delete call.
        if (shareUri != null) {
            shareUris.add(shareUri);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the list is empty if nothing was shared.
        for (Uri uri : shareUris) {
            FileUtil.deleteImageFile(this, uri);
        }
    }
}
