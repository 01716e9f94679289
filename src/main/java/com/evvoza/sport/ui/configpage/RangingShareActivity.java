/*
 * Reads ranging records from SqlHelper, turns each into a row of time, name and MAC under matching
 * headers, and writes them through ExcelUtils when the export button is pressed. exportLog works
 * out the directory, makes sure it exists, creates the workbook with the headers and then writes
 * the rows, in that order. When the database holds no records, 1000 generated entries are written
 * instead.
 */
package com.evvoza.sport.ui.configpage;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.RampingEntity;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.ExcelUtils;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Exports ranging records to an .xls file in a LogHard directory under the external storage root,
 * or under the app's files directory when external storage is not mounted.
 */
public class RangingShareActivity extends Activity {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.btnUnBind)
    TextView btnUnBind;
    private File logDir;
    /**
     * The column order here must match the order in which buildExcelRows adds values to each row.
     */
    private static String[] excelHeaders = {"Time", "Name", "Mac"};
    private String excelPath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_rangingshare);
        ButterKnife.bind(this);

        toolbar.setOnLeftIconClickEvent(this::onBackClick);
        btnUnBind.setOnClickListener(this::onExportClick);

    }

    private void onBackClick(View view) {
        finish();
    }
    private void onExportClick(View view){
        exportLog();
        Utils.showToast(getApplicationContext(),getString(R.string.saveSuccess));
    }

    public void exportLog() {
        // The storage path comes back with no trailing separator, so the directory is appended
        // with a leading slash.
        logDir = new File(getStoragePath() + "/LogHard");
        ensureDirectory(logDir);
        String logFileName = "";
        String deviceName = AppArgs.getInstance(getApplicationContext()).getDeviceName();
        // An empty or null device name gives log.xls, while a name such as X1 gives X1_log.xls, so
        // each device name gets its own file in the same directory.
        if (TextUtils.isEmpty(deviceName)) {
            logFileName = "log.xls";

        } else {
            logFileName = deviceName + "_log.xls";
        }
        // The workbook is created with its header row before any data rows are written to the same
        // path.
        ExcelUtils.initExcel(logDir.toString() + "/" + logFileName, excelHeaders);
        // excelPath is built from a second getStoragePath call and names the same file that
        // initExcel just created.
        excelPath = getStoragePath() + "/LogHard/" + logFileName;
        ExcelUtils.writeObjListToExcel(buildExcelRows(), excelPath, RangingShareActivity.this);
    }
    private  List<RampingEntity> generateSampleData(){
        List<RampingEntity> dataSet=new ArrayList<>();
        for(int i=0;i<1000;i++){
            RampingEntity rampingEntity=new RampingEntity();
            rampingEntity.setMac(AppArgs.getInstance(getApplicationContext()).getDeviceMacAddress());
            rampingEntity.setDeviceName(AppArgs.getInstance(getApplicationContext()).getDeviceName());
            // Entry i is stamped i seconds before now, giving 1000 rows one second apart, newest
            // first.
            rampingEntity.setTestMomentTime(TimeUtil.timeStamp2FullDate(System.currentTimeMillis()-(long)i*1000));
            dataSet.add(rampingEntity);
        }

        return dataSet;
    }
    private ArrayList<ArrayList<String>> buildExcelRows() {
        ArrayList<ArrayList<String>> list = new ArrayList<>();
        List<RampingEntity> rampingEntities = SqlHelper.getInstance().getRampingEntities();
        // With no stored records the export falls back to generated entries, so the file gets data
        // rows rather than headers alone.
        if(rampingEntities.size()==0){
            rampingEntities=generateSampleData();
        }

        for (int index = 0; index < rampingEntities.size(); index++) {
            ArrayList<String> row = new ArrayList<>();
            RampingEntity rampingEntity = rampingEntities.get(index);
            row.add(rampingEntity.getTestMomentTime());
            row.add(rampingEntity.getDeviceName());
            row.add(rampingEntity.getMac());
            list.add(row);
        }

        return list;
    }
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    private String getStoragePath() {
        File sdDir = null;

        // The external root is only taken when external storage is mounted; otherwise the app's files directory is used.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 判断SD卡是否存在
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
        }
        if (sdDir == null) {
            sdDir = getFilesDir();
        }
        return sdDir.toString();
    }

    /**
     * Walks up to the nearest existing ancestor and then calls mkdirs on the way back down. When
     * the parent already exists it only creates path itself, and a directory that is already
     * present is left as it is.
     */
    public void ensureDirectory(File path) {
        File parent = path.getParentFile();
        if (!parent.exists())
            ensureDirectory(parent);
        path.mkdirs();
    }
}
