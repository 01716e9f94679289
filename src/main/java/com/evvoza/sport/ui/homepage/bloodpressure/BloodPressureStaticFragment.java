/*
 * Hosts a horizontal ViewPager of 1000 blood-pressure detail pages, with the last page standing
 * for today. onAttach copies the selected date from the host activity, onCreate reads the page
 * index that newInstance stored, and onCreateView binds the view and calls initViewPager, which
 * opens on the page for that date.
 */
package com.evvoza.sport.ui.homepage.bloodpressure;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.TimeUtil;

import java.text.ParseException;

public class BloodPressureStaticFragment extends BaseFragment {
    @BindView(R.id.vp_day_statistica)
    ViewPager viewPager;
    Unbinder unbinder;

    private int pageIndex = 0;
    String selectedDate;//获取选择的时间
    boolean viewCreated;

    /**
     * Stores pageIndex under "args_page" for onCreate to read back; without these arguments
     * getArguments() is null and onCreate fails.
     */
    public static BloodPressureStaticFragment newInstance(int pageIndex) {
        Bundle args = new Bundle();
        args.putInt("args_page", pageIndex);
        BloodPressureStaticFragment fragment = new BloodPressureStaticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageIndex = getArguments().getInt("args_page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.day_sleep_statisc_viewpager, container, false);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        initViewPager();
        return view;
    }

    /**
     * Runs before onCreateView, so selectedDate is set when initViewPager reads it; the host must
     * be a BloodPressureHistoryActivity or the cast throws.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        selectedDate = ((BloodPressureHistoryActivity) getActivity()).selectedDate;
    }

    /**
     * Picks the start page from the day gap: when daysBetween returns 3, selecting is 1000 - 3 - 1
     * = 996, and 0 gives 999, the last page; a negative gap passes getCount() itself. An empty
     * date means today, and a ParseException leaves the pager on page 0.
     */
    private void initViewPager() {
        // viewCreated is set just before the call from onCreateView and cleared in onDestroyView,
        // so the pager is only touched while bound.
        if (viewCreated) {
            ScreenSlidePagerAdapter adapter = new ScreenSlidePagerAdapter(getChildFragmentManager());// 得到适配器;
            int selecting = 0;
            viewPager.setAdapter(adapter);
            if (TextUtils.isEmpty(selectedDate)) {
                selectedDate = TimeUtil.getCurrentDate();
            }

            try {
                int days = DateUtils.daysBetween(selectedDate, TimeUtil.getCurrentDate());//获取相差的天数
                if (days < 0) {
                    selecting = adapter.getCount();
                    viewPager.setCurrentItem(selecting);
                } else {
                    selecting = adapter.getCount() - days - 1;
                    viewPager.setCurrentItem(selecting);//最后一页为今天，往前数相差的天数
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
     * Fixed 1000 pages; as a state adapter it drops off-screen page fragments and keeps only their
     * saved state.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = BloodPressureDetailFragment.newInstance(pageIndex, position);
            return fragment;
        }

        @Override
        public int getCount() {
            return 1000;
        }
    }



}
