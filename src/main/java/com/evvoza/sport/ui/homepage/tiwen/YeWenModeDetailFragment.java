/*
 * Shows one page of temperature history as a chart, lowest and highest value labels, and a list of
 * readings for the selected chart point; the page argument picks day (0), week (1) or month (2).
 * onCreate derives the page's date from its pager position, and onCreateView binds the views,
 * builds the list adapter and starts the matching query. The asynchronous result goes through
 * showData to the chart and labels, preselects the last point and hands that point's readings to
 * the adapter. Tapping a chart point goes through onItemSelected to swap the adapter's list.
 * viewCreated, set in onCreateView and cleared in onDestroyView, gates every result callback.
 */
package com.evvoza.sport.ui.homepage.tiwen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.entity.HealthYeWenModel;
import com.evvoza.sport.entity.TempModel;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.ui.homepage.tiwen.view.DetailYeWenChart;
import com.evvoza.sport.ui.widget.view.ListViewForScrollView;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.MCommonUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YeWenModeDetailFragment extends BaseFragment {

    @BindView(R.id.txtDate)
    TextView txtDate;//日期文字
    @BindView(R.id.bodyLineChart)
    DetailYeWenChart bodyLineChart;
    @BindView(R.id.txtMinHeart)
    MyTextView txtMinHeart;//最低体温
    @BindView(R.id.txtMaxHeart)
    MyTextView txtMaxHeart;//最高体温
    @BindView(R.id.listview)
    ListViewForScrollView listview;
    Unbinder unbinder;
    /**
     * Set first from the host activity in onAttach, then replaced in onCreate for page kinds 0 to
     * 2; loadMonth needs at least one '-' in it.
     */
    String date;//当前日期
    /**
     * Read once in onCreateView and used for the list rows, while showData rereads the setting on
     * every call.
     */
    boolean celsius;//是否是摄氏单位

    /**
     * Starts empty, so the list shows nothing until a load calls setData.
     */
    List<TempModel> tempList = new ArrayList<>();
    /**
     * 0, 1 or 2 selects the day, week or month loader in loadIfReady; any other value loads
     * nothing.
     */
    private int page = 0;
    /**
     * Pager position in 0 to 999, as given by YeWenStaticFragment.
     */
    private int pos = 0;
    private String tag = TiwenDayModeDetailFragment.class.getSimpleName();
    boolean viewCreated;
    MusicListAdapter adapter;


    /**
     * Both values go into the arguments, so onCreate can read them back when the fragment is
     * recreated.
     */
    public static YeWenModeDetailFragment newInstance(int page, int pos) {
        Bundle args = new Bundle();
        args.putInt("args_page", page);
        args.putInt("args_pos", pos);
        YeWenModeDetailFragment fragment = new YeWenModeDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("args_page");
        pos = getArguments().getInt("args_pos");
        // onAttach runs before onCreate, so this switch overwrites the activity's date for pages 0
        // to 2. The offset pos - 1000 + 1 maps position 999 to 0 and position 996 to -3, passed to
        // the helper for the page kind.
        switch (page) {
            case 0:
                date = DateUtils.getBeforeDate(new Date(), pos - 1000 + 1);
                break;
            case 1:
                date = DateUtils.dayToOffsetWeekDates(new Date(), pos - 1000 + 1);
                break;
            case 2:
                date = DateUtils.dayToOffsetMonthDate(new Date(), pos - 1000 + 1);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_yewendetail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        viewCreated = true;
        celsius = AppArgs.getInstance(getContext()).getWeatherCUnit();
        // The adapter starts on the fragment's empty tempList. Later loads give it other lists
        // through setData.
        adapter = new MusicListAdapter(getContext(), tempList);
        listview.setAdapter(adapter);
        // Runs after the adapter is attached, because every result callback ends in
        // adapter.setData.
        loadIfReady();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a YeWenHistoryActivity; any other host throws
        // ClassCastException.
        date = ((YeWenHistoryActivity) getActivity()).currentDate;
    }

    private void loadIfReady() {
        if (!viewCreated) {
            return;
        }
        switch (page) {
            case 0:
                loadDay();
                break;
            case 1:
                loadWeek();
                break;
            case 2:
                loadMonth();
                break;
        }
    }

    private void loadDay() {
        txtDate.setText("" + date);
        DataRepo.getInstance(getContext()).queryDayYeWen(MyApplication.account, date)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(model -> {
                    // The result can arrive after onDestroyView has nulled the bound views, and is
                    // dropped in that case.
                    if (viewCreated) {
                        onDayData(model);
                    }
                });
    }

    private void onDayData(HealthYeWenModel model) throws Exception {
        // showData repeats these three chart calls with the same values, so the chart ends with 24
        // columns either way.
        bodyLineChart.setBottomShowItemNum(24);
        bodyLineChart.setCunitMode(AppArgs.getInstance(getContext()).getWeatherCUnit());
        bodyLineChart.setDailyList(model.listMap,model.realPosList);
        showData(model);
        // Preselects the last entry of realPosList, so the chart's touch position and the list
        // both point at that entry's readings without a tap.
        if (model.listMap.size() > 0) {
            bodyLineChart.setTouchPos(model.realPosList.size() - 1);
            List<TempModel> list = model.listMap.get(model.realPosList.get(model.realPosList.size() - 1));
            adapter.setData(list);
        }
    }

    private void loadWeek() {
        String firstDay = TimeUtil.getWeekStart(date);
        String lastDay = TimeUtil.getWeekEnd(date);
        // Shows the second and third '-' separated parts of each week bound, joined by '~'. Both
        // bounds must split into at least three parts.
        txtDate.setText(firstDay.split("-")[1] + "-" + firstDay.split("-")[2] + "~" + lastDay.split("-")[1] + "-" + lastDay.split("-")[2]);
        DataRepo.getInstance(getContext()).queryWeekYeWen(MyApplication.account, date)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(model -> {
                    if (viewCreated) {
                        onWeekData(model);
                    }
                });
    }

    private void onWeekData(HealthYeWenModel model) throws Exception {
        // This 7 is set again by showData for page 1.
        bodyLineChart.setBottomShowItemNum(7);
        showData(model);
        if (model.listMap.size() > 0) {
            bodyLineChart.setTouchPos(model.realPosList.size() - 1);
            List<TempModel> list = model.listMap.get(model.realPosList.get(model.realPosList.size() - 1));
            adapter.setData(list);
        }

    }

    /**
     * 显示图表及最高最低体温
     *
     * @param model
     */
    void showData(HealthYeWenModel model) {
        // Month (page 2) has no case here, so the day count that onMonthData set just before this
        // call stays in force.
        switch (page) {
            case 0:
                bodyLineChart.setBottomShowItemNum(24);
                break;
            case 1:
                bodyLineChart.setBottomShowItemNum(7);
                break;
        }
        bodyLineChart.setCunitMode(AppArgs.getInstance(getContext()).getWeatherCUnit());

        bodyLineChart.setDailyList(model.listMap, model.realPosList);
        // The listener captures this model, so taps look up points in the most recently shown
        // result.
        bodyLineChart.setOnItemClicked(pos -> onItemSelected(model, pos));
        if (AppArgs.getInstance(getContext()).getWeatherCUnit()) {
            txtMinHeart.setText(MCommonUtil.keepTwoDecimalStringNoRound(model.minTemps) + "℃");
            txtMaxHeart.setText(MCommonUtil.keepTwoDecimalStringNoRound(model.maxTemps) + "℃");
        } else {
            txtMinHeart.setText(MCommonUtil.keepTwoDecimalStringNoRound(Utils.getFWeatherByCUnit(model.minTemps)) + "℉");
            txtMaxHeart.setText(MCommonUtil.keepTwoDecimalStringNoRound(Utils.getFWeatherByCUnit(model.maxTemps)) + "℉");
        }
        // Checked after formatting and against the Celsius value, so any value below -200 replaces
        // the text with "--" in either unit.
        if (model.minTemps < -200) {
            txtMinHeart.setText("--");
        }
        if (model.maxTemps < -200) {
            txtMaxHeart.setText("--");
        }
    }

    private void onItemSelected(HealthYeWenModel model, int pos) {
        // A negative position is ignored. Otherwise pos indexes realPosList, and that element
        // picks the readings in listMap.
        if (0 <= pos) {
            List<TempModel> list = model.listMap.get(model.realPosList.get(pos));
            adapter.setData(list);
        }
    }

    private void loadMonth() {
        // Drops the last '-' part, so "a-b-c" becomes "a-b". Without a '-', substring(0, -1)
        // throws.
        txtDate.setText("" + date.substring(0, date.lastIndexOf("-")));
        String time = "" + date.substring(0, date.lastIndexOf("-"));
        // The same day count sizes both the query and the chart's columns in onMonthData.
        int days = TimeUtil.getDaysOfMonth(time);
        DataRepo.getInstance(getContext()).queryMonthYeWen(MyApplication.account, time, days)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(model -> {
                    if (viewCreated) {
                        onMonthData(days, model);
                    }
                });
    }

    private void onMonthData(int days, HealthYeWenModel model) throws Exception {
        bodyLineChart.setBottomShowItemNum(days);
        showData(model);
        if (model.listMap.size() > 0) {
            bodyLineChart.setTouchPos(model.realPosList.size() - 1);
            List<TempModel> list = model.listMap.get(model.realPosList.get(model.realPosList.size() - 1));
            adapter.setData(list);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls the bound views, and clearing the flag makes pending result callbacks skip
        // them.
        unbinder.unbind();
        viewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Lists the readings of one chart point. It keeps the list reference it is given rather than a
     * copy.
     */
    public class MusicListAdapter extends BaseAdapter {
        List<TempModel> tempList;
        private Context context;

        public MusicListAdapter(Context context, List<TempModel> tempList) {
            this.context = context;
            this.tempList = tempList;
        }

        /**
         * Replaces the shown list and asks the ListView to redraw. The list must not be null,
         * because getCount calls size on it.
         */
        public void setData(List<TempModel> tempList) {
            this.tempList = tempList;
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return tempList.size();
        }

        @Override
        public Object getItem(int position) {
            return tempList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids are not stable across setData calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TempModel tempModel = tempList.get(position);
            ViewHolder viewHolder;
            // A recycled row reuses the holder stored in its tag. A row is inflated, with no
            // parent, only when there is none to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_temp, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.txtDate.setText(tempModel.getTestMomentTime());

            // Uses the unit read when the view was created, so a later unit change shows here only
            // after the view is recreated.
            if (celsius) {
                viewHolder.txtValue.setText("" + MCommonUtil.keepTwoDecimalStringNoRound(tempModel.getTemps()));
                viewHolder.txtUnit.setText("℃");
            } else {
                viewHolder.txtValue.setText("" + MCommonUtil.keepTwoDecimalStringNoRound(Utils.getFWeatherByCUnit(tempModel.getTemps())));
                viewHolder.txtUnit.setText("℉");
            }
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.txtValue)
            TextView txtValue;
            @BindView(R.id.txtUnit)
            TextView txtUnit;
            @BindView(R.id.txtDate)
            TextView txtDate;

            /**
             * Fills the three fields through the generated row binding. The layout must contain
             * all three ids.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
