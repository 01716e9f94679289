/*
 * Handles tab and page events for the home screen view. selectTab hands the position to the given
 * TitleAdapter, which moves the selection and redraws its row; the three pager callbacks take no
 * action, and the stored view is not read by any method.
 */
package com.evvoza.sport.ui.homepage.main.presenter;

import com.evvoza.sport.ui.homepage.main.model.TitleAdapter;
import com.evvoza.sport.ui.homepage.main.viewinterface.IHomepageView;

public class HomepagePresenter {

    private IHomepageView view;

    public HomepagePresenter(IHomepageView view) {
        this.view = view;
    }

    /**
     * Goes through setSelectedPosition, so selecting the tab that is already selected does
     * nothing.
     */
    public void selectTab(TitleAdapter updateHealthAdapter, int position) {
        updateHealthAdapter.setSelectedPosition(position);
    }

    public void onPageSelected(int position) {
    }

    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
