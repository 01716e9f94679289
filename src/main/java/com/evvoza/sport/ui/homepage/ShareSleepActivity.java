/*
 * Builds a shareable sleep summary: on creation it loads the day's sleep totals from HomePersenter
 * into hour, minute and quality labels, and lets the user replace the picture in ivHead with one
 * of three bundled backgrounds or a photo of their own. A photo comes from the album (request 2)
 * or the camera (request 1), goes through the system crop activity (request 3), which writes to
 * photoFile, and is then decoded and scaled into ivHead. Sharing renders rlBackground and
 * shareLogo to bitmaps, joins them and passes the result to FileUtil.share. The returned Uri is
 * kept in shareUri so that onResume and onDestroy can delete that image afterwards, and cameraFile
 * is carried across activity recreation in the saved-state bundle.
 */
package com.evvoza.sport.ui.homepage;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.ui.homepage.step.HomePersenter;
import com.evvoza.sport.ui.widget.view.HeadSelectPopupWindow;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.CropUtils;
import com.evvoza.sport.utils.FileUtil;
import com.evvoza.sport.utils.ImageUtil;
import com.evvoza.sport.utils.ScreenUtils;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareSleepActivity extends BaseActivity {

    @BindView(R.id.rlLayout)
    RelativeLayout mView;
    @BindView(R.id.txtSleepHour)
    TextView txtSleepHour;
    @BindView(R.id.txtSleepMinitue)
    TextView txtSleepMinitue;


    @BindView(R.id.rlShare)
    RelativeLayout rlShare;
    @BindView(R.id.txtPhoto)
    RelativeLayout txtPhoto;
    /**
     * File the camera app writes into; a new one is made for each capture and restored in
     * onCreate, so onActivityResult can still find it if the activity was recreated while the
     * camera was open.
     */
    private File cameraFile;
    /**
     * Kept so that onActivityResult can dismiss the popup once any picker, camera or crop result
     * comes back.
     */
    private HeadSelectPopupWindow headSelectPopup;
    /**
     * Fixed output path for the crop step; cropImage and the request-3 branch both use it, so
     * every crop overwrites the same file.
     */
    File photoFile;
    Bitmap headBitmap;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.rlSelect2)
    RelativeLayout rlSelect2;
    @BindView(R.id.rlSelect3)
    RelativeLayout rlSelect3;
    @BindView(R.id.rlSelect4)
    RelativeLayout rlSelect4;
    @BindView(R.id.topTitle)
    TopTitleLableView topTitle;
    @BindView(R.id.txtSleepQuity)
    MyTextView txtSleepQuity;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtDate)
    TextView txtDate;

    @BindView(R.id.rlBackground)
    RelativeLayout rlBackground;
    /**
     * Uri of the most recently shared image; null when nothing is waiting to be deleted.
     */
    Uri shareUri;

    @BindView(R.id.deepSleepHour)
    MyTextView deepSleepHour;
    @BindView(R.id.deepSleepMinitue)
    MyTextView deepSleepMinitue;
    @BindView(R.id.lightSleepHour)
    MyTextView lightSleepHour;
    @BindView(R.id.lightSleepMinitue)
    MyTextView lightSleepMinitue;
    @BindView(R.id.soberSleepHour)
    MyTextView soberSleepHour;
    @BindView(R.id.soberSleepMinitue)
    MyTextView soberSleepMinitue;
    @BindView(R.id.shareLogo)
    LinearLayout shareLogo;

    String placeholderText = "";

    Handler messageHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharesleep);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);

        // Makes the status bar translucent on API 19 and above so the layout can draw behind it.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding must come before fillSleepData, which writes into the bound views.
        ButterKnife.bind(this);

        titleBar.getTitleView().setTextColor(getResources().getColor(R.color.black_33));

        // Runtime permissions exist only from API 23; the result is not acted on here, and
        // takePhoto checks the camera permission again itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new RxPermissions(this)
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    )
                    .subscribe(permission -> onPermissionResult(permission));
        }

        fillSleepData();
        // photoFile is set here, before any click can reach cropImage, which needs its parent
        // directory.
        photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PHOTO_FILE_NAME.jpg");
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only once a capture has started, so onCreate skips the restore when
        // it is absent.
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
    }


    private static void onPermissionResult(Permission permission) {
    }


    /**
     * Every HomePersenter value is in minutes and is split into whole hours (/60) and remaining
     * minutes (%60); for example, 450 shows as "7" and "30". The quality label is chosen in bands:
     * under 360 gives pianshao, 360–419 gives normal, 420–539 gives youxiu and 540 or more gives
     * pianduo, so 450 gives youxiu.
     */
    private void fillSleepData() {

        HomePersenter mHomePersenter;
        mHomePersenter = HomePersenter.getInstance(this.getApplicationContext());
        mHomePersenter.loadSleepData();

        txtSleepHour.setText(mHomePersenter.getSleepMinutes() / 60 + "");
        txtSleepMinitue.setText(mHomePersenter.getSleepMinutes() % 60 + "");


        txtName.setText(AppArgs.getInstance(this.getApplicationContext()).getNickname());
        // Dashes in the current date are shown as slashes.
        String getCurrentDate = TimeUtil.getCurrentDate().replace("-", "/");
        txtDate.setText(getCurrentDate);

        if (mHomePersenter.getSleepMinutes() < 360) {
            txtSleepQuity.setText(getString(R.string.pianshao));
        } else if (mHomePersenter.getSleepMinutes() < 420) {
            txtSleepQuity.setText(getString(R.string.normal));
        } else if (mHomePersenter.getSleepMinutes() >= 420 && mHomePersenter.getSleepMinutes() < 540) {
            txtSleepQuity.setText(getString(R.string.youxiu));
        } else {
            txtSleepQuity.setText(getString(R.string.pianduo));
        }

        // Zero is checked last so that it overrides the "< 360" label set above.
        if (mHomePersenter.getSleepMinutes() == 0) {
            txtSleepQuity.setText(getString(R.string.noData));
        }


        deepSleepHour.setText(mHomePersenter.getSleepDeep() / 60 + "");
        deepSleepMinitue.setText(mHomePersenter.getSleepDeep() % 60 + "");

        lightSleepHour.setText(mHomePersenter.getSleepLight() / 60 + "");
        lightSleepMinitue.setText(mHomePersenter.getSleepLight() % 60 + "");

        soberSleepHour.setText(mHomePersenter.getSleepSober() / 60 + "");
        soberSleepMinitue.setText(mHomePersenter.getSleepSober() % 60 + "");
    }

    /**
     * Captures the background area and then the logo strip, stacks them with
     * ScreenUtils.add2Bitmap and shares the result. Any exception, such as a zero-sized view
     * making Bitmap.createBitmap throw, is printed, and nothing is shared.
     */
    @OnClick(R.id.rlShare)
    public void shareSport() {
        try {
            Bitmap shareBitmap = getShareLogoBitmap();
            Bitmap cbp = captureView(findViewById(R.id.rlBackground));
            cbp = ScreenUtils.add2Bitmap(cbp, shareBitmap);
            shareBitmap(cbp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Storing the Uri lets onResume, which runs when the user comes back from the share target,
     * delete the temporary image.
     */
    void shareBitmap(Bitmap bitmap) {
        shareUri = FileUtil.share(this, bitmap, System.currentTimeMillis() + "");
    }

    /**
     * Both the album and the camera options sit behind this camera-permission check; without the
     * permission only a toast appears.
     */
    @OnClick(R.id.txtPhoto)
    public void takePhoto() {
        if (Utils.lacksPermissions(getApplicationContext(), Manifest.permission.CAMERA)) {
            Utils.showToast(getApplicationContext(), getString(R.string.cameraNoAuthor));
            return;
        }
        showHeadSelectPopup();
    }


    /**
     * Clearing the image bitmap lets the background resource show through; rlSelect3 and rlSelect4
     * follow the same pattern with their own images.
     */
    @OnClick(R.id.rlSelect2)
    public void rlSelect2() {
        ivHead.setImageBitmap(null);
        ivHead.setBackgroundResource(R.mipmap.sleepshare_2);
    }


    @OnClick(R.id.rlSelect3)
    public void rlSelect3() {
        ivHead.setImageBitmap(null);
        ivHead.setBackgroundResource(R.mipmap.sleepshare_3);
    }

    @OnClick(R.id.rlSelect4)
    public void rlSelect4() {
        ivHead.setImageBitmap(null);
        ivHead.setBackgroundResource(R.mipmap.sleepshare_4);
    }


    /**
     * A new popup is made on each call, and the field is overwritten so that onActivityResult
     * dismisses the latest one.
     */
    private void showHeadSelectPopup() {
        headSelectPopup = new HeadSelectPopupWindow(this, photoOptionsListener);
        headSelectPopup.show();
    }

    /**
     * The album choice opens the document picker with request 2. The camera choice creates a
     * timestamped file in the app's external files directory and hands the camera a content Uri
     * for it from CropUtils, with request 1.
     */
    private View.OnClickListener photoOptionsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.selectfromAlbum:
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, 2);
                    break;
                case R.id.takephoto:
                    // Assigned before launch so that onSaveInstanceState and the request-1 branch
                    // both see the same file.
                    cameraFile = new File(getExternalFilesDir(""), createPhotoFileName());
                    Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                    getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, CropUtils.getUriForFile(getApplicationContext(), cameraFile));
                    startActivityForResult(getImageByCamera, 1);
                    break;
            }
        }
    };


    public Bitmap getShareLogoBitmap() {
        return captureView(shareLogo);
    }

    /**
     * Renders the view at its current size into an RGB_565 bitmap, which has no alpha channel. The
     * background drawable, or plain white when there is none, is painted first, and the view's own
     * content is painted over it.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        //background is set for view, else bitmap will be transparent
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;

    }

    /**
     * Also runs on return from the share chooser, so the previously shared file is removed at that
     * point and the field is reset.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FileUtil.deleteImageFile(getApplicationContext(), shareUri);
        shareUri = null;
    }


    /**
     * Dispatches on the request code: 2 is an album pick, 1 is a camera capture and 3 is the
     * finished crop. The popup is dismissed whatever the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (headSelectPopup != null) {
            headSelectPopup.dismiss();
        }
        if (null != data && !"".equals(data)) {
            if (requestCode == 2 && resultCode == this.RESULT_OK) {
                //相册
                Uri uri = data.getData();
                try {
                    if (uri != null) {

                        // From API 24 the content Uri is passed on as is; older versions first
                        // resolve it to a file path through ImageUtil.getPath.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cropImage(uri);
                        } else {
                            cropImage(Uri.fromFile(new File(ImageUtil.getPath(getApplicationContext(), uri))));
                        }
                    } else {
                        // When the picker returns no Uri, the bitmap is taken from the "data"
                        // extra instead.
                        Object testInt = data.getExtras().get("data");
                        setHeadBitmap(testInt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Tested outside the data check because the photo is read from cameraFile, not from the
        // returned Intent.
        if (requestCode == 1 && resultCode == this.RESULT_OK) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cropImage(CropUtils.getUriForFile(getApplicationContext(), cameraFile));
            } else {
                cropImage(Uri.fromFile(cameraFile));
            }
        }


        // The crop app wrote to photoFile; it is read back through a content Uri, and the stream
        // is closed by try-with-resources.
        if (requestCode == 3 && resultCode == this.RESULT_OK) {
            try {

                Uri photoUrl = CropUtils.getUriForFile(getApplicationContext(), photoFile);
                try (InputStream in = getContentResolver().openInputStream(photoUrl)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    setHeadBitmap((Object) bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Sends imgUri to the system crop activity, asking for a square JPEG written to photoFile
     * rather than returned inline, so the request-3 branch reads the file. The parent directory is
     * created first so that the crop app has somewhere to write.
     */
    private void cropImage(Uri imgUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");//打开系统自带的裁剪图片的intent
        if (!this.photoFile.getParentFile().exists()) {
            this.photoFile.getParentFile().mkdirs();
        }

        // On API 24 and above the crop app is granted read and write access to the Uris it
        // receives.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri imgOutputUri = Uri.fromFile(photoFile);
            intent.setDataAndType(imgUri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgOutputUri);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            Uri imgOutputUri = Uri.fromFile(photoFile);
            //判断系统版本号
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // From API 19 to 23 the input Uri is converted to a file Uri through its resolved
                // path.
                String imagePath = ImageUtil.getPath(this, imgUri);
                intent.setDataAndType(Uri.fromFile(new File(imagePath)), "image/*");
            } else {
                intent.setDataAndType(imgUri, "image/*");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgOutputUri);
        }
        intent.putExtra("crop", "true");// 开启裁剪
        // 输出图片大小
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 1050);
        intent.putExtra("outputY", 1050);
        intent.putExtra("return-data", false);// 是否将数据保留在Bitmap中返回
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }


    /**
     * Produces "IMG_" followed by the date and the time to the second, then ".jpg"; two captures
     * in the same second get the same name.
     */
    private String createPhotoFileName() {
        String fileName = "";
        Date date = new Date(System.currentTimeMillis());  //系统当前时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        fileName = dateFormat.format(date) + ".jpg";
        return fileName;
    }


    /**
     * The picture is scaled to ivHead's current width and height, so it fills the view exactly.
     */
    private void setHeadBitmap(Object testInt) {
        headBitmap = (Bitmap) testInt;
        Bitmap scaledBitmap = scaleBitmap(headBitmap, ivHead.getWidth(), ivHead.getHeight());
        ivHead.setImageBitmap(scaledBitmap);

    }


    /**
     * Width and height are scaled by separate factors, so the aspect ratio is not kept. For
     * example, 1050×1050 into 300×200 uses factors of about 0.286 and 0.190; filtering is on.
     */
    public static Bitmap scaleBitmap(final Bitmap bitmap, final int newWidth,
                                     final int newHeight) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Removes a shared image that is still pending if the activity ends without another onResume.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileUtil.deleteImageFile(getApplicationContext(), shareUri);
        shareUri = null;
    }
}
