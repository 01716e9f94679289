/*
 * Shows the home screen's pages as fragments in a pager, in the order given by a dash-separated
 * string of page codes "1" to "8"; codes it does not know are skipped. The constructor and
 * reloadFragments fill the fragment list, and both end in notifyDataSetChanged, which gives each
 * fragment class a fixed item id and records the current order of class names. getItemId,
 * getPageTitle and getItemPosition all key pages by fragment class simple name, so a page keeps
 * its identity when its position changes. reloadFragments empties the pager first, then rebuilds
 * it 100 ms later on the main thread, reusing fragment instances held in the fields.
 */
package com.evvoza.sport.ui.homepage.main.model;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evvoza.sport.mvp.ui.fragment.HealthFragment;
import com.evvoza.sport.mvp.ui.fragment.SleepFragment;
import com.evvoza.sport.mvp.ui.fragment.StepFragment;
import com.evvoza.sport.ui.homepage.bloodoxyen.OxygenFragment;
import com.evvoza.sport.ui.homepage.bloodpressure.BloodPressureFragment;
import com.evvoza.sport.ui.homepage.eletric.EletricFragment;
import com.evvoza.sport.ui.homepage.sport.SportFragment;
import com.evvoza.sport.ui.homepage.tiwen.TiwenFragment2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HomeViewpagerAdapter extends FragmentPagerAdapter {

    StepFragment stepFragment;
    SleepFragment sleepFragment;
    HealthFragment healthFragment;
    EletricFragment eletricFragment;
    SportFragment sportFragment;
    BloodPressureFragment bloodPressureFragment;
    OxygenFragment oxygenFragment;
    TiwenFragment2 tiwenFragment;


    /**
     * Next id to hand out; ids start at 1 and only grow, so an id is never given to a second
     * class.
     */
    int nextItemId = 1;
    /**
     * Item id per fragment class simple name; entries are never removed, so a class that leaves
     * and comes back gets its old id again.
     */
    Map<String, Integer> itemIds = new HashMap<>();
    /**
     * Class names in page order, rebuilt on each notifyDataSetChanged; getItemPosition reads it as
     * the recorded positions.
     */
    List<String> titles = new ArrayList<>();

    private List<Fragment> fragments = new ArrayList<>();

    public HomeViewpagerAdapter(FragmentManager fm, String pagePriority) {
        super(fm);
        fragments.clear();
        // For example "1-3-2" gives step, health and sleep pages in that order; each fragment is a
        // new instance stored in its field so reloadFragments can reuse it.
        String[] pageCodes = pagePriority.split("-");
        for (String pageCode : pageCodes) {
            if (pageCode.equals("1")) {
                stepFragment = new StepFragment();
                fragments.add(stepFragment);
            } else if (pageCode.equals("2")) {
                sleepFragment = new SleepFragment();
                fragments.add(sleepFragment);
            } else if (pageCode.equals("3")) {
                healthFragment = new HealthFragment();
                fragments.add(healthFragment);
            } else if (pageCode.equals("4")) {
                eletricFragment = new EletricFragment();
                fragments.add(eletricFragment);
            } else if (pageCode.equals("5")) {
                sportFragment = new SportFragment();
                fragments.add(sportFragment);
            } else if (pageCode.equals("6")) {
                bloodPressureFragment = new BloodPressureFragment();
                fragments.add(bloodPressureFragment);
            } else if (pageCode.equals("7")) {
                oxygenFragment = new OxygenFragment();
                fragments.add(oxygenFragment);
            } else if (pageCode.equals("8")) {
                tiwenFragment = new TiwenFragment2();
                fragments.add(tiwenFragment);
            }
        }
        // Registers ids and titles before the pager first asks for getItemId; for "1-3-2" the ids
        // become StepFragment 1, HealthFragment 2, SleepFragment 3.
        notifyDataSetChanged();
    }

    /**
     * Changes page order without discarding fragments already made; a fragment whose code is
     * dropped stays in its field and comes back with the same instance and id.
     */
    public void reloadFragments(String pagePriority) {
        String[] pageCodes = pagePriority.split("-");
        // With the list empty, notifyDataSetChanged makes getItemPosition return POSITION_NONE for
        // every current page, so the pager removes them all.
        fragments.clear();
        notifyDataSetChanged();

        // Rebuild the pages after a short delay, reusing fragments that already exist
        Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Runs later on the main thread; the list is cleared again before refilling
                    // from the pageCodes captured when reloadFragments was called.
                    fragments.clear();
                    for (String pageCode : pageCodes) {
                        if (pageCode.equals("1")) {
                            if (stepFragment == null)
                                stepFragment = new StepFragment();
                            fragments.add(stepFragment);
                        } else if (pageCode.equals("2")) {
                            if (sleepFragment == null)
                                sleepFragment = new SleepFragment();
                            fragments.add(sleepFragment);
                        } else if (pageCode.equals("3")) {
                            if (healthFragment == null)
                                healthFragment = new HealthFragment();
                            fragments.add(healthFragment);
                        } else if (pageCode.equals("4")) {
                            if (eletricFragment == null)
                                eletricFragment = new EletricFragment();
                            fragments.add(eletricFragment);
                        } else if (pageCode.equals("5")) {
                            if (sportFragment == null)
                                sportFragment = new SportFragment();
                            fragments.add(sportFragment);
                        } else if (pageCode.equals("6")) {
                            if (bloodPressureFragment == null)
                                bloodPressureFragment = new BloodPressureFragment();
                            fragments.add(bloodPressureFragment);
                        } else if (pageCode.equals("7")) {
                            if (oxygenFragment == null)
                                oxygenFragment = new OxygenFragment();
                            fragments.add(oxygenFragment);
                        } else if (pageCode.equals("8")) {
                            if (tiwenFragment == null)
                                tiwenFragment = new TiwenFragment2();
                            fragments.add(tiwenFragment);
                        }
                    }
                    // Assigns ids only to classes not seen before: after "1-3-2", reloading "2-5"
                    // keeps SleepFragment at 3 and gives SportFragment 4.
                    notifyDataSetChanged();
                });

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Needs the fragment's class to be in itemIds already, which holds only once
        // notifyDataSetChanged has run after the list changed; FragmentPagerAdapter uses this id
        // to find a fragment it already added.
        return itemIds.get(getPageTitle(position)).intValue();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // Ids must be in place before super.notifyDataSetChanged, because the pager may call
        // getItemId during that call.
        for (Fragment fragment : fragments) {
            if (!itemIds.containsKey(fragment.getClass().getSimpleName())) {
                itemIds.put(fragment.getClass().getSimpleName(), nextItemId++);
            }
        }

        // The snapshot is taken before super is called, so it already shows the new order when
        // getItemPosition runs.
        titles.clear();
        int count = getCount();
        for (int position = 0; position < count; position++) {
            titles.add((String) getPageTitle(position));
        }

        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are matched by class simple name, so this works only while the list holds at most
        // one fragment per class.
        String title = ((Fragment) object).getClass().getSimpleName();
        int oldPosition = titles.indexOf(title);
        int count = getCount();
        int newPosition = -1;
        // Linear search for the class in the current list; -1 means the class is no longer shown.
        for (int position = 0; position < count; position++) {
            if (getPageTitle(position).equals(title)) {
                newPosition = position;
                break;
            }
        }
        // Same class at the same index as in titles: the pager keeps the page where it is.
        if (newPosition != -1 && newPosition == oldPosition) {
            return POSITION_UNCHANGED;
        }
        // Class still present but at another index: the pager moves the page there.
        if (newPosition != -1) {
            return newPosition;
        }
        // Class absent from the list, such as during the empty step of reloadFragments: the pager
        // removes the page.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The class simple name serves as title and as key for itemIds and titles.
        return fragments.get(position).getClass().getSimpleName();
    }
}
