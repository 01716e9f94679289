/*
 * Shows the user's watch faces from WatchCenterUtil in a grid and lets the user make one the
 * bracelet's current face. onCreateView binds views, registers with EventBus and HardSdk, and
 * loads the list. onDestroyView undoes these steps. Transfer state lives in the static
 * WatchCenterUtil fields progress, transterM5WatchId ("-1" means idle) and currentWatchIdString.
 * The bracelet callback, the set-button handler and the adapter all read and write these fields.
 * List refreshes clear and refill watchList in place, because the adapter reads that field
 * directly.
 */
package com.evvoza.sport.ui.configpage.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.utils.SyncUtil;
import com.evvoza.sport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.entity.WatchResponse;
import com.evvoza.sport.eventbus.WatchStatusInchange;
import com.evvoza.sport.ui.configpage.WatchDetailActivity;
import com.evvoza.sport.ui.widget.view.DownloadProgressButton;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.DigitalTrans;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WatchCenterUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyWatchFragment extends BaseFragment {
    private static final String TAG = MyWatchFragment.class.getSimpleName();
    String currentLanguage;
    boolean viewCreated;
    Unbinder unbinder;
    MusicListAdapter adapter;
    AppArgs appArgs;
    @BindView(R.id.xxListView)
    GridView xxListView;

    //监听手环回调,刷新表盘状态
    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int result, boolean isSuccess, Object callbackObject) {
            LogUtil.d(TAG, " flag: " + result + " obj:" + callbackObject);
            // Handled before the idle check so a reset happens even when no transfer is marked.
            if (result == 19) {//重置传输表盘的状态
                resetTransferState();
            } else if (result == 207) {
                // Redraws the grid after a 200 ms delay on the main thread. refreshList does
                // nothing while the list is empty.
                Flowable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(l -> refreshList(l));

            }

            //-1代表传输表盘空闲
            if ("-1".equals(WatchCenterUtil.transterM5WatchId))
                return;

            // Reached only while a transfer id is set. Setting progress to 100 lets
            // onSetWatchClick accept the next tap.
            if (result == 111) {//传输进度回调，标记为传输完成
                WatchCenterUtil.progress=100;
                adapter.notifyDataSetChanged();
            }
        }

        private void refreshList(Long l) throws Exception {
            if (adapter == null || watchList == null || watchList.size() <= 0) return;
            adapter.notifyDataSetChanged();
        }
    };
    /**
     * Replaced in onCreateView by the list from getMyWatchList. Later updates clear and refill it
     * in place.
     */
    List<WatchResponse> watchList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watchstore, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        viewCreated = true;
        currentLanguage = Utils.getCurrentLanguage(getContext());
        watchList = WatchCenterUtil.getInstance(getContext()).getMyWatchList();
        appArgs = AppArgs.getInstance(getContext());
        adapter = new MusicListAdapter(getContext(), watchList);
        xxListView.setAdapter(adapter);
        HardSdk.getInstance().registerHardSdkCallback(sdkCallback);
        // The "watchId" extra carries the grid position, not WatchResponse.getWatchId. "page" is
        // set to 1.
        xxListView.setOnItemClickListener((parent, view1, position, id) -> openWatchDetail(parent, view1, position, id));
        return view;
    }

    private void openWatchDetail(AdapterView parent, View view1, int position, long id) {
        Intent intent = new Intent(getContext(), WatchDetailActivity.class);
        intent.putExtra("watchId", position);
        intent.putExtra("page", 1);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Mirrors the registrations in onCreateView. EventBus throws if the same subscriber
        // registers twice, so a recreated view needs this unregister first.
        super.onDestroyView();
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * "-1" marks the transfer slot idle. sdkCallback and onSetWatchClick both test for it.
     */
    void resetTransferState() {
        WatchCenterUtil.progress = 0;
        WatchCenterUtil.transterM5WatchId = "-1";
        adapter.notifyDataSetChanged();
    }

    /**
     * 点击设置按钮表盘同步到手环
     *
     * @param templateId 表盘ID
     */
    void transferWatch(String templateId) {
        // Without a connection the user gets a toast and any transfer state is cleared.
        if (!MyApplication.deviceConnected) {
            Utils.showToast(getContext(), getString(R.string.noconnected));
            resetTransferState();
            return;
        }

        // Returns silently when the chosen face is already current. The comparison uses the same
        // formatData form as the stored id.
        if (DigitalTrans.formatData("" + templateId).equals(WatchCenterUtil.currentWatchIdString)) return;

        // Sends only while auto sync is off, the device is connected and SyncUtil reports no DFU
        // in progress. Otherwise the user sees the trans_watch toast.
        if (!MyApplication.autoSyncEnabled && MyApplication.deviceConnected && !SyncUtil.getInstance(getContext()).isDfuBusy()) {
            String format = DigitalTrans.formatData("" + templateId);
            // The formatted id passes through reverseHexHighTwoLow. Zero padding is appended
            // before getODMCommand wraps it with "68".
            String revert = DigitalTrans.reverseHexHighTwoLow(format);
            HardSdk.getInstance().sendOdmCommand(DigitalTrans.getODMCommand("68", revert + "00000000000000000000"));

            // The current id is updated right after sending, without waiting for a reply from the
            // bracelet. The redraw then labels this face as current.
            WatchCenterUtil.currentWatchIdString = DigitalTrans.formatData("" + templateId);
            adapter.notifyDataSetChanged();
        } else {
            Utils.showToast(getContext(), getString(R.string.trans_watch));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // viewCreated keeps this from touching the adapter before onCreateView has created it.
        if (isVisibleToUser && viewCreated) {
            watchList.clear();
            watchList.addAll(WatchCenterUtil.getInstance(getContext()).getMyWatchList());
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Reloads the list the same way whenever a WatchStatusInchange event is posted.
     */
    @Subscribe
    public void onChange(WatchStatusInchange inchange) {
        watchList.clear();
        watchList.addAll(WatchCenterUtil.getInstance(getContext()).getMyWatchList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the outer watchList field for count, items and views. The list passed to the
     * constructor is not stored.
     */
    public class MusicListAdapter extends BaseAdapter {

        private Context context;

        public MusicListAdapter(Context context, List<WatchResponse> watchList) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return watchList.size();
        }

        @Override
        public Object getItem(int position) {
            return watchList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final WatchResponse watch = watchList.get(position);
            ViewHolder holder;
            // Rows are inflated once and then reused. The holder rides in the view's tag, so every
            // field below is reset on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_watch, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.progressBar.setCurrentText(getString(R.string.setWatch));
            holder.progressBar.setOnClickListener(v -> onSetWatchClick(watch, v));

            // Both sides go through formatData, matching how transferWatch stores
            // currentWatchIdString. The current face shows full progress and the currentWatch
            // label, and every other face shows 0.
            if (DigitalTrans.formatData("" + watch.getWatchId()).equals(WatchCenterUtil.currentWatchIdString)) {
                holder.progressBar.setProgress(100);
                holder.progressBar.setCurrentText(getString(R.string.currentWatch));
            } else {
                holder.progressBar.setProgress(0);
            }

            // Uses the name for the app's current language and falls back to the "en" entry. The
            // name is left untouched when the map itself is null.
            if (watch.getName() != null) {
                if (watch.getName().containsKey(currentLanguage)) {
                    holder.txtName.setText(watch.getName().get(currentLanguage).toString());
                } else {
                    holder.txtName.setText(watch.getName().get("en").toString());
                }
            }

            // The default watch image serves as both placeholder and error image.
            BitmapUtil.loadBitmap(getContext(), watch.getPreview(), R.mipmap.defultwatch, R.mipmap.defultwatch, holder.ivBiaoPan);
            return convertView;
        }

        private void onSetWatchClick(WatchResponse watch, View v) {
            // Blocks a new set while a transfer is marked, not yet at 100, and the device is
            // connected. After a disconnect the tap goes through to transferWatch, which then
            // shows the no-connection toast.
            if (!"-1".equals(WatchCenterUtil.transterM5WatchId) && WatchCenterUtil.progress < 100 && MyApplication.deviceConnected) {
                Utils.showToast(getContext(), getString(R.string.trans_watch));
                return;
            }
            transferWatch(watch.getWatchId());
        }

        class ViewHolder {
            @BindView(R.id.ivBiaoPan)
            ImageView ivBiaoPan;
            @BindView(R.id.txtName)
            TextView txtName;
            @BindView(R.id.progressBar)
            DownloadProgressButton progressBar;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
