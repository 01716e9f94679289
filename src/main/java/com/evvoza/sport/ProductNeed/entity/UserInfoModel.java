package com.evvoza.sport.ProductNeed.entity;

/**
 * A member of a GroupMemberItems group; no caller reads a member of it.
 */
public class UserInfoModel {
}
