/*
 * Shows 1000 swipeable pages, each a CaloWeekFragment made from its page index, and opens on the
 * last one. onCreateView inflates the layout, finds the pager, attaches an adapter backed by the
 * child fragment manager, and only then sets the start page.
 */
package com.evvoza.sport.ui.homepage.step;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.ui.homepage.step.view.CaloWeekFragment;

/**
 * 每周统计
 */
public class WeekCaloStatisticFragment extends BaseFragment {
  /**
   * Assigned in onCreateView; null until the view exists.
   */
  ViewPager viewPager;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View         parent      = inflater.inflate(R.layout.week_stati_fragemt, container, false);
    viewPager = parent.findViewById(R.id.vp_week_statistical);
    ScreenSlidePagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(
            getChildFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    // 1000 is one past the last index, 999, and ViewPager clamps it to 999, so the pager opens on
    // the final page with earlier pages to the left.
    viewPager.setCurrentItem(1000);
    return parent;
  }


  /**
   * The state adapter destroys fragments that leave the screen and keeps only their saved state.
   */
  private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

    public ScreenSlidePagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      return CaloWeekFragment.newInstance(position);
    }

    @Override
    public int getCount() {
      // Lowering this moves the page that the start index clamps to.
      return 1000;
    }
  }

}
