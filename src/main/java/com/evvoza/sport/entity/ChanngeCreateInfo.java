package com.evvoza.sport.entity;

/**
 * The reply to creating a challenge: the new challenge's id.
 */
public class ChanngeCreateInfo {
    public int id;
}
