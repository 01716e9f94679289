/*
 * Receives page-scroll, page-selection and reset callbacks; every method body is empty, so each
 * call has no effect.
 */
package com.evvoza.sport.ui.mainentry.presenter;

public class MainActivityPresenter {

    public void reset() {
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageSelected(int position) {


    }

}
