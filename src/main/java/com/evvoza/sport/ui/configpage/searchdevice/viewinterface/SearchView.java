package com.evvoza.sport.ui.configpage.searchdevice.viewinterface;

import android.content.Context;

import com.evvoza.sport.ProductNeed.entity.Device;

/**
 * The device-search screen as its presenter drives it: searching, found devices, the end of the
 * search, and the connect/bind result.
 */
public interface SearchView {
    /** The search has started. */
    void startSearch();

    /** The search ended with this many devices found. */
    void onStatusChanged(int statusAction);

    void onFindDevice(Device device);

    void onConnecting();

    void onConnectError();

    /** The search ended with no device found. */
    void onSearchError();

    void onBindSuccess();

    Context getContext();
}
