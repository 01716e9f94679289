package com.evvoza.sport.eventbus;

/**
 * 从子线程完成关闭设备,关闭sdk等操作
 */

public class StopSDKNotify {
}
