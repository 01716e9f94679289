package com.evvoza.sport.entity;

/**
 * One function card of the home page: type 0 step, 1 sleep, 2 heart, 3 blood pressure,
 * 4 oxygen, with its icon and title.
 */
public class FunctionItem {
    private int type;
    private int icon;
    public String title;

    public FunctionItem(int type, int icon, String title) {
        this.type = type;
        this.icon = icon;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
