package com.evvoza.sport.ui.mypage.test;

/**
 * One day of a period as stored in the menstruation table: the day ("yyyy-MM-dd"), whether it
 * starts or ends the period, and its status.
 */
public class Menstruation {
    public String date;
    public boolean isStart;
    public boolean isEnd;
    public int status;
}
