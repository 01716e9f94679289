/*
 * Serves pager pages from a fragment list and labels them with three titles read from application
 * string resources in the constructor. getPageTitle and getTabView both index the same titles
 * list, so a fourth fragment would make titles.get throw for its index. getTabView builds a
 * separate friend_tab_tip view holding a title, for use as a custom tab.
 */
package com.evvoza.sport.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class FriendFragmentsAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    List<String> titles;

    public FriendFragmentsAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // Order matters: index 0 is weeklist, 1 is friendlist and 2 is notifacationlist, matching
        // the fragment positions.
        titles=new ArrayList<>();
        titles.add(MyApplication.getAppContext().getString(R.string.weeklist));
        titles.add(MyApplication.getAppContext().getString(R.string.friendlist));
        titles.add(MyApplication.getAppContext().getString(R.string.notifacationlist));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
            return titles.get(position);
    }

    public View getTabView(int position) {
        // Every call inflates a new view with the application context and no parent, so callers
        // get a separate view each time.
        View view = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.friend_tab_tip, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tab_title);
        tv.setText(titles.get(position));
        return view;
    }


}
