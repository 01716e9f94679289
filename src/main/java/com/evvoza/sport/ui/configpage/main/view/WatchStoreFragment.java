/*
 * Fetches the face list for the device type on an IO thread, then replaces the contents of the
 * shared store list on the main thread and refreshes the grid. The adapter reads that list
 * directly. Each item's button state comes from WatchCenterUtil's current face id and from whether
 * the face's download folder has files. Tapping an item or its button opens the detail page with
 * the position, and the subscription is disposed when the view goes.
 */
package com.evvoza.sport.ui.configpage.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.WatchResponse;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.ui.configpage.WatchDetailActivity;
import com.evvoza.sport.ui.widget.view.DownloadProgressButton;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.DigitalTrans;
import com.evvoza.sport.utils.FileUtil;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WatchCenterUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Grid of the store's watch faces, loaded from the server (device/getWatch) for the bound device
 * type into WatchCenterUtil's store list, which WatchDetailActivity reads by position. A tap opens
 * the face's detail page, where it is downloaded and set.
 */
public class WatchStoreFragment extends BaseFragment {
    private static final String TAG = WatchStoreFragment.class.getSimpleName();
    GridView xxListView;
    StoreListAdapter adapter;
    List<WatchResponse> watchList;
    String currentLanguage;
    /**
     * Subscription of the running list request, kept so onDestroyView can cancel it.
     */
    Disposable disposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watchstore, container, false);
        xxListView = view.findViewById(R.id.xxListView);
        // Read once per view and used as the key into each face's name map.
        currentLanguage = Utils.getCurrentLanguage(getContext());
        // The store list is filled in place, so the detail page finds the face at the same position.
        watchList = WatchCenterUtil.getInstance(getContext()).getWatchStoreList();
        adapter = new StoreListAdapter(getContext());
        xxListView.setAdapter(adapter);
        xxListView.setOnItemClickListener((parent, item, position, id) -> openWatchDetail(position));
        // Starts the request on every view creation; until it answers, the grid shows whatever the
        // shared list already held.
        loadWatches();
        return view;
    }

    private void loadWatches() {
        // Without a connection only a toast is shown, and the list stays as it was.
        if (!NetUtils.isConnected(getContext())) {
            Utils.showToast(getContext(), getString(R.string.no_net));
            return;
        }
        String mode = AppArgs.getInstance(getContext()).getRealDeviceType();
        // Network work runs on the IO scheduler, and results come back on the main thread because
        // both callbacks touch views and the adapter.
        disposable = HttpImpl.getInstance().getWatchList(mode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showWatches, this::onLoadFail);
    }

    private void showWatches(BaseEntity<List<WatchResponse>> entity) {
        // Clearing first makes each answer replace the list rather than append to it; a null data
        // field leaves the grid empty.
        watchList.clear();
        if (entity.getData() != null) {
            watchList.addAll(entity.getData());
        }
        adapter.notifyDataSetChanged();
    }

    private void onLoadFail(Throwable throwable) {
        // A failure keeps the current list and only logs and toasts.
        LogUtil.d(TAG, "load watches failed: " + throwable);
        Utils.showToast(getContext(), getString(R.string.watch_store_load_failed));
    }

    private void openWatchDetail(int position) {
        Intent intent = new Intent(getContext(), WatchDetailActivity.class);
        // "watchId" carries the grid position; page 0 makes the detail page read the store list.
        intent.putExtra("watchId", position);
        intent.putExtra("page", 0);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A face may have been downloaded or set on the detail page meanwhile.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops a late answer from updating the adapter or showing a toast for a view
        // that no longer exists.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Holds no copy of the data: counts and items come from the outer watchList, so any change to
     * that list needs notifyDataSetChanged.
     */
    class StoreListAdapter extends BaseAdapter {
        private Context context;

        StoreListAdapter(Context context) {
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
            // Item ids are positions, matching the position-based extra sent to the detail page.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WatchResponse watch = watchList.get(position);
            // Rows are recycled, so every branch below sets both the progress and the text,
            // replacing a reused row's old state.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_watch, null);
            }
            ImageView ivBiaoPan = convertView.findViewById(R.id.ivBiaoPan);
            TextView txtName = convertView.findViewById(R.id.txtName);
            DownloadProgressButton progressBar = convertView.findViewById(R.id.progressBar);

            if (watch.getName() != null) {
                // Falls back to the English name when the current language has no entry.
                String name = watch.getName().containsKey(currentLanguage) ? watch.getName().get(currentLanguage) : watch.getName().get("en");
                txtName.setText(name);
            }
            // Current face: full bar; downloaded face: ready to set; otherwise: to download.
            if (DigitalTrans.formatData("" + watch.getWatchId()).equals(WatchCenterUtil.currentWatchIdString)) {
                progressBar.setProgress(100);
                progressBar.setCurrentText(getString(R.string.currentWatch));
            } else if (!FileUtil.isEmptyFileDir(FileUtil.getWatchFilePath("" + watch.getId()))) {
                progressBar.setProgress(0);
                progressBar.setCurrentText(getString(R.string.setWatch));
            } else {
                progressBar.setProgress(0);
                progressBar.setCurrentText(getString(R.string.download));
            }
            // The button is clickable on its own and takes the touch, so it needs the same handler
            // as the grid's item click.
            progressBar.setOnClickListener(v -> openWatchDetail(position));
            BitmapUtil.loadBitmap(getContext(), watch.getPreview(), R.mipmap.defultwatch, R.mipmap.defultwatch, ivBiaoPan);
            return convertView;
        }
    }
}
