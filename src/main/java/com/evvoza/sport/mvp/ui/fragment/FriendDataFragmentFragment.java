/*
 * Shows one friend's latest sport figures in a grid. initData sends a single request for the
 * friend named by the host activity's "userId" extra. The answer becomes a list of FriendSportData
 * rows in the fragment field sportDataList, and DataAdapter reads that field directly and renders
 * each row by its type number. The screen has three states: no permission, no data, and data with
 * an update time. Views are bound in onCreateView, and onDestroyView disposes the request before
 * unbinding.
 */
package com.evvoza.sport.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.di.component.DaggerFriendDataFragmentComponent;
import com.evvoza.sport.di.module.FriendDataFragmentModule;
import com.evvoza.sport.entity.FriendData;
import com.evvoza.sport.entity.FriendSportData;
import com.evvoza.sport.mvp.contract.FriendDataFragmentContract;
import com.evvoza.sport.mvp.presenter.FriendDataFragmentPresenter;
import com.evvoza.sport.ui.widget.view.MyGridView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FriendDataFragmentFragment extends BaseFragment<FriendDataFragmentPresenter> implements FriendDataFragmentContract.View {
    /**
     * Holds the friend-data request. loadData creates it, and onDestroyView disposes it.
     */
    private CompositeDisposable disposables;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerFriendDataFragmentComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .friendDataFragmentModule(new FriendDataFragmentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend_data, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }


    private void loadData() {

        // Reads the same "userId" key that FriendListFragment.onItemClick puts on the intent it
        // starts. A missing extra gives null, which is passed on as it is.
        String userId = getActivity().getIntent().getStringExtra("userId");
        disposables = new CompositeDisposable();
        // The request runs on the io scheduler, and both callbacks run on the main thread because
        // showData and showError change views. If showData throws, for example when a figure is
        // not numeric, RxJava's lambda subscriber passes that exception to showError.
        disposables.add(DataRepo.getInstance(getContext())
                .getFriendData(MyApplication.token, userId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((Disposable disposable) -> onSubscribe(disposable))

                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((friendData -> showData(friendData)), throwable -> showError(throwable)));


    }

    private void showData(FriendData friendData) throws Exception {
        // Returns before sportDataList is built, so on a first load the list stays null and no
        // adapter is set.
        if(friendData.noPermission){
            rlNoAuthor.setVisibility(View.VISIBLE);
            labelLatestTime.setVisibility(View.GONE);
            rlNoData.setVisibility(View.GONE);
            return;
        }
        sportDataList = new ArrayList<>();

        // Appending ":00" gives the stored time a seconds part before conversion. The next line
        // cuts the formatted result at its last colon, so a result ending in 12:30:00 shows as
        // 12:30. A formatted string with no colon would make substring throw.
        String time = TimeUtil.timeStamp2FullDate(TimeUtil.dateToGMTStamp(friendData.lastTime+":00"));
        txtUpdateTime.setText(time.substring(0,time.lastIndexOf(":")));
        // A figure is added only when its string is non-empty, so the list holds zero to five rows
        // in the order stepData, sleepData, heartRate, mileageData, caloriesData. The second
        // constructor argument here matches the case numbers in DataAdapter.getView.
        if(!TextUtils.isEmpty(friendData.stepData))
        sportDataList.add(new FriendSportData(0,1,Integer.valueOf(friendData.stepData)));

        if(!TextUtils.isEmpty(friendData.sleepData))
        sportDataList.add(new FriendSportData(1,2,Integer.valueOf(friendData.sleepData)));

        if(!TextUtils.isEmpty(friendData.heartRate))
        sportDataList.add(new FriendSportData(2,3,Integer.valueOf(friendData.heartRate)));

        // Mileage is the only figure parsed as a float. The other figures must be whole numbers,
        // because Integer.valueOf throws on text such as 3.5.
        if(!TextUtils.isEmpty(friendData.mileageData))
        sportDataList.add(new FriendSportData(3,4,Float.valueOf(friendData.mileageData)));

        if(!TextUtils.isEmpty(friendData.caloriesData))
        sportDataList.add(new FriendSportData(4,5,Integer.valueOf(friendData.caloriesData)));


        // An empty list shows the no-data layout and hides the update-time label. The adapter is
        // still set, with zero rows.
        if(sportDataList.size()==0){
            rlNoData.setVisibility(View.VISIBLE);
            labelLatestTime.setVisibility(View.GONE);
        }else {
            rlNoData.setVisibility(View.GONE);
            labelLatestTime.setVisibility(View.VISIBLE);
        }
        // A new adapter is set for each response because the adapter reads sportDataList, which
        // this method has just replaced.
        DataAdapter adapter = new DataAdapter(getContext());
        gridView.setAdapter(adapter);

    }


    /**
     * Only an error whose message is exactly "10026" switches to the no-data view. Any other
     * failure says so in a toast, as the rest of this screen does.
     */
    private void showError(Throwable throwable) throws Exception {
        if("10026".equals(throwable.getMessage())){
            rlNoData.setVisibility(View.VISIBLE);
            labelLatestTime.setVisibility(View.GONE);
        } else {
            Utils.showToast(getContext(), getString(R.string.getInfoFailed));
        }

    }

    /**
     * Passed to doOnSubscribe. It does nothing when the request starts.
     */
    private static void onSubscribe(Disposable disposable) throws Exception {

    }

    /**
     * Formats mileage with one digit after the point, so 3.14 shows as 3.1 and 5 shows as 5.0.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.0");

    public void onResult(Object o) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @BindView(R.id.gridView)
    MyGridView gridView;
   /**
    * Rows for the grid, rebuilt by showData. It stays null until the first response that has
    * permission, and DataAdapter indexes it with no null check.
    */
   List<FriendSportData> sportDataList;

    /**
     * An inner class, so it reads sportDataList, decimalFormat and the fragment's getString.
     * Because of getString, the fragment must be attached while rows are drawn.
     */
    public class DataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sportDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return sportDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        Context context;

        public DataAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            FriendSportData sportData = sportDataList.get(position);
            ViewHolder holder;
            // Rows are reused. A new row view gets a ViewHolder stored in its tag, and a recycled
            // row returns the holder from that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_friendsportdata, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both views are hidden first because only the sleep case shows the second value. A
            // row recycled from sleep would otherwise keep its minutes visible under another
            // figure.
            holder.txtLabel2.setVisibility(View.GONE);
            holder.value2.setVisibility(View.GONE);
            // A type outside 1 to 5 leaves a recycled row showing its earlier texts and icon,
            // apart from the hidden second pair.
            switch (sportData.type) {
                case 1:
                    holder.value1.setText("" + sportData.value.intValue());
                    holder.txtLabel1.setText(getString(R.string.step));
                    holder.labelTitle.setText(getString(R.string.stepnum));
                    holder.ivIcon.setBackgroundResource(R.mipmap.icon_step);
                    break;
                case 2:
                    holder.ivIcon.setBackgroundResource(R.mipmap.icon_sleep);
                    holder.labelTitle.setText(getString(R.string.sleep));
                    // The value is split by 60 into value1 and value2, which carry the hour and
                    // min labels. For example, 450 gives 7 and 30.
                    holder.value1.setText("" + sportData.value.intValue() / 60);
                    holder.value2.setText("" + sportData.value.intValue() % 60);
                    holder.txtLabel1.setText(getString(R.string.hour));
                    holder.txtLabel2.setText(getString(R.string.min));
                    holder.txtLabel2.setVisibility(View.VISIBLE);
                    holder.value2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.ivIcon.setBackgroundResource(R.mipmap.icon_xinlv);
                    holder.labelTitle.setText(getString(R.string.heart));
                    holder.value1.setText("" + sportData.value.intValue());
                    holder.txtLabel1.setText("bpm");
                    break;
                case 4:
                    holder.ivIcon.setBackgroundResource(R.mipmap.icon_licheng);
                    holder.labelTitle.setText(getString(R.string.licheng));
                    // Kilometres are the default. When the inch setting is on, the value goes
                    // through Utils.km2yl and gets the Mi label.
                    if (!AppArgs.getInstance(getContext()).getIsInch()) {
                        holder.txtLabel1.setText(getString(R.string.kilometer));
                        holder.value1.setText("" + decimalFormat.format(sportData.value.floatValue()));
                    } else {
                        holder.txtLabel1.setText(getString(R.string.Mi));
                        holder.value1.setText("" + decimalFormat.format(Utils.km2yl(sportData.value.floatValue())));
                    }
                    break;
                case 5:
                    holder.ivIcon.setBackgroundResource(R.mipmap.icon_kcal);
                    holder.labelTitle.setText(getString(R.string.caloies));
                    holder.value1.setText("" + sportData.value.intValue());
                    holder.txtLabel1.setText(getString(R.string.calo));
                    break;
            }

            return convertView;
        }

        class ViewHolder {

            @BindView(R.id.value1)
            public TextView value1;
            @BindView(R.id.txtLabel1)
            public TextView txtLabel1;
            @BindView(R.id.value2)
            public TextView value2;
            @BindView(R.id.txtLabel2)
            public TextView txtLabel2;
            @BindView(R.id.labelTitle)
            public TextView labelTitle;
            @BindView(R.id.ivIcon)
            public ImageView ivIcon;

            public ViewHolder(View itemView) {
                // Fills the six fields through the ViewHolder binding class. A row layout missing
                // any of these ids throws here.
                ButterKnife.bind(this,itemView);
            }
        }
    }


    /**
     * Set in onCreateView and released in onDestroyView. Unbinding it a second time throws.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a pending response from reaching showData or showError after the view is
        // gone. The field is null if loadData never ran.
        if (disposables != null) {
            disposables.dispose();
        }
        unbinder.unbind();
    }

    @BindView(R.id.txtUpdateTime)
    TextView txtUpdateTime;
    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;
    @BindView(R.id.rlNoAuthor)
    RelativeLayout rlNoAuthor;
    @BindView(R.id.labelLatestTime)
    TextView labelLatestTime;
}
