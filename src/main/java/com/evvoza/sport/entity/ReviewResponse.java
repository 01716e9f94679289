/*
 * Holds one review record as public fields and reports a view type to a multi-item list adapter
 * through getItemType.
 */
package com.evvoza.sport.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ReviewResponse implements MultiItemEntity {
    /**
     * getItemType returns this value, and it starts at 0, so every record shares one view type
     * unless this field is reassigned.
     */
    public int itemType = 0;
    public int id;
    public String userId;
    public String nickName;
    public String avatar;
    public String createTime;
    public String challengeId;
    public String review;
    public int type;
    public int status;
    public int liked;
    public int likeNum;

    @Override
    public int getItemType() {
        return itemType;
    }
}
