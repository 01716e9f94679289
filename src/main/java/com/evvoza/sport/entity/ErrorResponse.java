package com.evvoza.sport.entity;

/**
 * A reply whose code is not 1; only the code and message are read.
 */
public class ErrorResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
