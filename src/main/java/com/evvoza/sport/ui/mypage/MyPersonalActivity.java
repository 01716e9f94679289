/*
 * Edits the user's profile (avatar, nickname, birth date, sex, height and weight) and keeps most
 * edits in pending fields until the submit button writes them to the AppArgs store. onCreate fills
 * the item views from stored values, then wires each item to a dialog or popup whose callback
 * updates both the shown text and the matching pending field. The only exception is the inline
 * nickname field, which is written to the store on every keystroke. A new avatar goes from the
 * album or camera into a crop activity that writes photoFile, and the decoded result becomes
 * headBitmap. Submit saves the changed values and may push the unit to a connected device. When
 * online it uploads the avatar and sends the profile as JSON, and every path ends by posting
 * InfoChanged.
 */
package com.evvoza.sport.ui.mypage;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jess.arms.utils.LogUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.utils.TimeUtil;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.entity.BaseObserver;
import com.evvoza.sport.eventbus.EletricUpdate;
import com.evvoza.sport.eventbus.InfoChanged;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.ui.mypage.main.view.HeightSetDialog;
import com.evvoza.sport.ui.mypage.main.view.MySexPopupWindow;
import com.evvoza.sport.ui.mypage.main.view.SetLineItemView;
import com.evvoza.sport.ui.mypage.main.view.WeightSetDialog;
import com.evvoza.sport.ui.widget.view.CircleImageView;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.ui.widget.view.HeadSelectPopupWindow;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.Conversion;
import com.evvoza.sport.utils.CropUtils;
import com.evvoza.sport.utils.ImageUtil;
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置个人信息
 */


