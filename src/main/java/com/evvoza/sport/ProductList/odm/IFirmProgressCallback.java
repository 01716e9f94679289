package com.evvoza.sport.ProductList.odm;

/**
 * 文件/固件传输进度回调
 */
public interface IFirmProgressCallback {
    /** 传输进度 (百分比) */
    void onResult(int progress);

    /** 传输状态: 0 失败, 320 文件完成 */
    void onPicTransState(int state);
}
