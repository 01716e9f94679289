package com.evvoza.sport.entity;

/**
 * Thrown for a reply whose code is not 1. The message is the server's code, which callers
 * compare with getMessage() as well as getCode().
 */
public class ResultException extends RuntimeException {
    private String code;

    public ResultException(String code, String msg) {
        super(code);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
