package com.evvoza.sport.eventbus;

/**
 * 从服务更新到UI
 */

public class WatchStatusInchange {
}
