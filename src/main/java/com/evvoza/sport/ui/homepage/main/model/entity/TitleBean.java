/*
 * Holds the data for one tab: title text or resource, icon resources for each state and a mutable
 * selected flag that TitleAdapter reads and writes. One constructor sets the title resource and
 * both icons; the other sets an index and only the unselected icon, leaving titleRes and
 * selectedRes at 0.
 */
package com.evvoza.sport.ui.homepage.main.model.entity;

public class TitleBean {

    private int titleRes;
    private String title;
    private int selectedRes;
    private int unselectedRes;
    private boolean selected;
    private int index;

    /**
     * Leaves index at 0.
     */
    public TitleBean(int titleRes, int unselectedRes, int selectedRes, String title, boolean selected) {
        this.titleRes = titleRes;
        this.unselectedRes = unselectedRes;
        this.selectedRes = selectedRes;
        this.title = title;
        this.selected = selected;
    }

    /**
     * Leaves titleRes and selectedRes at 0, so getSelectedRes returns 0 for beans made here.
     */
    public TitleBean(int index, int unselectedRes, String title, boolean selected) {
        this.index = index;
        this.unselectedRes = unselectedRes;
        this.selected = selected;
        this.title = title;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getTitle() {
        return title;
    }

    public int getSelectedRes() {
        return selectedRes;
    }

    public int getUnselectedRes() {
        return unselectedRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }
}
