/*
 * Looks up the record by account and the "exercisetime" extra and closes at once when there is
 * none. Pages go into fragments in order, the map page first only for a record with a track, and
 * FragmentsAdapter shows them in that order, so a pager index is an index into fragments. Share
 * reads the current page from that list: the summary and the plain pages are pictured at once,
 * while the map page is asked for a picture that is then polled for. Every share Uri made is kept
 * and handed to FileUtil.deleteImageFile when the activity is destroyed.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.ui.adapter.FragmentsAdapter;
import com.evvoza.sport.ui.adapter.SportTypeAdatper;
import com.evvoza.sport.ui.homepage.sport.fragment.ExerciseFourFragment;
import com.evvoza.sport.ui.homepage.sport.fragment.ExerciseSecFragment;
import com.evvoza.sport.ui.homepage.sport.fragment.ExerciseThirdFragment;
import com.evvoza.sport.ui.hwsport.fragment.HistoryGoogleMapFragment;
import com.evvoza.sport.ui.hwsport.fragment.HistoryMapFragment;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.FileUtil;
import com.evvoza.sport.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one exercise record (extras "type", "exercisetime", "mappath"): the track on a map
 * when the record has one, then the summary, the per-unit splits and the charts, one page each.
 * The share button shares a picture of the page on screen.
 */
public class HwSportHistoryActivity extends AppCompatActivity {

    ViewPager viewPager;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * The map page, or null when the record has no track; share compares the current page with it
     * by identity.
     */
    Fragment mapFragment;
    ExerciseThirdFragment summaryFragment;
    /**
     * The Uri of the latest share picture; stays as it was when FileUtil.share returns null.
     */
    Uri shareUri;
    /**
     * Every share Uri made here, so onDestroy can hand each one back to FileUtil.
     */
    List<Uri> shareUris = new ArrayList<>();
    /**
     * Runs the delayed map-picture checks; onDestroy drops any still pending.
     */
    Handler handler = new Handler();
    /** Map pictures are taken asynchronously; share waits this many times 200 ms for one. */
    final int snapshotTries = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwsporthistory);
        String time = getIntent().getStringExtra("exercisetime");
        ExerciseData data = SqlHelper.getInstance().getExerciseData(MyApplication.account, time);
        // A missing record leaves nothing to show, and returning stops the pages from being built.
        if (data == null) {
            finish();
            return;
        }
        // The split and chart pages read the record from this extra.
        getIntent().putExtra("exercise", data);

        ((TextView) findViewById(R.id.txtSportType)).setText(getString(SportTypeAdatper.typeName(getIntent().getIntExtra("type", data.type))));
        ((TextView) findViewById(R.id.date)).setText(data.getDate());
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.ivShare).setOnClickListener(v -> share());

        // An empty value or "[]" means no track points, so there is no map page and the summary
        // becomes page 0.
        if (!TextUtils.isEmpty(data.getLatLngs()) && !"[]".equals(data.getLatLngs())) {
            // Same choice as the list: the Google map abroad when Play services are there.
            if (MyApplication.playServicesStatus == 0 && !"中国".equalsIgnoreCase(AppArgs.getInstance(this).getCounty())) {
                mapFragment = HistoryGoogleMapFragment.newInstance(0, time);
            } else {
                mapFragment = HistoryMapFragment.newInstance(0, time);
            }
            fragments.add(mapFragment);
        }
        summaryFragment = new ExerciseThirdFragment();
        fragments.add(summaryFragment);
        fragments.add(new ExerciseSecFragment());
        fragments.add(new ExerciseFourFragment());

        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps every page created while off screen, so whichever
        // page is current already has a view when share pictures it.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    void share() {
        Fragment current = fragments.get(viewPager.getCurrentItem());
        if (current == mapFragment) {
            if (mapFragment instanceof HistoryMapFragment) {
                ((HistoryMapFragment) mapFragment).saveMapScreenshot();
            } else {
                ((HistoryGoogleMapFragment) mapFragment).takeSnapshot();
            }
            // The map produces its picture later, so instead of reading it now the result is
            // polled for.
            waitForMapPicture(snapshotTries);
        } else if (current == summaryFragment) {
            shareBitmap(summaryFragment.getScrollBitmap());
        } else if (current.getView() != null) {
            shareBitmap(ScreenUtils.getViewBp(current.getView()));
        }
    }

    /**
     * Checks for the map's picture every 200 ms, counting triesLeft down; with 10 tries the checks
     * fall at 200, 400 and so on up to 2000 ms, and if none finds a picture nothing is shared and
     * nothing is shown.
     */
    void waitForMapPicture(int triesLeft) {
        handler.postDelayed(() -> {
            Bitmap bitmap = mapFragment instanceof HistoryMapFragment
                    ? ((HistoryMapFragment) mapFragment).getScreenshot()
                    : ((HistoryGoogleMapFragment) mapFragment).getSnapshot();
            if (bitmap != null) {
                shareBitmap(bitmap);
            } else if (triesLeft > 1) {
                waitForMapPicture(triesLeft - 1);
            }
        }, 200);
    }

    /**
     * A null bitmap, or a null Uri from FileUtil.share, records nothing. The name handed to
     * FileUtil.share is the current time in milliseconds.
     */
    void shareBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            shareUri = FileUtil.share(this, bitmap, System.currentTimeMillis() + "");
            if (shareUri != null) {
                shareUris.add(shareUri);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending checks are removed so none runs against the map page after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        for (Uri uri : shareUris) {
            FileUtil.deleteImageFile(this, uri);
        }
    }
}
