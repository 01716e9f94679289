/*
 * Opens the back camera when the preview surface appears and frees it when the surface goes away
 * or the activity is destroyed, so the Camera object exists only between those points. Both the
 * shutter text and the HardSdk callback lead into takePicture, where a null camera or the taking
 * flag stops a second capture. onPictureTaken writes the JPEG bytes to a timestamped file and then
 * restarts the preview, because Android stops the preview after a capture. The callback registered
 * in onCreate is removed in onDestroy, so the HardSdk singleton stops calling into a finished
 * activity.
 */
package com.evvoza.sport.ui.configpage;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.Jinterface.IHardSdkCallback;
import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Remote shutter: shows the camera preview and takes a picture when the shutter is tapped or the
 * watch sends its shutter event (0201, reported by HardSdk as 123). Pictures go to the app's
 * Pictures folder.
 */
public class CameraActivity extends Activity implements IHardSdkCallback, SurfaceHolder.Callback {
    private final String TAG = CameraActivity.class.getSimpleName();
    SurfaceView surfaceView;
    TextView txtTakePhoto;
    Camera camera;
    /**
     * True from takePicture until the JPEG arrives or the camera is released; while it is set,
     * further taps and watch events are ignored, because Camera.takePicture must not be called
     * again before the previous capture completes.
     */
    boolean taking = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        AppToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.takePhoto));
        toolbar.setOnLeftIconClickEvent(view -> finish());
        surfaceView = findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(this);
        txtTakePhoto = findViewById(R.id.txtTakePhoto);
        txtTakePhoto.setOnClickListener(view -> takePicture());
        HardSdk.getInstance().registerHardSdkCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Any failure here leaves camera null through releaseCamera, which turns later takePicture
        // calls into no-ops. Failures include a refused permission, a camera held by another app,
        // or no back camera, in which case open returns null and the next call throws. Every cause
        // shows the same cameraNoAuthor toast.
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            LogUtil.d(TAG, "camera open failed: " + e);
            releaseCamera();
            Utils.showToast(getApplicationContext(), getString(R.string.cameraNoAuthor));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface is gone, so the camera is freed here; surfaceCreated opens it again when a
        // new surface is created.
        releaseCamera();
    }

    void takePicture() {
        if (camera == null || taking) {
            return;
        }
        // Set before the call, so a second tap that arrives before the JPEG callback is rejected
        // by the guard above.
        taking = true;
        // Only the JPEG callback is supplied; the shutter and raw callbacks are null.
        camera.takePicture(null, null, (data, cam) -> onPictureTaken(data));
    }

    private void onPictureTaken(byte[] data) {
        taking = false;
        // getExternalFilesDir returns null when external storage is unavailable, so the app's
        // internal files directory is the fallback.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        // Names have one-second resolution, so a second picture taken in the same second reuses
        // the name and overwrites the first file.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A null buffer still produces a file, an empty one.
            out.write(data == null ? new byte[0] : data);
            Utils.showToast(getApplicationContext(), getString(R.string.photoSaved));
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showToast(getApplicationContext(), String.valueOf(e.getLocalizedMessage()));
        }
        // The camera may have been released while the capture was pending, so the preview is
        // restarted only if it is still open.
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * Used on surface loss, open failure and onDestroy. The null check makes repeated calls
     * harmless, and clearing taking lets a reopened camera take pictures again.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        taking = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HardSdk.getInstance().removeHardSdkCallback(this);
        releaseCamera();
    }

    @Override
    public void onCallbackResult(int response, boolean success, Object obj) {
        // Other responses are ignored. runOnUiThread runs the capture on the UI thread whichever
        // thread HardSdk calls from.
        if (response == 123) {
            runOnUiThread(() -> takePicture());
        }
    }

    /**
     * This and the methods below are required by IHardSdkCallback; this screen ignores step,
     * sleep, heart-rate and blood-pressure updates.
     */
    @Override
    public void onStepChanged(int steps, float distance, int cal, boolean last) {
    }

    @Override
    public void onSleepChanged(int wakeup, int deep, int type, int[] sleepdate, int[] sleepminute, int[] sleepquality) {
    }

    @Override
    public void onHeartRateChanged(int heartRate, int hrMin) {
    }

    @Override
    public void onBloodPressureChanged(int bloodPressure, int diastolic, int heartRate) {
    }

    @Override
    public void onBloodPressure(int bloodPressure, int diastolic) {
    }
}
