package com.evvoza.sport.entity;

/**
 * One message of getMsg; no caller reads a member of it.
 */
public class MessageResponse {
}
