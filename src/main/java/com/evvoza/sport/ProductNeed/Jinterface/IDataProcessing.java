/*
 * Processes raw byte data, with an overload that also takes a UUID.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

import java.util.UUID;

public interface IDataProcessing {
    void processingData(byte[] data);

    void processingData(byte[] data, UUID uuid);
}
