/*
 * Screen where the user picks which home-page function cards (types 0 to 4) are shown and in what
 * order. Two lists of FunctionItem are read from AppArgs as dash-joined type numbers and filtered
 * against a dash-joined list of unavailable pages. The selected list goes to a drag-sort list and
 * the unselected list goes to a plain RecyclerView. Tapping add on an unselected row moves that
 * item into the selected list. The drag list's onItemShow callback puts an item back at the front
 * of the unselected list. onPause writes both lists back in the same format, in whatever order
 * they hold at that moment.
 */
package com.evvoza.sport.ui.homepage.main.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jasonhzx.dragsortlist.component.DragSortListLayout;
import com.evvoza.sport.R;
import com.evvoza.sport.entity.FunctionItem;
import com.evvoza.sport.ui.adapter.FunctionListAdapter;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FunctionModifyActivity extends AppCompatActivity {
    @BindView(R.id.recycler_view)
    DragSortListLayout mRecyclerView;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.rcyNotSelected)
    RecyclerView rcyNotSelected;
    @BindView(R.id.viewLine)
    View viewLine;

    /**
     * The same list object is handed to FunctionListAdapter; onAddItemClick appends to it and then
     * tells that adapter to refresh.
     */
    List<FunctionItem> homeSelectedItems;
    /**
     * Given to UnSelectFunctionAdapter and changed in place by both the add handler and the
     * onItemShow callback.
     */
    List<FunctionItem> noneSelectedItems;
    FunctionListAdapter adapter;

    /**
     * Starts as 5, the number of known types, and initViews lowers it by the number of unavailable
     * pages.
     */
    int maxSelectCount = 5;
    List<String> noFunctionPages;
    AppArgs appArgs;
    boolean modified = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fun_modify);
        ButterKnife.bind(this);
        toolbar.setTitleColor(Color.WHITE);
        // Must be set before initViews, which reads both stored lists through it.
        appArgs = AppArgs.getInstance(getApplicationContext());
        toolbar.setOnLeftIconClickEvent(this::onLeftIconClick);
        initViews();
    }

    private void onLeftIconClick(View view) {
        finish();
    }

    private void initViews() {
        // noFunctionPages has to be filled before the parseItems calls below, because they filter
        // against it. An empty setting splits into a single empty token, which the remove("") call
        // drops.
        String[] split = AppArgs.getInstance(getApplicationContext()).getHomeNoFunctionPage().split("-");
        noFunctionPages = new ArrayList<>(Arrays.asList(split));
        noFunctionPages.remove("");
        // Example: a stored value of "2-4" gives ["2","4"], so maxSelectCount is 5 - 2 = 3; an
        // empty value gives 5.
        maxSelectCount = 5 - noFunctionPages.size();

        homeSelectedItems = parseItems(appArgs.getHomeDataSelected());
        noneSelectedItems = parseItems(appArgs.getHomeNoneDataSelected());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rcyNotSelected.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcyNotSelected.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The divider line under the selected list is hidden once the list holds exactly
        // maxSelectCount items.
        if (homeSelectedItems.size() == maxSelectCount) {
            viewLine.setVisibility(View.GONE);
        }
        // A local variable, so the onItemShow callback below captures this instance to refresh it.
        UnSelectFunctionAdapter unSelectAdapter = new UnSelectFunctionAdapter(noneSelectedItems);
        rcyNotSelected.setAdapter(unSelectAdapter);

        adapter = new FunctionListAdapter(this, homeSelectedItems);
        adapter.setOnEditItemListener(new FunctionListAdapter.OnEditItemListener() {
            @Override
            public void onItemClick(FunctionItem item) {

            }

            @Override
            public void onItemShow(FunctionItem item) {
                LogUtil.d("item remove ", item.toString());
                // Inserting at index 0 puts the returned item at the top of the unselected list;
                // setNewData is then given the same list so the rows redraw.
                noneSelectedItems.add(0, item);
                unSelectAdapter.setNewData(noneSelectedItems);
                if (homeSelectedItems.size() == maxSelectCount) {
                    viewLine.setVisibility(View.GONE);
                } else {
                    viewLine.setVisibility(View.VISIBLE);
                }
                modified = true;
            }

            @Override
            public void onItemHide(FunctionItem item) {

            }
        });
        mRecyclerView.setAdapter(adapter);

        adapter.onItemShow(true);
    }


    @Override
    protected void onPause() {
        // Saving on every pause covers both leaving through the toolbar icon, which calls finish,
        // and moving to the background.
        super.onPause();
        LogUtil.d("First ", " onPause...");
        String homeData = serializeItems(homeSelectedItems);
        String homeNoneData = serializeItems(noneSelectedItems);
        appArgs.setHomeDataSelected(homeData);
        appArgs.setHomeNoneDataSelected(homeNoneData);
        LogUtil.d("First ", " ondestry...");
    }

    /**
     * Joins item types with "-" and trims the trailing dash; types 0, 2, 1 become "0-2-1". A null
     * or empty list gives "", which parseItems reads back as an empty list.
     */
    private String serializeItems(List<FunctionItem> items) {
        String pages = "";
        if (items != null) {
            for (FunctionItem item : items) {
                pages += item.getType() + "-";
            }
            if (pages.endsWith("-")) {
                pages = pages.substring(0, pages.length() - 1);
            }

        }
        return pages;
    }

    /**
     * Each dash-separated token that is not in noFunctionPages is parsed as an int and mapped to
     * its icon and title string. Numbers other than 0 to 4 are skipped, and a non-numeric token
     * makes Integer.valueOf throw NumberFormatException. Example: "0-3-4" with noFunctionPages
     * ["3"] yields items for types 0 and 4.
     */
    private List parseItems(String pages) {
        List<FunctionItem> items = new ArrayList<>();
        if (!TextUtils.isEmpty(pages)) {
            String[] pagess = pages.split("-");
            for (String page : pagess) {
                if (!noFunctionPages.contains(page)) {
                    int p = Integer.valueOf(page);
                    if (p == 0) {
                        items.add(new FunctionItem(0, R.mipmap.item_step, getString(R.string.sport)));
                    } else if (p == 1) {
                        items.add(new FunctionItem(1, R.mipmap.item_sleep, getString(R.string.sleep)));
                    } else if (p == 2) {
                        items.add(new FunctionItem(2, R.mipmap.item_heart, getString(R.string.heart)));
                    } else if (p == 3) {
                        items.add(new FunctionItem(3, R.mipmap.item_bloodpressure, getString(R.string.bloodPressure)));
                    } else if (p == 4) {
                        items.add(new FunctionItem(4, R.mipmap.item_oxygen, getString(R.string.oxygen)));
                    }
                }
            }
        }
        return items;
    }

    /**
     * An inner class, so its click handler can reach the activity's two lists, the drag-list
     * adapter and viewLine.
     */
    public class UnSelectFunctionAdapter extends BaseQuickAdapter<FunctionItem, BaseViewHolder> {

        public UnSelectFunctionAdapter(List<FunctionItem> items) {
            super(R.layout.item_unselectfunction, items);
        }

        @Override
        protected void convert(BaseViewHolder helper, FunctionItem item) {
            bindItem(helper, item);
        }

        /**
         * The type-to-icon mapping is the same as in parseItems; the row title comes from the item
         * itself.
         */
        protected void bindItem(BaseViewHolder viewHolder, FunctionItem item) {
            if (item.getType() == 0) {
                viewHolder.setImageResource(R.id.ivIcon, R.mipmap.item_step);
            } else if (item.getType() == 1) {
                viewHolder.setImageResource(R.id.ivIcon, R.mipmap.item_sleep);
            } else if (item.getType() == 2) {
                viewHolder.setImageResource(R.id.ivIcon, R.mipmap.item_heart);
            } else if (item.getType() == 3) {
                viewHolder.setImageResource(R.id.ivIcon, R.mipmap.item_bloodpressure);
            } else if (item.getType() == 4) {
                viewHolder.setImageResource(R.id.ivIcon, R.mipmap.item_oxygen);
            }
            viewHolder.setText(R.id.tv_name, item.getTitle());
            // The listener is set again on every bind, so a reused row always adds the item it
            // currently shows.
            viewHolder.setOnClickListener(R.id.ivAddItem, view -> onAddItemClick(item, view));
        }

        /**
         * Adds the item to the selected list and refreshes the drag list, then removes it from
         * this adapter's list and refreshes this adapter. Finally it updates the divider line by
         * the same rule as initViews.
         */
        private void onAddItemClick(FunctionItem item, View view) {
            modified = true;
            homeSelectedItems.add(item);
            adapter.notifyDataSetChanged();
            noneSelectedItems.remove(item);
            notifyDataSetChanged();
            if (homeSelectedItems.size() == maxSelectCount) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
