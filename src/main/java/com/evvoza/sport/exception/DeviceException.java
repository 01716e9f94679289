/*
 * A checked IOException subtype carrying only a message, so callers must catch or declare it.
 */
package com.evvoza.sport.exception;

import java.io.IOException;

public class DeviceException extends IOException {
    public DeviceException(String s) {
        super(s);
    }
}
