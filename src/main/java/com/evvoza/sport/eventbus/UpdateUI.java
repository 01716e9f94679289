package com.evvoza.sport.eventbus;

/**
 * 更新日常数据
 */

public class UpdateUI {
}
