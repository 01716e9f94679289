/*
 * Exposes the three fields through getters only, and isSuccess is the single check made on code.
 */
package com.evvoza.sport.entity;

/**
 * The server's reply envelope {"code":1,"msg":"…","data":…}; code 1 means success.
 */
public class BaseEntity<T> {
    private String code;
    private String msg;
    private T data;

    /**
     * Calling equals on the literal lets a null code count as failure instead of throwing.
     */
    public boolean isSuccess() {
        return "1".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
