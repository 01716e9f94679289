/*
 * Shows a finished fitness record and lets the user share it as an image or return to the main
 * screen. onCreate reads the record from the intent and fills the duration, repeat, calorie and
 * progress texts. Sharing draws the llShare layout into a bitmap and passes it to FileUtil.share,
 * which returns a Uri that is kept in shareUri. When the activity resumes or is destroyed, that
 * Uri is handed to FileUtil.deleteImageFile and cleared.
 */
package com.evvoza.sport.ui.homepage.sport.fitness;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.R;
import com.evvoza.sport.entity.FitnessRecord;
import com.evvoza.sport.ui.mainentry.view.MainActivity;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.utils.FileUtil;
import com.evvoza.sport.utils.TimeUtil;

public class FitnessShareActivity extends AppCompatActivity {


    @BindView(R.id.txtMin)
    MyTextView txtMin;
    @BindView(R.id.txtSecond)
    MyTextView txtSecond;
    @BindView(R.id.txtRepeat)
    MyTextView txtRepeat;
    @BindView(R.id.txtCalo)
    MyTextView txtCalo;
    @BindView(R.id.txtStatus)
    TextView txtStatus;
    @BindView(R.id.llShare)
    LinearLayout llShare;

    /**
     * Uri of the last image created for sharing, which is removed on the next onResume or in
     * onDestroy.
     */
    Uri shareUri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitnessshare);
        ButterKnife.bind(this);

        // The record must be present in the extras. A missing one would be null, and showRecord
        // would fail on its first field access.
        FitnessRecord fitnessRecord = (FitnessRecord) getIntent().getSerializableExtra("fitnessRecord");
        showRecord(fitnessRecord);
    }

    private void showRecord(FitnessRecord fitnessRecord) {
         // duration is split into minutes and seconds. For example, 135 shows 2 in txtMin and
         // formatData("15") in txtSecond.
         txtMin.setText(""+fitnessRecord.duration/60);
         txtRepeat.setText(""+fitnessRecord.getRepeat());
         txtCalo.setText(""+fitnessRecord.getCalories());
         txtSecond.setText(""+ TimeUtil.formatData(fitnessRecord.duration%60+""));
         int timetarget = fitnessRecord.getTimetarget();
         // A target below 10 counts as no time goal, so the status shows the repeat count with the
         // R.string.ge text appended instead of a percentage.
         if (timetarget < 10){
            txtStatus.setText(getString(R.string.fitness_pro,fitnessRecord.getRepeat()+getString(R.string.ge)));
        }else{
             // For example, duration 90 with timetarget 120 gives 75%. A duration longer than the
             // target, such as 150, gives 125, which is capped to 100.
             int pro = (int)(fitnessRecord.duration*100f/timetarget) ;
             if (pro > 100){
                 pro = 100;
             }
             txtStatus.setText(getString(R.string.fitness_pro,pro+"%"));
        }

    }

    @OnClick({R.id.txtFinish, R.id.txtShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtFinish:
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                break;
            case R.id.txtShare:
                // Any failure while capturing or sharing is only printed, and the screen stays
                // open.
                try {
                    Bitmap bitmap = captureView(llShare);
                    shareBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public Bitmap captureView(View v) {
        // The bitmap uses the view's current laid-out size. A view with zero width or height would
        // make createBitmap throw, and that error is caught by the caller.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        Drawable bgDrawable = v.getBackground();
        // RGB_565 has no alpha channel, so the background is painted first, or white is used
        // instead, before the view draws on top.
        if (bgDrawable != null) {
            // has background drawable, then draw it on the canvas
            bgDrawable.draw(c);
        } else {
            // does not have background drawable, then fill the canvas with white color
            c.drawColor(Color.WHITE);
        }
        v.draw(c);
        return b;
    }

    void shareBitmap(Bitmap bitmap) {
        // The current time in milliseconds is passed as the image name, so each share gets a
        // different name.
        shareUri = FileUtil.share(this, bitmap, System.currentTimeMillis() + "");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming after the share flow removes the image that was just shared, and clearing
        // shareUri stops it from being deleted a second time.
        FileUtil.deleteImageFile(getApplicationContext(), shareUri);
        shareUri = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileUtil.deleteImageFile(getApplicationContext(), shareUri);
        shareUri = null;
    }
}
