/*
 * Listeners for refreshes of the scan list, a single device and the linked list. The raw List and
 * Object parameter types leave element casting to implementers.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

import java.util.List;

public interface LinkDeviceChange
{
     // 设备通知数据变化
    public void onScanDeviceChanged(List scanList);
    // 单独刷新fragment
    public void onScanSingleDeviceChanged(Object scanDevice);
    // 指定删除item
    public void onLinkedDeviceChange(List linkList);
}
