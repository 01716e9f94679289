package com.evvoza.sport.entity;

import java.io.Serializable;

/**
 * One alarm of the watch. repeat holds the seven day bits (0x7f = every day); time reads "HH:mm".
 */
public class Clock implements Serializable {
    public int serial;
    public String time;
    public int repeat;
    public boolean isEnable;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }
}
