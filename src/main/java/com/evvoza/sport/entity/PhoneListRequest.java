package com.evvoza.sport.entity;

/**
 * One entry of the reply to friend/isPhoneRegister; no caller reads a member of it.
 */
public class PhoneListRequest {
}
