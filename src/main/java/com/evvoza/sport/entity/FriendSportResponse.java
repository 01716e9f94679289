package com.evvoza.sport.entity;

/**
 * One entry of friend/getFriendSportList; no caller reads a member of it.
 */
public class FriendSportResponse {
}
