/*
 * Delivers untyped results and per-type sync outcomes, each tagged with a what code.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

public interface IDataCallback {
    void onResult(Object object, boolean isSuccess, int what);

    void onSynchronizingResult(String type,boolean isSuccess, int what);
}
