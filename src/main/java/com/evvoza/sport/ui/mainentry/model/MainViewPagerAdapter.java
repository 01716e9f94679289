package com.evvoza.sport.ui.mainentry.model;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evvoza.sport.mvp.ui.fragment.ChanngerFragment;
import com.evvoza.sport.ui.configpage.main.view.DeviceFragment;
import com.evvoza.sport.ui.homepage.main.view.FirstpageFragment;
import com.evvoza.sport.ui.homepage.sport.fragment.HwSportHomeFragment;
import com.evvoza.sport.ui.mypage.main.view.MyNewpageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The list order fixes the page index: 0 first page, 1 sport home, 2 device, 3 my page, 4
 * challenges. Each fragment is created once here and returned again on every getItem call.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
        FirstpageFragment firstpageFragment = new FirstpageFragment();
        HwSportHomeFragment sportHomeFragment = new HwSportHomeFragment();
        DeviceFragment deviceFragment = new DeviceFragment();
        MyNewpageFragment myFragment = new MyNewpageFragment();
        ChanngerFragment channgerFragment = new ChanngerFragment();
        fragments.add(firstpageFragment);
        fragments.add(sportHomeFragment);
        fragments.add(deviceFragment);
        fragments.add(myFragment);
        fragments.add(channgerFragment);
    }

    @Override
    public Fragment getItem(int i) {
        // Positions outside 0..4 throw IndexOutOfBoundsException.
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
