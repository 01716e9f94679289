/*
 * Shows the list of apps chosen for notification reminders, lets the user add apps through
 * ListAppActivity and remove one through a confirmation popup, and saves the list when leaving.
 * All edits go straight to the list held by the NoticeInfoManager singleton. The adapter is
 * refreshed from that list after loading, after returning from the picker and after a removal, and
 * saveNoticeInfo persists it on back navigation.
 */
package com.evvoza.sport.ui.configpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvoza.sport.ProductNeed.manager.NoticeInfoManager;
import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.ui.adapter.AppListAdapter;
import com.evvoza.sport.ui.widget.view.CorformPopupWindow;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;

public class PushAppListActivity extends BaseActivity implements View.OnClickListener {

    TextView addSoftView;
    ListView appListView;
    AppListAdapter adapter;
    NoticeInfoManager noticeInfoManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listapp);
        noticeInfoManager = NoticeInfoManager.getInstance(getApplicationContext());
        initViews();
        refreshAppList();
    }

    /**
     * Reloads the stored notice settings into the manager before handing its reminder list to the
     * adapter; initViews must have run first so adapter is not null.
     */
    private void refreshAppList() {
        noticeInfoManager.getLocalNoticeInfo();
        adapter.setDevices(noticeInfoManager.getSoftRemindList());
    }

    private void initViews() {
        addSoftView = (TextView) findViewById(R.id.addSoft);
        addSoftView.setOnClickListener(this);
        appListView = (ListView) findViewById(R.id.appListView);
        adapter = new AppListAdapter(this);
        appListView.setAdapter(adapter);
        topTitleView.setOnBackListener(new TopTitleLableView.OnBackListener() {
            @Override
            public void onClick() {
                noticeInfoManager.saveNoticeInfo();
                finish();
            }
        });
        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's index is kept until the popup's confirm button uses it; a new
                // tap before confirming replaces it.
                selectedPosition = position;
                showPopupWindow();
            }
        });
    }

    /**
     * Minus one means no row is waiting for removal.
     */
    int selectedPosition = -1;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addSoft) {
            openAppList();
        }
    }

    private CorformPopupWindow popupWindow;

    private void showPopupWindow() {
        popupWindow = new CorformPopupWindow(PushAppListActivity.this, popupClickListener);
        popupWindow.showAtLocation((View) findViewById(R.id.main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    private View.OnClickListener popupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.sure) {
                if (selectedPosition != -1) {
                    // The row is removed from the manager's list by index, so the adapter must
                    // show that same list in the same order for the index to match. The reset to
                    // minus one keeps a later confirm without a new tap from removing another row.
                    noticeInfoManager.getSoftRemindList().remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                    selectedPosition = -1;
                }
                popupWindow.dismiss();

            }


        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from openAppList; the adapter is refreshed from the manager's list
        // whatever the result code.
        if (requestCode == 1) {
            adapter.setDevices(noticeInfoManager.getSoftRemindList());
        }
    }

    void openAppList() {
        Intent intent = new Intent(this, ListAppActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onBackPressed() {
        // The list is saved here as well as in the title bar's back listener, because a system
        // back press does not go through that listener.
        super.onBackPressed();
        noticeInfoManager.saveNoticeInfo();
    }

}
