package com.evvoza.sport.entity;

import java.util.List;

/**
 * The accounts bound to the signed-in user: the e-mail and phone it signs in with, and each
 * linked third-party account.
 */
public class BindUser {
    public String email;
    public String phone;
    public List<Account> accounts;

    /** A third-party account: the sign-in platform's number and the id it knows the user by. */
    public static class Account {
        public String platform;
        public String openId;
    }
}
