/*
 * Pairs a repeat mode value with an oper code; neither value is range-checked here.
 */
package com.evvoza.sport.eventbus;

public class PlayMode {
    public int repeatMode;
    public int oper; // 0 播放模式列表, 1  UI切换模式, 2 UI切换播放, 3 服务切换曲目 4或者3或者1成功切换后也会同步一次数据

    public PlayMode(int repeatMode, int oper) {
        this.repeatMode = repeatMode;
        this.oper = oper;
    }

}
