package com.evvoza.sport.entity;

/**
 * One message of getMsg: who followed or liked (type 1 follow, 2 like), when, and whether it was
 * read (read 0 = unread).
 */
public class MessageResponse {
    public String id;
    public int type;
    public String fromUserId;
    public String nickName;
    public String avatar;
    public String content;
    public String createTime;
    public int read;
}
