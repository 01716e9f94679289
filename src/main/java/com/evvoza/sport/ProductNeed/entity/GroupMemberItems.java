/*
 * Groups a group name, an int id and a list of UserInfoModel entries.
 */
package com.evvoza.sport.ProductNeed.entity;

import java.util.List;

/**
 * 管理员端用户适配
 */

public class GroupMemberItems {

    private String groupName; //组名
    private int mGid;
    private List<UserInfoModel> userInfoModelList;
}
