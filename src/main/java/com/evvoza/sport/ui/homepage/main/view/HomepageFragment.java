/*
 * Builds both the tabs and the pager from the same page-code string. onCreateView splits
 * pagePriority on '-', makes one TitleBean for each code that tabIcon accepts, and hands the whole
 * string to HomeViewpagerAdapter. A tab click moves the pager, and any page change marks the tab
 * through HomepagePresenter and reports the position to it. The presenter, both adapters and the
 * pager are created anew with each view.
 */
package com.evvoza.sport.ui.homepage.main.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.homepage.main.model.HomeViewpagerAdapter;
import com.evvoza.sport.ui.homepage.main.model.TitleAdapter;
import com.evvoza.sport.ui.homepage.main.model.entity.TitleBean;
import com.evvoza.sport.ui.homepage.main.presenter.HomepagePresenter;
import com.evvoza.sport.ui.homepage.main.viewinterface.IHomepageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged home: a strip of tab icons (TitleAdapter) above a pager of HomeViewpagerAdapter's
 * pages. The "pagePriority" argument lists the page codes in order ("1" step ... "8" temperature,
 * all of them when absent). The step page holds StepHomePage two levels down, which finds this
 * fragment as its grandparent.
 */
public class HomepageFragment extends Fragment implements IHomepageView {

    /**
     * Argument key for the page codes, joined by '-'. For example, "3-1-2-4-5-6-7-8" puts the
     * heart page first.
     */
    public static final String PAGE_PRIORITY = "pagePriority";
    public static final String ALL_PAGES = "1-2-3-4-5-6-7-8";

    HomepagePresenter presenter;
    TitleAdapter titleAdapter;
    HomeViewpagerAdapter pagerAdapter;
    ViewPager viewPager;

    public static HomepageFragment newInstance(String pagePriority) {
        HomepageFragment fragment = new HomepageFragment();
        Bundle args = new Bundle();
        args.putString(PAGE_PRIORITY, pagePriority);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        // Bundle.getString with a default also returns ALL_PAGES when the key is absent or holds
        // null, so pagePriority is never null.
        String pagePriority = getArguments() != null ? getArguments().getString(PAGE_PRIORITY, ALL_PAGES) : ALL_PAGES;
        presenter = new HomepagePresenter(this);

        List<TitleBean> beans = new ArrayList<>();
        // An empty or unknown code gets icon 0 and no tab. For example, "3--1" splits into "3", ""
        // and "1" and gives two tabs.
        for (String code : pagePriority.split("-")) {
            int icon = tabIcon(code);
            if (icon != 0) {
                // The last argument is true only for the first tab added, because beans is empty
                // just then. This matches the pager opening on page 0.
                beans.add(new TitleBean(0, icon, icon, code, beans.isEmpty()));
            }
        }
        titleAdapter = new TitleAdapter(getContext());
        titleAdapter.setBeans(beans);
        RecyclerView titles = view.findViewById(R.id.homeTitleRecycler);
        titles.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        titles.setAdapter(titleAdapter);
        // selectTab is called here directly because clicking the tab already shown makes
        // setCurrentItem a no-op, and then onPageSelected does not fire. For any other tab,
        // selectTab runs a second time from onPageSelected.
        titleAdapter.setOnItemClickListener((v, position) -> {
            presenter.selectTab(titleAdapter, position);
            viewPager.setCurrentItem(position);
        });

        // The click lambda above reads viewPager only when a click happens, and by then this
        // assignment has run.
        viewPager = view.findViewById(R.id.homeViewPager);
        // Using the child fragment manager makes the page fragments children of this fragment.
        // That is how the step page's StepHomePage reaches this fragment as its grandparent.
        pagerAdapter = new HomeViewpagerAdapter(getChildFragmentManager(), pagePriority);
        viewPager.setAdapter(pagerAdapter);
        // Fires both for swipes and for the setCurrentItem call made from a tab click.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                presenter.selectTab(titleAdapter, position);
                presenter.onPageSelected(position);
            }
        });
        return view;
    }

    /** The tab icon of a page code, 0 for a code HomeViewpagerAdapter skips. */
    private static int tabIcon(String code) {
        // A tab position equals a pager position only while this switch accepts exactly the codes
        // that HomeViewpagerAdapter turns into pages.
        switch (code) {
            case "1": return R.mipmap.home_step_icon;
            case "2": return R.mipmap.home_sleep_icon;
            case "3": return R.mipmap.home_hr_icon;
            case "4": return R.drawable.eletric_item;
            case "5": return R.mipmap.icon_licheng;
            case "6": return R.mipmap.home_blood_icon;
            case "7": return R.mipmap.home_oxy_icon;
            case "8": return R.drawable.home_temp_icon;
            default: return 0;
        }
    }

    /**
     * Returns null before onCreateView has run.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }
}
