package com.evvoza.sport.entity;

/**
 * The accounts bound to the signed-in user; only the email is read.
 */
public class BindUser {
    public String email;
}