public class MyPersonalActivity extends BaseActivity {
    @BindView(R.id.rlLayout)
    RelativeLayout mView;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.ageItemView)
    SetLineItemView ageItemView;
    @BindView(R.id.sexItemView)
    SetLineItemView sexItemView;
    @BindView(R.id.hightItemView)
    SetLineItemView hightItemView;
    @BindView(R.id.weightItemView)
    SetLineItemView weightItemView;
    @BindView(R.id.subit)
    Button subit;
    @BindView(R.id.txtUserName)
    EditText txtUserName;
    @BindView(R.id.txtUserNameItemView)
    SetLineItemView txtUserNameItemView;
    /**
     * Pending edits: a null or empty value means unchanged, and subit skips it; sex is the
     * exception, since loadUserInfo always fills it from the store.
     */
    String sex;
    String birth;
    String nickname = "";
    String headImage = "";
    String height;
    String weight;
    private MySexPopupWindow sexPopupWindow;
    private HeadSelectPopupWindow headSelectPopupWindow;
    private WeightSetDialog weightDialog;
    private HeightSetDialog heightDialog;
    /**
     * Unit codes from the dialogs (0 for inch or pound, 1 for cm or kg); each is saved only
     * together with its non-empty value.
     */
    private int heightUnit;
    private int weightUnit;
    DatePickerDialog birthPickerDialog;
    /**
     * Set only by setHeadImage; non-null means a new avatar was chosen in this session, which
     * gates both storing and uploading it.
     */
    Bitmap headBitmap;
    AppArgs appArgs;
    /**
     * 照相机的缓存文件名
     */
    private File tempPhotoFile;
    /**
     * Fixed crop output file; every crop overwrites it, and cropImage also points tempPhotoFile at
     * it so the upload sends the cropped image.
     */
    File photoFile;
    /**
     * Holds a Source constant once the user picks album or camera; -1 means no choice yet.
     */
    private int pendingSource = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        appArgs = AppArgs.getInstance(getApplicationContext());
        // Runtime permissions exist only from API 23; results are not acted on here, so the camera
        // path checks the permission again before use.
        if (Build.VERSION.SDK_INT >= 23) {
            new RxPermissions(this).requestEach(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA)
                    .subscribe(MyPersonalActivity::onPermissionResult);
        }
        // loadUserInfo must run first, because initListeners places the cursor using the nickname
        // text set there.
        loadUserInfo();
        initListeners();
    }

    private void loadUserInfo() {
        // A stored avatar starting with "http" is loaded as a URL, and any other non-null string
        // is decoded into a bitmap by Conversion; with nothing stored, the default picture follows
        // the stored sex.
        String stringHead = AppArgs.getInstance(getApplicationContext()).getString("headimage");
        sex = AppArgs.getInstance(getApplicationContext()).getString("sex", "男");
        if (stringHead != null) {
            if (stringHead.startsWith("http")) {
                BitmapUtil.loadBitmap(getApplicationContext(), stringHead,
                        R.mipmap.head_male,
                        R.mipmap.head_male,
                        head
                );
            } else {
                Bitmap bitmap = Conversion.convertStringToBitmap(stringHead);
                head.setImageBitmap(bitmap);
            }
        } else {
            if (sex.equals("男")) {
                head.setImageResource(R.mipmap.head_male);
            } else {
                head.setImageResource(R.mipmap.head_female);
            }
        }
        txtUserNameItemView.setValue(appArgs.getString("nickname", "visitor"));
        txtUserName.setText(appArgs.getString("nickname", "visitor"));
        // Counts whole calendar years only (current year minus the year before the first '-'), so
        // a birthday later this year is already counted.
        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(appArgs.getString("birth", "1995-02-01").split("-")[0]);
        ageItemView.setValue(age + getString(R.string.age_unit));
        // heightType 0 means inches and anything else means centimetres; defaults apply only when
        // nothing is stored (170 cm, 120 lb or 60 kg), and the inch branch reads height without a
        // default.
        if (appArgs.getInt("heightType", 1) == 0) {
            hightItemView.setValue(appArgs.getString("height") + getString(R.string.inch));
        } else {
            hightItemView.setValue(appArgs.getString("height", "170") + getString(R.string.cm));
        }
        if (appArgs.getInt("weightType", 1) == 0) {
            weightItemView.setValue(appArgs.getString("weight", "120") + getString(R.string.pound));
        } else {
            weightItemView.setValue(appArgs.getString("weight", "60") + getString(R.string.kg));
        }
        if (sex.equals("男")) {
            sexItemView.setValue(getString(R.string.male));
        } else {
            sexItemView.setValue(getString(R.string.female));
        }
        // Fixed name in the public Pictures directory, shared by every crop request.
        photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PHOTO_FILE_NAME.jpg");
    }

    private void initListeners() {
        txtUserNameItemView.setOnItemClick(this::onNicknameItemClick);
        txtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Saves the inline nickname immediately, independent of the dialog path that only
                // sets the pending nickname.
                appArgs.setString("nickname", txtUserName.getText().toString());
            }
        });
        // Places the cursor after the loaded nickname.
        txtUserName.setSelection(txtUserName.getText().length());
        ageItemView.setOnItemClick(new SetLineItemView.OnClickItemListener() {
            @Override
            public void onClick() {
                showBirthPicker();
            }
        });
        sexItemView.setOnItemClick(new SetLineItemView.OnClickItemListener() {
            @Override
            public void onClick() {
                sexPopupWindow = new MySexPopupWindow(MyPersonalActivity.this, sexPopupClickListener);
                sexPopupWindow.show();
            }
        });
        titleView.setOnBackListener(new TopTitleLableView.OnBackListener() {
            @Override
            public void onClick() {
                EventBus.getDefault().post(new InfoChanged());
                finish();
            }
        });
        hightItemView.setOnItemClick(new SetLineItemView.OnClickItemListener() {
            @Override
            public void onClick() {
                showHeightDialog();
            }
        });
        weightItemView.setOnItemClick(new SetLineItemView.OnClickItemListener() {
            @Override
            public void onClick() {
                showWeightDialog();
            }
        });
        // Deleting the account is managed here, for a signed-in user only.
        SetLineItemView logoutItemView = findViewById(R.id.logoutItemView);
        // Shown only when a user id is stored, that is, for a signed-in user.
        logoutItemView.setVisibility(TextUtils.isEmpty(appArgs.getUserid()) ? View.GONE : View.VISIBLE);
        logoutItemView.setOnItemClick(() -> startActivity(new Intent(this, LogoutActivity.class)));
        Calendar calendar = Calendar.getInstance();            //获取当前日期
        int cyear = calendar.get(Calendar.YEAR);
        int cmonth = calendar.get(Calendar.MONTH) + 1;
        int cday = calendar.get(Calendar.DAY_OF_MONTH);
        // Built once and reused; DatePicker months are 0-based, so +1 is needed, and
        // formatTwoDigits pads, e.g. month index 2 and day 5 give "-03-05" in birth.
        birthPickerDialog = new DatePickerDialog(MyPersonalActivity.this, new DatePickerDialog.OnDateSetListener() {//创建日期对话框
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                ageItemView.setValue(calculateAge(year + "-" + (month + 1) + "-" + day) + getString(R.string.age_unit));
                birth = year + "-" + TimeUtil.formatTwoDigits(month + 1 + "") + "-" + TimeUtil.formatTwoDigits(day + "");
            }
        }, cyear, cmonth, cday);
        // Caps the picker at the current moment, so no future birth date can be chosen.
        birthPickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        //让头像获得焦点
        head.setFocusable(true);
        head.setFocusableInTouchMode(true);
        head.requestFocus();

    }

    private void onNicknameItemClick() {
        showNicknameDialog();
    }

    public void showNicknameDialog() {
        final EditText editText = new EditText(this);
        editText.setHint(getString(R.string.inputName));
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
        inputDialog.setTitle(getString(R.string.inputNickname)).setView(editText);
        inputDialog.setPositiveButton(getString(R.string.sure),
                (dialog, which) -> saveNickname(editText, dialog, which)).setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        inputDialog.create().show();
    }

    /**
     * Emoji are checked on the untrimmed text and rejected with a toast; a trimmed name under 2
     * characters is ignored silently; over 14 characters only the first 14 are kept, e.g. a
     * 20-character name becomes 14; the result stays pending until submit.
     */
    private void saveNickname(EditText editText, DialogInterface dialog, int which) {
        String text = editText.getText().toString().trim();
        if (Utils.containsEmoji(editText.getText().toString())) {
            Utils.showToast(getApplicationContext(), getString(R.string.inputError));
            return;
        }
        if (text.length() < 2) {
            return;
        }
        if (text.length() > 14) {
            text = text.substring(0, 14);
        }
        txtUserNameItemView.setValue(text);
        nickname = text;
        dialog.dismiss();
    }

    private void showHeightDialog() {
        // Callback type 0 means inches, otherwise centimetres; it sets the shown text, the pending
        // height and unit, and posts EletricUpdate.
        heightDialog = new HeightSetDialog(this, 0, new HeightSetDialog.OnSelectItemValue() {
            @Override
            public void onSelected(String valueString, int type) {
                if (type == 0) {
                    hightItemView.setValue(valueString + getString(R.string.inch));
                    heightUnit = 0;
                } else {
                    hightItemView.setValue(valueString + getString(R.string.cm));
                    heightUnit = 1;
                }
                height = valueString;
                EventBus.getDefault().post(new EletricUpdate());
            }
        });
        heightDialog.show();
    }

    private void showWeightDialog() {
        // Same flow as height, with type 0 meaning pounds and otherwise kilograms; no event is
        // posted here.
        weightDialog = new WeightSetDialog(this, 0, new WeightSetDialog.OnSelectItemValue() {
            @Override
            public void onSelected(String valueString, int type) {
                if (type == 0) {
                    weightItemView.setValue(valueString + getString(R.string.pound));
                    weightUnit = 0;
                } else {
                    weightItemView.setValue(valueString + getString(R.string.kg));
                    weightUnit = 1;
                }
                weight = valueString;
            }
        });
        weightDialog.show();
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener sexPopupClickListener = new View.OnClickListener() {

        // Shared by both the sex popup and the avatar-source popup, so it dispatches on the
        // clicked view id from either layout.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sex_man:
                    sexItemView.setValue(getString(R.string.male));
                    sexPopupWindow.dismiss();
                    sex = "男";
                    break;
                case R.id.sex_woman:
                    sexItemView.setValue(getString(R.string.female));
                    sex = "女";
                    sexPopupWindow.dismiss();
                    break;
                case R.id.selectfromAlbum:
                    pendingSource = Source.ALBUM;
                    openAlbum();
                    break;
                case R.id.takephoto:
                    // Taking a photo stops with a toast when the camera permission is missing; the
                    // album path has no such check.
                    if (Utils.lacksPermissions(getApplicationContext(), Manifest.permission.CAMERA)) {
                        Utils.showToast(getApplicationContext(), getString(R.string.cameraNoAuthor));
                        return;
                    }
                    pendingSource = Source.CAMERA;
                    openCamera();
                    break;
                default:
                    break;
            }
        }

    };

    private void showBirthPicker() {
        // Opens at the stored birth date, not at a date picked earlier in this session; the stored
        // month is reduced by 1 for the 0-based picker.
        String birth = appArgs.getString("birth", "1995-02-01");
        int year = Integer.valueOf(String.valueOf(birth.split("-")[0]));
        int month = Integer.valueOf(String.valueOf(birth.split("-")[1])) - 1;
        int day = Integer.valueOf(String.valueOf(birth.split("-")[2]));
        birthPickerDialog.updateDate(year, month, day);//设置当前显示的日期
        birthPickerDialog.show();

    }

    /**
     * Parses only the text before the first '-', e.g. "1990-3-5" yields 1990, then subtracts it
     * from the current year.
     */
    String calculateAge(String birth) {
        int year = Integer.valueOf(String.valueOf(birth.split("-")[0]));
        int age = Calendar.getInstance().get(Calendar.YEAR) - year;
        return age + "";
    }

    /**
     * Takes Object because it receives both an intent extra and a decoded bitmap; null (including
     * a failed decode) changes nothing, otherwise it shows the bitmap and encodes it into
     * headImage.
     */
    private void setHeadImage(Object dataInent) {
        if (dataInent == null) {
            return;
        }
        headBitmap = (Bitmap) dataInent;
        head.setImageBitmap(headBitmap);
        headImage = Conversion.convertIconToString(headBitmap);
    }

    @OnClick(R.id.rllout)
    public void headClick() {
        showHeadSelector();
    }

    private void showHeadSelector() {
        headSelectPopupWindow = new HeadSelectPopupWindow(this, sexPopupClickListener);
        headSelectPopupWindow.show();
    }

    /**
     * 打开手机中的相册
     */
    public void openAlbum() {
        // Asks the system document picker for one openable image; the result returns through
        // onActivityResult with Request.ALBUM.
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        intent.putExtra("return-data", true);
        startActivityForResult(intent, Request.ALBUM);
    }

    public void openCamera() {

        // The camera writes its full image into a timestamped file in the app's external files
        // directory, passed as EXTRA_OUTPUT through CropUtils.
        tempPhotoFile = new File(getExternalFilesDir(""), createPhotoFileName());

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, CropUtils.getUriForFile(getApplicationContext(), tempPhotoFile));
        startActivityForResult(intent, Request.CAMERA);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        if (headSelectPopupWindow != null) {
            headSelectPopupWindow.dismiss();
        }
        if (dataIntent != null && !"".equals(dataIntent)) {
            // An album result with a URI goes to crop, and below API 24 it is first resolved to a
            // file path; with no URI, a bitmap in the "data" extra is used directly.
            if (requestCode == Request.ALBUM && resultCode == RESULT_OK) {
                Uri uri = dataIntent.getData();
                try {
                    if (uri != null) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            cropImage(uri);
                        } else {
                            cropImage(Uri.fromFile(new File(ImageUtil.getPath(getApplicationContext(), uri))));
                        }
                    } else {
                        setHeadImage(dataIntent.getExtras().get("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Checked apart from dataIntent, since the camera stores its image in tempPhotoFile rather
        // than returning it in the intent.
        if (requestCode == Request.CAMERA && resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cropImage(getFileUri(getApplicationContext(), tempPhotoFile));
            } else {
                cropImage(Uri.fromFile(tempPhotoFile));
            }
        }
        if (requestCode == Request.CROP && resultCode == RESULT_OK) {//裁剪
            // Reads the cropped image that the crop activity wrote to photoFile.
            try (InputStream in = new FileInputStream(photoFile)) {
                Bitmap bit = BitmapFactory.decodeStream(in);
                setHeadImage(bit);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * From API 24 a content URI comes from the FileProvider authority; below that a plain file URI
     * is used; null arguments throw.
     */
    private Uri getFileUri(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.evvoza.sport.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Requests a square 250 by 250 JPEG crop written to photoFile and not returned in the intent;
     * the parent directory is created first so the crop app can write there.
     */
    private void cropImage(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri fileUri = Uri.fromFile(photoFile);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            Uri fileUri = Uri.fromFile(photoFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String url = ImageUtil.getPath(this, uri);
                intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);// 输出图片大小
        intent.putExtra("outputY", 250);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        tempPhotoFile = photoFile;
        startActivityForResult(intent, Request.CROP);
    }

    /**
     * Request codes keep the album, camera and crop results apart in onActivityResult.
     */
    private static class Request {
        public static final int CAMERA = 1;
        public static final int ALBUM = 2;
        public static final int CROP = 3;
    }

    private static class Source {
        public static final int CAMERA = 1;
        public static final int ALBUM = 2;
    }

    /**
     * 用当前时间给照片命名
     */

    private String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal, giving names like IMG_ followed by date, time to the second
        // and ".jpg", so two photos in the same second share a name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Submit order: store local values, optionally sync the unit to the device, then upload the
     * avatar and profile only when the network is up.
     */
    @OnClick(R.id.subit)
    public void subit() {

        // Sex is always written, since loadUserInfo guarantees a value.
        appArgs.setString("sex", sex);
        if (headBitmap != null) {
            // Stored under "headimage", the key loadUserInfo reads back on the next visit.
            appArgs.setString("headimage", Conversion.convertIconToString(headBitmap));
        }

        if (!TextUtils.isEmpty(birth)) {
            appArgs.setString("birth", birth);
        }

        if (!TextUtils.isEmpty(nickname)) {
            appArgs.setNickname(nickname);
        }

        if (!TextUtils.isEmpty(headImage)) {
            appArgs.setString("headImage", headImage);
        }

        // A unit is saved only with its value, so an unchanged height keeps its stored unit.
        if (!TextUtils.isEmpty(height)) {
            appArgs.setString("height", height);
            appArgs.setInt("heightType", heightUnit);
        }

        if (!TextUtils.isEmpty(weight)) {
            appArgs.setString("weight", weight);
            appArgs.setInt("weightType", weightUnit);
        }

        // Pushes the unit chosen here (height type 0 = inch, else cm) to a connected device only
        // when auto sync is off.
        if (MyApplication.deviceConnected && !MyApplication.autoSyncEnabled) {
            // Passes true (metric) when the stored height type is non-zero, i.e. centimetres.
            HardSdk.getInstance().setMetricUnit(appArgs.getInt("heightType", 1) != 0);
        }

        if (NetUtils.isConnected(getApplicationContext())) {
            try {
                // Without a token, a target file or a new avatar, the activity finishes at once;
                // the profile request below can still be sent.
                if (TextUtils.isEmpty(MyApplication.token) || tempPhotoFile == null || headBitmap == null) {
                    finish();
                } else {
                    // Below API 30 the bitmap is re-encoded as JPEG at quality 100 into
                    // tempPhotoFile before upload; from API 30 the file is sent as it stands.
                    if (Build.VERSION.SDK_INT < 30) {
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempPhotoFile));
                        headBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                    }
                    HttpImpl.getInstance().uploadAvatar(appArgs.getToken(), tempPhotoFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 更新用户信息到服务器
            if (!TextUtils.isEmpty(appArgs.getUserid())) {
                Map<String, Object> params = new HashMap<>();
                params.put("birth", appArgs.getString("birth", "1995-02-01"));
                params.put("nickname", appArgs.getNickname());
                params.put("dailyGoals", appArgs.getStepGoal());
                params.put("height", appArgs.getString("height") + "");
                params.put("heightOfUnit", appArgs.getInt("heightType", 1) + "");
                params.put("sex", appArgs.getString("sex"));
                params.put("token", appArgs.getToken());
                params.put("weight", appArgs.getString("weight") + "");
                params.put("weightOfUnit", appArgs.getInt("weightType", 1) + "");
                params.put("latitude", appArgs.getLatitude());
                params.put("longitude", appArgs.getLongitude());
                params.put("address", appArgs.getAddress());

                String jsonParams = new Gson().toJson(params);
                // RetryWithDelay(1, 2) allows one retry; the progress dialog opens on subscribe,
                // and doFinally closes it and finishes the activity on success or error.
                HttpImpl.getInstance().updateUser(jsonParams).subscribeOn(Schedulers.io())
                        .retryWhen(new RetryWithDelay(1, 2))
                        .doOnSubscribe(this::onSubscribeProgress)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(this::onRequestFinished)
                        .subscribe(new BaseObserver<Object>(getApplicationContext()) {
                            @Override
                            protected void onHandleSuccess(Object o) {
                                LogUtils.debugInfo(" 修改个人onHandleSuccess");
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                LogUtils.debugInfo(" 修改个人 信息完成 onError");
                                // An error marks the profile upload as not done.
                                appArgs.setUploadInfoSuccess(false);
                            }
                        });
            }
        } else {
            // Offline, the upload is marked as not done and the activity stays open.
            appArgs.setUploadInfoSuccess(false);
        }
        // Posted on every path, so listeners refresh even when nothing was uploaded.
        EventBus.getDefault().post(new InfoChanged());
    }

    private void onSubscribeProgress(Disposable disposable) throws Exception {
        LogUtils.debugInfo(" 修改个人 信息 doOnSubscribe");
        CustomProgressDialog.show(this);
    }

    /**
     * Runs after success, error or disposal, so the activity closes once the request ends.
     */
    private void onRequestFinished() throws Exception {
        LogUtils.debugInfo(" 修改个人 信息完成 doFinally");
        CustomProgressDialog.dissmiss();
        finish();
    }

    private static void onPermissionResult(Permission permission) throws Exception {

    }

}
