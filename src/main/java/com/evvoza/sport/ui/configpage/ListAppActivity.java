/*
 * Lists the installed launcher apps so the user can pick which ones to be reminded about, and
 * stores the picks when the screen closes. onCreate starts a background task that queries the
 * package manager, skips a fixed set of package names and builds one NoticeDevice per entry,
 * holding its icon bytes and a selected flag taken from the stored remind list. When the task
 * ends, the list goes to the adapter. onDestroy filters appDevices by each device's isSelected
 * flag and writes the result back through NoticeInfoManager.
 */
package com.evvoza.sport.ui.configpage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.evvoza.sport.ProductNeed.entity.NoticeDevice;
import com.evvoza.sport.ProductNeed.manager.NoticeInfoManager;
import com.evvoza.sport.R;
import com.evvoza.sport.ui.adapter.AppListAdapter;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.LoadDataDialog;
import com.evvoza.sport.utils.Conversion;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListAppActivity extends AppCompatActivity {
    AppToolBar toolbar;
    ListView appListView;
    AppListAdapter adapter;

    /**
     * Filled on the background thread by loadInstalledApps and read on the main thread from
     * onPostExecute on; it stays empty until the task finishes.
     */
    List<NoticeDevice> appDevices = new ArrayList<>();
    NoticeInfoManager noticeInfoManager;
    LoadDataDialog loadDataDialog;
    /**
     * Set only in onPostExecute; it keeps onDestroy from overwriting the stored remind list with
     * an empty selection when the user leaves before the list has loaded.
     */
    boolean appsLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listsoft);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        appListView = (ListView) findViewById(R.id.appListView);
        toolbar = (AppToolBar) findViewById(R.id.toolbar);

        adapter= new AppListAdapter(this);
        appListView.setAdapter(adapter);

        noticeInfoManager = NoticeInfoManager.getInstance(getApplicationContext());
        loadApps();

        toolbar.setOnLeftIconClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Returns the devices whose isSelected is true, in list order, and logs them as JSON. The
     * avatar is blanked on the same objects held in appDevices, so the stored entries carry no
     * icon data.
     */
    private List<NoticeDevice> collectSelectedDevices() {
        List<NoticeDevice> tmp = new ArrayList<>();
        for (NoticeDevice device : appDevices) {
            if (device.isSelected) {
                device.setAppAvator("");
                tmp.add(device);

                LogUtil.d(" 选 selected: " + device.toString());
            }
        }
        Gson gson = new Gson();
        String value = gson.toJson(tmp);

        LogUtil.d(" 选中 的 selected: " + value);

        return tmp;
    }

    /**
     * 延后加载APP 列表
     */
    private void loadApps() {
        // The app scan runs off the main thread, and a progress dialog covers the screen until it
        // ends.
        new LoadApp().execute();
    }

    /**
     * 加载已安装的 APP 列表
     */
    public void loadInstalledApps() {

        PackageManager pm = getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Launcher activities of all apps, sorted by their displayed label; an app with several
        // launcher activities gives one entry per activity.
        List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, PackageManager.MATCH_ALL);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));

        if (appDevices != null) {
            appDevices.clear();
            for (ResolveInfo ri : apps) {

                String className = ri.activityInfo.name;//获取的类名
                String packageName = ri.activityInfo.packageName;//获取的包名

                // Packages in the fixed list are left out entirely, so they can never be selected
                // on this screen.
                if (isSocialPackage(packageName)) {
                    continue;
                }

                String label = ri.loadLabel(pm).toString();//获取应用名称
                Drawable icon = ri.loadIcon(pm);//获取应用图标


                NoticeDevice device = new NoticeDevice();
                device.appAvator = Conversion.drawableToByte(icon);
                device.appName = label;
                device.packageInfo = packageName;

                // Each call reads the stored remind list again, once per listed entry.
                device.isSelected = isInRemindList(device);
                appDevices.add(device);
            }
        }

    }

    /**
     * 过滤掉社交APP 接口中没有的APP
     *
     * @param packageName
     * @return
     */
    private boolean isSocialPackage(String packageName) {
        // The list is rebuilt on every call, and the test is exact, case-sensitive string equality
        // on the package name.
        List<String> social = new ArrayList<>();
        social.add("com.tencent.mm");
        social.add("com.tencent.mobileqq");
        social.add("com.facebook.katana");
        social.add("com.facebook.orca");
        social.add("com.twitter.android");
        social.add("com.whatsapp");
        social.add("jp.naver.line.android");
        social.add("com.instagram.android");
        social.add("com.linkedin.android_");
        social.add("com.tencent.tim");
        social.add("com.skype.raider");
        social.add("com.viber.voip");
        social.add("com.snapchat.android");
        social.add("org.telegram.messenger");
        social.add("com.kakao.talk");


        if (social.contains(packageName)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否已被选中
     */
    boolean isInRemindList(NoticeDevice device) {
        // Matching is by package name only, so one stored entry marks every launcher entry of that
        // package as selected.
        List<NoticeDevice> remindList = noticeInfoManager.getSoftRemindList();
        for (NoticeDevice selected : remindList) {
            if (selected.packageInfo.equals(device.packageInfo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selection is stored when the activity is destroyed after the list has loaded,
        // whether the user leaves by back or by the toolbar icon.
        if (appsLoaded) {
            noticeInfoManager.setSoftRemindList(collectSelectedDevices());
        }
    }

    class LoadApp extends AsyncTask {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Touching outside does not dismiss the dialog; it stays up until onPostExecute
            // cancels it.
            loadDataDialog = new LoadDataDialog(ListAppActivity.this, "loadDialog");
            loadDataDialog.setCanceledOnTouchOutside(false);
            loadDataDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            loadInstalledApps();

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            loadDataDialog.cancel();
            appsLoaded = true;
            // Runs on the main thread, so the adapter receives the list only after the scan has
            // fully built it.
            adapter.setDevices(appDevices);
        }
    }
}
